/*
 * Delivers the current user's business card to an optional lambda. It passes the reply message on
 * success and null when the request fails, so null is the caller's only failure signal.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class MyBusinessCardCallback(val callback: ((VelsanorUser.GetMyBusinessCardResp?) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorUser.GetMyBusinessCardResp> {
    override fun get() = VelsanorUser.GetMyBusinessCardResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.errorWithThrowable(UserRepository.TAG, "fetchProfileCardInfo() onMessageFail: ", e)
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetMyBusinessCardResp>) {
        Log2.info(UserRepository.TAG, "fetchProfileCardInfo() onMessageSuccess message: ${response.message}")
        // A reply with a nonzero server code is still passed through as a non-null message.
        callback?.invoke(response.message)
    }
}
