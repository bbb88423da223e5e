/*
 * Delivers another user's business card to an optional lambda, in the same way as
 * MyBusinessCardCallback. The lambda gets the reply message on success and null on failure.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class TargetBusinessCardCallback(val callback: ((VelsanorUser.GetTargetBusinessCardResp?) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorUser.GetTargetBusinessCardResp> {
    override fun get() = VelsanorUser.GetTargetBusinessCardResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.errorWithThrowable(UserRepository.TAG, "fetchProfileCardInfo() onMessageFail: ", e)
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetTargetBusinessCardResp>) {
        Log2.info(UserRepository.TAG, "fetchProfileCardInfo() onMessageSuccess message: ${response.message}")
        // Nonzero server codes still arrive as a non-null message, so callers must check the code
        // field themselves.
        callback?.invoke(response.message)
    }
}
