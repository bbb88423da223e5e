/*
 * Expands a chat-record message into single messages passed to msgCallback.onNewMsg, unless the
 * sender's local session reports a positive sendMsgNum. The record text is split into lines, and
 * the last two lines are dropped. The remaining lines are walked from last to first, so each
 * emitted message gets an insert time one lower than the one before, all below
 * chatRecordLastMsgTime.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import app.log2.Log2

internal suspend fun IMRemoteDataSource.expandChatRecord(
    recordMsg: Msg
) {
    val senderUid = recordMsg.senderUid

    val localSession = IMDataRepository.getSessionByUid(senderUid)
    // A missing session counts as zero sent messages. The log says that having sent messages means
    // the record is not a greeting sent on the user's behalf.
    if (localSession?.sendMsgNum ?: 0 > 0) {
        Log2.info(TAG,"自己发送过消息，收到消息记录就不是代打招呼消息无需展开")
        return
    }

    val sessionUid = recordMsg.sessionUid
    val recieveUid = recordMsg.recieveUid
    val lastMsgInsertTime = recordMsg.chatRecordLastMsgTime
    val recordInfo = recordMsg.chatRecordInfo?.chatRecord
    if (recordInfo.isNullOrEmpty()) {
        return
    }
    val list = recordInfo.split("\n")
    val total = list.size
    // With fewer than three lines, nothing is left once the loop skips the last two.
    if (total < 3) {
        return
    }

    var lastMsgHasInsertTime = lastMsgInsertTime
    // Example: with 5 lines and a last time of 100, index 2 gets 99, index 1 gets 98 and index 0
    // gets 97.
    for (index in total - 3 downTo 0) {
        val msgFiled = list[index].split(":", limit = 2)
        // Lines without a colon are skipped; only the first colon separates the label from the text.
        if (msgFiled.size == 2) {
            val textInfo = msgFiled[1]
            // A line labelled with the im_me string is sent with recieveUid as sender. Any other
            // label keeps the record's senderUid. The constructor argument is swapped to match.
            if (msgFiled[0] == R.string.im_me.getStringById()) {
                // 第一个字段是 我
                msgCallback.onNewMsg(Msg(senderUid).apply {
                    this.textInfo = TextInfo(textInfo)
                    this.sessionUid = sessionUid
                    this.senderUid = recieveUid
                    // The time is decremented before assignment, and only for lines that are
                    // emitted.
                    this.insertTime = --lastMsgHasInsertTime
                })
            } else {
                msgCallback.onNewMsg(Msg(recieveUid).apply {
                    this.textInfo = TextInfo(textInfo)
                    this.sessionUid = sessionUid
                    this.senderUid = senderUid
                    this.insertTime = --lastMsgHasInsertTime
                })
            }
        }
    }
}
