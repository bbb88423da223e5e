/*
 * Holds the content of one history message, with the payload kept in whichever of five nullable
 * typed fields applies. getContent picks one of them for callers as a single Content. Image, video
 * and custom payloads are nested Content subclasses, and every field of the image and video
 * classes has a default. Custom content carries its payload as a Base64 string that getData turns
 * into bytes.
 */
package com.dorvarex.velsanor.im.data.remote

import com.syroren.im.model.chat.Content
import com.syroren.im.model.chat.contents.Audio
import com.syroren.im.model.chat.contents.Text
import tv.athena.util.encode.Base64Utils

class HistoryMsgContent {

    var text: Text? = null

    var audio: Audio? = null

    var image: HistoryMsgImage? = null

    var video: HistoryMsgVideo? = null

    var custom: HistoryMsgCustomContent? = null

    // 方便外部使用, 集合起来
    fun getContent(): Content? {
        // Fields are checked in a fixed order: text, audio, image, video, then custom. The first
        // non-null one wins, so if both text and image are set, text is returned. The result is
        // null only when all five are null.
        if (text != null) {
            return text
        } else if (audio != null) {
            return audio
        } else if (image != null) {
            return image
        } else if (video != null) {
            return video;
        } else if (custom != null) {
            return custom
        }
        return null
    }

    override fun toString(): String {
        return "HistoryMsgContent(text=$text, audio=$audio, image=$image, video=$video, custom=$custom)"
    }

    data class HistoryMsgImage(val original_width: Int = 0,
                               val original_height: Int = 0,
                               val thumbnail_url: String = "",
                               val original_url: String = "") : Content()

    data class HistoryMsgVideo(val video_size: Int = 0,
                               val video_duration: Int = 0,
                               val video_width: Int = 0,
                               val video_height: Int = 0,
                               val cover_width: Int = 0,
                               val cover_height: Int = 0,
                               val cover_url: String = "",
                               val cover_thumbnail_url: String = "",
                               val video_url: String = ""): Content()

    // 自定义消息
    data class HistoryMsgCustomContent(val type: Int, val content: String) : Content() {

        /**
         * Decodes the Base64 content again on every call and returns the raw bytes.
         */
        fun getData(): ByteArray {
            return Base64Utils.decode(content, Base64Utils.NO_WRAP)
        }
    }
}
