/*
 * Renders each ChatRecordMsg of a chat record as one row showing the time, the sender's nickname
 * and avatar, and one content view chosen by msgType. Every bind hides all content views first and
 * then shows the matching one, so recycled rows carry nothing over from an earlier message type.
 * Image and video rows open PreviewActivity with a single entry. Audio rows play or stop the voice
 * in place, and playback is refused while a 1v1 feature is active or a room has been joined.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setViewSize
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.widget.RoundedMaskImageView
import com.dorvarex.velsanor.im.ui.widget.VoiceView
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.spf.proto.nano.SpfImcustom
import service.AxisService
import tv.athena.util.FP
import tv.athena.util.common.FileUtils

/**
 * Rows come from mData of BaseRecycleAdapter, which the activity fills through setData, and
 * viewType is ignored, so every row uses the same layout.
 */
class ChatRecordListAdapter constructor(context: Context?) : BaseRecycleAdapter<SpfImcustom.ChatRecordMsg>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.im_item_chat_record, parent, false))
    }

    /**
     * Looks up the row's views once per inflated row and reuses them on every later bind.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvTime = itemView.findViewById<TypeCompatTextView>(R.id.tv_time)
        val cvAvatar = itemView.findViewById<ImageView>(R.id.cv_avatar)
        val tvNickname = itemView.findViewById<TypeCompatTextView>(R.id.tv_nickname)
        val tvContent = itemView.findViewById<TypeCompatTextView>(R.id.tv_content)
        val voiceView = itemView.findViewById<VoiceView>(R.id.voiceView)
        val ivImage = itemView.findViewById<RoundedMaskImageView>(R.id.iv_image)
        val clVideo = itemView.findViewById<ConstraintLayout>(R.id.cl_video)
        val rcivVideo = itemView.findViewById<RoundCornerImageView>(R.id.rciv_video)
        val ivGift = itemView.findViewById<ImageView>(R.id.iv_gift)

        override fun bind(position: Int) {
            // A null entry at this position skips the whole bind, so the row keeps whatever it
            // showed before.
            mData[position]?.let { msg ->
                tvTime.text = TimeUtils.formatRelativeTime(msg.insertTime)
                tvNickname.text = msg.senderNickname
                GlideUtilsKt.loadImage(cvAvatar, msg.senderAvatar, dpToPx(40), dpToPx(40))

                // Each branch below only turns its own view on, so everything is hidden first, and
                // an unknown msgType leaves only the time, name and avatar.
                tvContent.setGone()
                voiceView.setGone()
                ivImage.setGone()
                clVideo.setGone()
                ivGift.setGone()

                when (msg.msgType) {
                    MsgType.TEXT.value -> {
                        tvContent.setVisible()
                        tvContent.text = msg.textInfoMsg.content
                    }
                    MsgType.IMAGE.value -> {
                        ivImage.setVisible()
                        val thumbUrl: String = msg.imageInfoMsg.thumbUrl
                        val originUrl: String = msg.imageInfoMsg.originUrl
                        // getFitImageSize gives the display width and height. A result with fewer
                        // than two values skips both sizing and loading, leaving the image visible
                        // and clickable but empty.
                        IMChatUtils.getFitImageSize(msg.imageInfoMsg.width, msg.imageInfoMsg.height).run {
                            if (size >= 2) {
                                setViewSize(ivImage, this[0], this[1])
                                ivImage.loadImage(
                                    when {
                                        // The thumbnail is used only when it names a file that
                                        // exists on the device. For example, a thumbUrl with no
                                        // file at that path fails isFileExists, and originUrl is
                                        // loaded instead.
                                        !FP.empty(thumbUrl) &&
                                                FileUtils.isFileExists(thumbUrl) -> thumbUrl
                                        else -> originUrl
                                    },
                                    this[0],
                                    this[1]
                                )
                            }
                        }
                        // Both URLs are passed to the preview, whichever one was displayed in the
                        // row.
                        ivImage.setOnClickListener { onImageClick(this@ChatRecordListAdapter, thumbUrl, originUrl, it) }
                    }
                    MsgType.AUDIO.value -> {
                        voiceView.setVisible()
                        voiceView.run {
                            // Record rows are always drawn as received voice bubbles with no
                            // custom color. These fields are set before initView, while the
                            // background and left-to-right direction are set after it.
                            isSend = false
                            color = null
                            initView()
                            setBackgroundResource(com.dorvarex.velsanor.im.R.drawable.im_row_bg_received)
                            layoutDirection = View.LAYOUT_DIRECTION_LTR

                            val url = msg.audioInfoMsg.url
                            initData(url, msg.audioInfoMsg.duration)
                            // The tap goes through setOnClickWithNetworkCheck, and the Boolean
                            // that playVoice returns is not used here.
                            setOnClickWithNetworkCheck {
                                playVoice(voiceView, url)
                            }
                        }
                    }
                    MsgType.VIDEO.value -> {
                        clVideo.setVisible()
                        // The small cover thumbnail is preferred, and the full coverUrl is used
                        // only when the thumbnail is empty.
                        GlideUtilsKt.loadImage(rcivVideo, if (FP.empty(msg.videoInfoMsg.coverThumbUrl)) msg.videoInfoMsg.coverUrl else msg.videoInfoMsg.coverThumbUrl, dpToPx(44), dpToPx(44))
                        clVideo.setOnClickListener { onVideoClick(msg, this@ChatRecordListAdapter, it) }
                    }
                    MsgType.GIFT.value -> {
                        ivGift.setVisible()
                        GlideUtilsKt.loadImage(ivGift, msg.giftInfoMsg.iconUrl, dpToPx(40), dpToPx(40))
                    }
                }
            }
        }

        /**
         * Opens the preview at index 0 of a list holding one photo entry built from the thumbnail
         * and the original, with an empty string as the middle value.
         */
        private fun onImageClick(adapter: ChatRecordListAdapter, thumbnail: String, original: String, v: View) {
            PreviewActivity.startPreview(
                    adapter.context, listOf(
                    MediaEntry(MediaEntry.TYPE_PHOTO, thumbnail, "", original)),
                    0)
        }

        private fun onVideoClick(msg: SpfImcustom.ChatRecordMsg, adapter: ChatRecordListAdapter, v: View) {
            // Report the click together with the current user's gender
            HashMap<String, String>().also {
                val service = AxisService.getService(IUserService::class.java)
                val me = service?.getCurrentUserInfo()
                // The gender is stored as text, so a missing user service or current user gives
                // the string "null".
                it["key2"] = (service?.let { me?.gender } ).toString()
                // The event is sent before the preview opens, and a missing reporting service
                // simply skips it.
                AxisService.getService(IWellato::class.java)?.sendEvent("20603", "0013", it)
            }
            val videoInfo = msg.videoInfoMsg
            // A single video entry is built from the cover thumbnail, the video URL and then the
            // full cover, and it is opened at index 0 below.
            val entries = listOf(
                    MediaEntry(
                            MediaEntry.TYPE_VIDEO,
                            videoInfo?.coverThumbUrl,
                            videoInfo?.videoUrl,
                            videoInfo?.coverUrl))
            val index = 0
            PreviewActivity.startPreview(adapter.context, entries, index)
        }

        /**
         * Toggles playback. Tapping a playing view stops the sound and animation and returns
         * false, and otherwise the method returns true only when loading was started.
         */
        private fun playVoice(
            voiceView: VoiceView,
            voiceUrl: String
        ): Boolean {
            return if (voiceView.isPlaying) {
                voiceView.stop()
                voiceView.stopVoiceAnimation()
                false
            } else {
                // Playing is refused with a toast while a 1v1 feature is in use, and the room
                // check below does the same when a room has been joined.
                if (AxisService.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue) {
                    ToastUtil.showShortToast(com.dorvarex.velsanor.framework.R.string.in_1v1_feature_unavailable.getStringById())
                    return false
                }
                if (AxisService.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrue) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.in_room_feature_unavailable)
                    return false
                }
                // Playback starts in the callback once loadVoice hands over the file, so true
                // means loading began, not that sound is already playing.
                voiceView.loadVoice(voiceUrl) { file ->
                    voiceView.play(file)
                }
                true
            }
        }
    }
}
