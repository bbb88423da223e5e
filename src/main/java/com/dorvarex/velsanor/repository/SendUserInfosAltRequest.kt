/*
 * Turns the callback-based VelsaNorRpcService.sendRequest into a suspend call for the
 * get-user-infos reply. The coroutine suspends until the RPC layer calls either callback method.
 * Success is wrapped as ServiceResponse.Success and failure as ServiceResponse.Failure, so callers
 * handle one value instead of callbacks.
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

/**
 * 与 {@link sendUserInfosRequest} 功能一致。
 */
suspend fun sendUserInfosAltRequest(req: RpcRequest): ServiceResponse<MessageResponse<VelsanorUser.GetUserInfosResp>> {
    return coroutineScope {
        // If the caller is already cancelled, this throws CancellationException before any request
        // is sent.
        ensureActive()
        return@coroutineScope suspendCancellableCoroutine {
            val callback = object : IMessageCallback<VelsanorUser.GetUserInfosResp> {
                override fun get(): VelsanorUser.GetUserInfosResp {
                    // Builds the empty response instance by reflection, which needs the public
                    // no-argument constructor.
                    return VelsanorUser.GetUserInfosResp::class.java.newInstance()
                }
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    // Copies the failure code, description and any exception into the result.
                    it.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                }

                override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetUserInfosResp>) {
                    it.resume(ServiceResponse.Success(response))
                }
            }

            // The request goes out only after the callback object exists.
            VelsaNorRpcService.sendRequest(req, callback)
        }
    }
}
