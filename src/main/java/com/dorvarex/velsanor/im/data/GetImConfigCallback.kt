/*
 * Adapts the RPC callback for the IM config request to an optional IDataCallback. A response
 * counts as loaded only when its code is zero and payChatInfo is present; transport failures and
 * every other response go to onDataNotAvailable.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class GetImConfigCallback(
    private val callback: IDataCallback<VelsanorNotice.GetImConfigResp>?
) : VelsaNorRpcService.CallBack<VelsanorNotice.GetImConfigResp> {
    /**
     * Returns a fresh, empty response message on each call.
     */
    override fun get() = VelsanorNotice.GetImConfigResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "getImConfig fail,errorCode = ${errorCode},ex = ${e}")
        // The exception text becomes the message, so a null exception yields the string "null".
        callback?.onDataNotAvailable(code = errorCode.code, message = "${e}")
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorNotice.GetImConfigResp>) {
        val result = response.message
        Log2.info("ChatRepository", "getImConfig onMessageSuccess,result = ${result}")

        // A zero code with a null payChatInfo still fails here and reports code 0.
        if (result.code == 0 && result.payChatInfo != null) {
            callback?.onDataLoaded(result)
        } else {
            callback?.onDataNotAvailable(code = result.code, message = result.message)
        }
    }

}
