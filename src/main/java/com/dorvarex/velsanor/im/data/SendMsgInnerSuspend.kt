/*
 * Sends one message. Remote messages flagged onlySendToTarget go straight to remotelDataSouce.
 * Every other message first passes through checkMatchMakerFlag and is then offered as a
 * one-element INSERT RoomMsgTask, whose success goes through SendMsgInnerSuccess.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import com.dorvarex.velsanor.im.data.task.TaskType
import com.syroren.im.Error

class SendMsgInnerSuspend(
    private val msg: Msg,
    private val isRemote: Boolean?,
    private val successCallback: (Msg) -> Unit,
    private val failCallback: (Error, Msg) -> Unit
) {
    suspend fun run() {
        // Remote messages meant only for the target skip the local database
        if (msg.onlySendToTarget && isRemote == true) {
            // If remotelDataSouce is null, this line does nothing and neither callback is invoked.
            IMDataRepository.remotelDataSouce?.sendMsg(msg, sucessCallback = successCallback, failCallback = failCallback)
            return
        }
        IMDataRepository.checkMatchMakerFlag(msg)
        IMDataRepository.offerTask(RoomMsgTask(
            arrayOf(msg), TaskType.INSERT, isRemote,
            successCallback = IMDataRepository.SendMsgInnerSuccess(isRemote, successCallback),
            failCallback = failCallback
        ), 0L)
    }
}
