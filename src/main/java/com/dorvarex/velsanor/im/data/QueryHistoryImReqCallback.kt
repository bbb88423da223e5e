/*
 * Handles the reply to a chat-history RPC. A zero result code passes the message's msgContent
 * string, with toUid, to MsgConvert.convertHistoryMsg, and callback receives the resulting Msg
 * list. Transport failures and non-zero codes go to failCallback instead. Either callback is
 * skipped when null.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.remote.MsgConvert
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.syroren.im.Error
import com.yy.spf.proto.nano.SpfImdock
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

class QueryHistoryImReqCallback(
    private val failCallback: ((Error) -> Unit)?,
    private val callback: ((List<Msg>) -> Unit)?,
    private val toUid: Long
) : VelsaNorRpcService.CallBack<SpfImdock.QueryHistoryImResp> {

    override fun get(): SpfImdock.QueryHistoryImResp = SpfImdock.QueryHistoryImResp()

    override fun onMessageFail(errorCode: ServiceFailResult, msg: Exception?) {
        Log2.error(
            "ChatRepository",
            "listP2pChatHistoryForClient error : ${errorCode},msg = $msg"
        )
        // A null exception still yields the text "null" here, since Kotlin's toString on a null
        // receiver returns that string.
        failCallback?.invoke(Error(errorCode.code, msg.toString()))
    }

    override fun onMessageSuccess(response: MessageResponse<SpfImdock.QueryHistoryImResp>) {
        response.message.let {
            Log2.info(
                "ChatRepository",
                "listP2pChatHistoryForClient success , result = $it"
            )
            val resultCode = it.code
            if (resultCode == 0) {
                val history: String = response.message.msgContent
                // Any Error the converter passes to this lambda is forwarded to failCallback, so
                // failure can be reported even on the success path.
                callback?.invoke(MsgConvert.convertHistoryMsg(toUid, history) { failCallback?.invoke(it) })

            } else {
                failCallback?.invoke(Error(resultCode, it.message))
            }
        }

    }

}
