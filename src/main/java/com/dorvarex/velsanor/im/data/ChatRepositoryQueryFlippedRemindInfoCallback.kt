/*
 * Forwards a flipped-remind-info response to an optional Kotlin callback, but only when the
 * response code is 0. Transport failures and nonzero codes are just logged. In those cases the
 * caller hears nothing, so it must not wait on the callback.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryQueryFlippedRemindInfoCallback(val callback: ((FindYouPrivilege.QueryFlippedRemindInfoResp) -> Unit)?) :
    VelsaNorRpcService.CallBack<FindYouPrivilege.QueryFlippedRemindInfoResp> {
    override fun get(): FindYouPrivilege.QueryFlippedRemindInfoResp {
        return FindYouPrivilege.QueryFlippedRemindInfoResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // The log text names queryFlippedButtonInfo rather than the remind-info request, so search
        // for that label when tracing this call.
        Log2.error("ChatRepository", "queryFlippedButtonInfo fail,errorCode = $errorCode,ex = $e")
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.QueryFlippedRemindInfoResp>) {
        val result = response.message
        Log2.info("ChatRepository", "queryFlippedButtonInfo onMessageSuccess,result = $result")
        when (result.code){
            0 -> {
                callback?.invoke(result)
            }
        }
    }
}
