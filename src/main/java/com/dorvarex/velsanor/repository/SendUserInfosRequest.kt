/*
 * Suspends the caller while a get-user-infos RPC runs, bridging VelsaNorRpcService's callbacks
 * into a ServiceResponse. The continuation is resumed once, from whichever callback method the RPC
 * layer invokes. The full MessageResponse is returned on success, so callers must still check the
 * message's own code.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import com.velsanor.proto.nano.VelsanorUser
import com.google.protobuf.nano.MessageNano
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import kotlin.coroutines.resume

suspend fun sendUserInfosRequest(req: RpcRequest): ServiceResponse<MessageResponse<VelsanorUser.GetUserInfosResp>> {
    return coroutineScope {
        // Cancellation is checked here, so a cancelled caller never issues the request.
        ensureActive()
        return@coroutineScope suspendCancellableCoroutine {
            val callback = object : IMessageCallback<VelsanorUser.GetUserInfosResp> {
                override fun get(): VelsanorUser.GetUserInfosResp {
                    return VelsanorUser.GetUserInfosResp::class.java.newInstance()
                }
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    // The transport error code and description are passed through unchanged, along
                    // with any exception.
                    it.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                }

                override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetUserInfosResp>) {
                    // A transport success is wrapped as is, even if the message carries a non-zero
                    // code.
                    it.resume(ServiceResponse.Success(response))
                }
            }

            VelsaNorRpcService.sendRequest(req, callback)
        }
    }
}
