/*
 * Receives the intercept decision for one message. When it is true, the message is only logged and
 * dropped. Otherwise SendMsgInnerSuspend runs with the same message, flag and callbacks.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log2.Log2

class SendMsgLambda(
    private val msg: Msg,
    private val isRemote: Boolean?,
    private val successCallback: (Msg) -> Unit,
    private val failCallback: (Error, Msg) -> Unit
): (Boolean) -> Unit {
    override fun invoke(isIntercept: Boolean) {
        if (isIntercept) {
            // 被拦截了
            Log2.info(IMDataRepository.TAG, "${msg.msgId} has been intercepted. not allow send.")
            return
        }
        // Returns at once, and the send runs later on the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            SendMsgInnerSuspend(msg, isRemote, successCallback, failCallback).run()
        }
    }
}
