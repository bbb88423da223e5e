/*
 * Holds a system message's plain content, rich text and optional tips title and content, stored
 * under Room columns. It converts from loose values plus an optional MsgTipsInfo, and back into a
 * protobuf RemoteSystemMsg.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class SystemMsgInfo (
        @ColumnInfo(name = "syetemMesgContent")
        var content : String = "",
        /**
         * 富文本
        */
        @ColumnInfo(name = "syetemMsgRichTextContent")
        var richTextContent: String? = "",//富文本的item

        /**
         * tips extension info
         */
        @ColumnInfo(name = "systemMsgTipsTitle")
        var tipsTitle: String? = "",//富文本的tips title
        @ColumnInfo(name = "systemMsgTipsContent")
        var tipsContent: String? = ""//富文本的tips content

) : Serializable {

    @Ignore
    var isLinkedSession = false

    /**
     * If msgTipsInfo is null, both tips fields become null, replacing the "" defaults.
     */
    fun convertFromPb(content: String, richTextContent: String, msgTipsInfo: SpfImcustom.MsgTipsInfo?) : SystemMsgInfo {
        this.content = content
        this.richTextContent = richTextContent
        tipsTitle = msgTipsInfo?.tipsTitle
        tipsContent = msgTipsInfo?.tipsContent
        return this
    }

    /**
     * Always attaches a new MsgTipsInfo, even when both tips fields are null.
     */
    fun covertToRemoteSystemMsg() : SpfImcustom.RemoteSystemMsg {
        val systemMsg = SpfImcustom.RemoteSystemMsg()
        systemMsg.apply {
            content = this@SystemMsgInfo.content
            richTextContent = this@SystemMsgInfo.richTextContent
            this.msgTipsInfo = SpfImcustom.MsgTipsInfo().also {
                it.tipsTitle = tipsTitle
                it.tipsContent = tipsContent
            }
        }
        return systemMsg
    }

    override fun toString(): String {
        return "SystemMsgInfo(content='$content', richTextContent='$richTextContent"+
                " tipsTitle $tipsTitle tipsContent $tipsContent')"
    }
}
