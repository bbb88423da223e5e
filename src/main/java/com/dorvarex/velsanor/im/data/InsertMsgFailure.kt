/*
 * Rolls back local state when a remote send fails: on an IO coroutine it marks the message failed,
 * undoes the session's reply round and send count, saves both, then hands the error to the caller
 * on the main thread.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.Session
import com.syroren.im.Error
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class InsertMsgFailure(
    private val msg: Msg,
    private val session: Ref.ObjectRef<Session?>,
    private val failCallback: ((Error) -> Unit)?
) : (Error, Msg?) -> Unit {

    override fun invoke(error: Error, sendMsg: Msg?) {
        GlobalScope.launch(Dispatchers.IO) {
            Log2.info(IMDataRepository.TAG, "sendMsg remotelDataSouce fail msgType:${msg.msgType} uuid:${msg.uuid}")
            // A round is taken back only when the session has a reply, received at least one
            // message this round and the message type is readable; e.g. round 3 becomes 2 and
            // hasReply is cleared.
            if (session.element!!.hasReply && session.element!!.recieveMsgNumFromRound > 0 && IMDataRepository.canReadTypeArray.contains(
                    msg.msgType
                )
            ) {
                session.element!!.round--
                session.element!!.hasReply = false
            }
            if (IMDataRepository.canReadTypeArray.contains(msg.msgType)) {
                msg.status = MsgStatus.FAIL
            }
            msg.imUserCallbackInfo?.apply {
                // mark the callback as failed to send
                userCallbackState = 3
            }
            IMDataRepository.updateMsgList(arrayOf(msg))
            session.element!!.sendMsgNum--
            IMDataRepository.insertSession(session.element!!)
            // failCallback runs on Main only after the database writes above.
            withContext(Dispatchers.Main) {
                failCallback?.invoke(error)
            }
        }
    }
}
