/*
 * Renders a chat-record message row as a short preview of the forwarded conversation. The base
 * holder binds the shared message parts first. Rows whose message has no chatRecordInfo stop
 * there. Otherwise the preview text is built from at most the last four recorded messages, and
 * tapping it opens the full record list for this message's uuid.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import app.log2.Log2
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.ChatRecordListActivity
import app.auth.AccountManager

/**
 * <p> 聊天记录消息
 */
class ChatRecordHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId(): Int = R.layout.im_row_chat_record

    override fun itemType(): Int {
        return MsgType.CHAT_RECORD.ordinal
    }

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        val chatRecordInfo = data.msg.chatRecordInfo ?: return
        val tvChatContent = item.getView<TypeCompatTextView>(R.id.tv_chat_content)
        // Text selection is switched off before link movement is enabled on the same view, and the
        // click listener below is set on that view as well.
        tvChatContent.setTextIsSelectable(false)
        tvChatContent.enableLinkMovement()

        // 重新处理底部预览文案
        var chatList = ""
        // takeLast keeps the newest end of the list: with six recorded messages only the fifth to
        // ninth entries by index 2..5 are shown, and with fewer than four all are shown. Each
        // entry starts with a me or him label chosen by comparing the sender with the logged-in
        // user.
        chatRecordInfo.chatRecordMsgList?.takeLast(4)?.forEach {
            // 说话的本人是我 这里支持 文字 图片 语音 视频 礼物
            chatList = "$chatList${if (it.senderUid == AccountManager.getLoggedInUserId())
                getStringById(com.dorvarex.velsanor.framework.R.string.im_me) else getStringById(com.dorvarex.velsanor.framework.R.string.im_he)}: "
            // 总共看4条
            when (it.msgType) {
                // Only these five types add a body after the label; text shows its content, while
                // image, audio and video show a bracketed placeholder.
                MsgType.TEXT.value -> chatList += "${it.textInfoMsg?.content}\n"
                MsgType.IMAGE.value -> chatList += "[${getStringById(com.dorvarex.velsanor.framework.R.string.string_pic)}]\n"
                MsgType.AUDIO.value -> chatList += "[${getStringById(com.dorvarex.velsanor.framework.R.string.record)}]\n"
                MsgType.VIDEO.value -> chatList += "[${getStringById(com.dorvarex.velsanor.framework.R.string.video)}]\n"
                MsgType.GIFT.value -> chatList += "${getStringById(com.dorvarex.velsanor.framework.R.string.im_gift_msg_preview)}\n"
            }
        }
        // The built string keeps the newline appended after the last entry.
        tvChatContent.text = chatList

        // The listener is set again on every bind, so a recycled row always opens the record of
        // the message it currently shows.
        tvChatContent.setOnClickListener {
            ChatRecordListActivity.start(item.context, data.msg.uuid)
        }

        Log2.info(
            "ChatRecordHolder",
            "ChatRecordHolder: ${chatRecordInfo.chatRecord} ${chatRecordInfo.chatRecordMsgList}"
        )
    }
}
