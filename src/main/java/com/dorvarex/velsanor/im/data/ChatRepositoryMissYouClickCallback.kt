/*
 * Reports the miss-you click RPC to an optional (success, message) callback, and a null callback
 * leaves only the logs. A transport failure gives false with the failure description, and a reply
 * gives true only when its code is 0.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryMissYouClickCallback(
    private val callback: ((Boolean, String) -> Unit)?
) : VelsaNorRpcService.CallBack<VelsanorNotice.MissYouResp> {


    override fun get(): VelsanorNotice.MissYouResp {
        return VelsanorNotice.MissYouResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Log2.error("ChatRepository", "missYouClick error : $errorCode,msg = $exception")
        callback?.invoke(false, errorCode.description)
    }


    override fun onMessageSuccess(response: MessageResponse<VelsanorNotice.MissYouResp>) {
        response.message.let {
            Log2.info("ChatRepository", "missYouClick success , result = $it")
            // The server message is passed on for zero and non-zero codes alike.
            callback?.invoke(it.code == 0, it.message)
        }
    }

}
