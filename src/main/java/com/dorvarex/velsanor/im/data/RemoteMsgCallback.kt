/*
 * Routes each message pushed by the remote source into the repository's task queue: status changes
 * and revokes become RoomMsgStatusTask, translations become RoomMsgTranslateTask, and every other
 * type becomes a RoomMsgTask.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.remote.IMRemoteDataSource
import com.dorvarex.velsanor.im.data.task.RoomMsgStatusTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTranslateTask
import com.syroren.im.model.chat.Message

internal class RemoteMsgCallback : IMRemoteDataSource.MsgCallback {
    override fun onNewMsg(msg: Msg, isFromHummer: Boolean?, message: Message?) {
        if (msg.msgType == MsgType.STATUS_CHANGE) {
            IMDataRepository.offerTask(RoomMsgStatusTask(false, listOf(msg)))
        }else if (msg.msgType == MsgType.TRANSLATE_MSG) {
            // The false flag and the two empty strings are fixed for every translation message
            // that arrives here.
            IMDataRepository.offerTask(
                RoomMsgTranslateTask(
                    false,
                    "",
                    "",
                    listOf(msg),
                    message
                )
            )
        } else {
            // The raw Message is attached only when isFromHummer is true; false or null gives
            // null.
            IMDataRepository.offerTask(
                RoomMsgTask(
                    msgs = arrayOf(msg),
                    message = message.takeIf { isFromHummer == true }
                ))
        }
    }

    override fun onRevokeMsg(msg: Msg, isFromHummer: Boolean?, message: Message?) {
        Log2.info(IMDataRepository.TAG, "onRevokeMsg")
        IMDataRepository.offerTask(RoomMsgStatusTask(false, listOf(msg)))
    }
}
