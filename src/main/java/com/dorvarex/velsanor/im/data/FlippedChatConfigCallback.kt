/*
 * Forwards the flipped chat config response to the optional callback without checking its code. On
 * a failed call the error is only logged and the callback is not invoked, so callers get no reply
 * in that case.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class FlippedChatConfigCallback(private val callback: ((FindYouPrivilege.GetFlippedChatConfigResp) -> Unit)?) : VelsaNorRpcService.CallBack<FindYouPrivilege.GetFlippedChatConfigResp> {
    override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.GetFlippedChatConfigResp>) {
        val result = response.message
        Log2.info("ChatRepository", "getFlippedChatConfig onMessageSuccess,result = $result")
        // The whole response, including any non-zero code, is left for the caller to inspect.
        callback?.invoke(result)
    }

    override fun get(): FindYouPrivilege.GetFlippedChatConfigResp {
        return FindYouPrivilege.GetFlippedChatConfigResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Log2.error("ChatRepository", "getFlippedChatConfig fail,errorCode = $errorCode,ex = $ex")
    }
}
