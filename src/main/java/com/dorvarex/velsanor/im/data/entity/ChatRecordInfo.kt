/*
 * Pairs a chat record string with an optional list of ChatRecordMsg items and turns both into a
 * ChatRecordInfoMsg.
 */
package com.dorvarex.velsanor.im.data.entity

import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class ChatRecordInfo(
    var chatRecord : String,
    var chatRecordMsgList : List<SpfImcustom.ChatRecordMsg>?
): Serializable {
    /**
     * A null list stays null in the message; otherwise toTypedArray copies it into a new array.
     */
    fun covertToChatRecordInfoMsgMsg() : SpfImcustom.ChatRecordInfoMsg{
        val chatRecordMsg = SpfImcustom.ChatRecordInfoMsg()
        chatRecordMsg.chatRecord = this.chatRecord
        chatRecordMsg.chatRecordMsgList = this.chatRecordMsgList?.toTypedArray()
        return chatRecordMsg
    }

    /**
     * The message list is left out of this text.
     */
    override fun toString(): String {
        return "ChatRecordMsg(chatRecord='$chatRecord')"
    }
}
