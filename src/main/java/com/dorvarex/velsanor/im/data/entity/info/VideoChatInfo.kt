/*
 * Holds a 1v1 media chat's conclusion and converts it to and from the MediaChatConclusionMsg
 * protobuf. Every field has a default, so a bare instance can be filled by convertFromPb, which
 * mutates and returns this.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * 1v1视频通话的JavaBean
 *
 */
data class VideoChatInfo( var conclusionTypeType: Int = 0,
                          @ColumnInfo(name = "videoChatText") var text: String = "",
                          var mediaChatType: Int = 0,
                          var bizType: Int? = 0
): Serializable {

    fun convertFromPb(input: SpfImcustom.MediaChatConclusionMsg): VideoChatInfo {
        conclusionTypeType = input.conclusionTypeType
        text = input.text
        mediaChatType = input.mediaChatType
        bizType = input.bizType
        return this
    }

    fun covertToMediaChatConclusionMsg(): SpfImcustom.MediaChatConclusionMsg {
        val msg = SpfImcustom.MediaChatConclusionMsg()
        msg.conclusionTypeType = conclusionTypeType
        msg.text = text
        msg.mediaChatType = mediaChatType
        // Null becomes 0 on the wire, so a null bizType reads back as 0 after a round trip through
        // convertFromPb.
        msg.bizType = bizType ?: 0
        return msg
    }

    override fun toString(): String {
        return "VideoChatInfo(conclusionTypeType=$conclusionTypeType, text='$text', mediaChatType=$mediaChatType, bizType=$bizType)"
    }


}
