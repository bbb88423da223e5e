/*
 * Converts a Msg into a message, sends it through ChatService, and reports the result through
 * optional callbacks. If conversion fails, error -2 is reported and nothing is sent. On a send
 * failure, the error is processed and the fail callback runs on the main thread. If the client is
 * not open, it is reopened for the logged-in user, and on success the msg goes to
 * msgCallback.onNewMsg. The risk check starts right after send is called and does not wait for the
 * result.
 */
package com.dorvarex.velsanor.im.data.remote

import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.login.ILoginService
import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.model.chat.Message
import com.syroren.im.service.ChatService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import service.AxisService

suspend fun IMRemoteDataSource.sendMsgInternal(
    message: Message,
    msg: Msg,
    session: Session?,
    failCallback: ((Error, Msg) -> Unit)? = null,
    sucessCallback: ((Msg) -> Unit)? = null
) {
    // With no session, the round passed to the conversion is 0.
    val converted = MsgConvert.convertMsgToMessage(message, msg, session?.round ?: 0)
    if (converted == null) {
        failCallback?.invoke(Error(-2, "upload file fail"), msg)
        return
    }
    HMR.getService(ChatService::class.java)
        .send(converted, object : HMR.Completion {
            override fun onFailed(e: Error?) {
                Log2.info(TAG,"sendMsg onFailed err" + e)
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        // The finally block makes the fail callback run even if processError
                        // throws, and a null error is reported as Error(-1, "").
                        processError(e, converted, msg)
                    } finally {
                        failCallback?.invoke(e ?: Error(-1, ""), msg)
                    }
                }
                // This check runs as soon as the coroutine above is queued, not after it finishes.
                if (HMR.getMe() == null || HMR.getState() != HMR.State.Opened) {
                    Log2.info(TAG,"hummer not open getMe" + HMR.getMe() + " status" + HMR.getState())
                    //hummer可能挂了，需要重试
                    AxisService.serviceLookup.getService(IIMChatService::class.java)?.openHummer(AccountManager.getLoggedInUserId()) { sucess ->
                        if (sucess) {
                            Log2.info(TAG,"hummer reopen sucess" + HMR.getMe() + " status" + HMR.getState())
                                // The message is handed to the new-message callback only after a
                                // successful reopen. A failed reopen logs nothing here.
                                msgCallback.onNewMsg(msg)
                        }
                    }
                }
            }

            override fun onSuccess() {
                sucessCallback?.invoke(msg)
                reportIMSendSuccess()
                Log2.info(TAG,"sendMsg onSuccess ," + "${converted.uuid}," + "${converted.receiver?.id}")
            }
        })

    // This runs only when conversion succeeded, because of the early return above, and it does not
    // depend on the send result.
    AxisService.serviceLookup.getService(ILoginService::class.java)?.doRiskCheckHf(
        AccountManager.getLoggedInUserId(),
        "im",
        false
    )
}
