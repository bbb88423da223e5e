/*
 * Sends a cost standard RPC and completes a continuation the caller passes in, so suspending and
 * launching stay with the caller. The callback resumes that continuation with Success, wrapping
 * the MessageResponse, or with Failure, wrapping the error code, description and exception.
 */
package com.dorvarex.velsanor.commonresource.util

import app.core.MessageResponse
import com.velsanor.proto.nano.VelsanorLiveplay
import com.google.protobuf.nano.MessageNano
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

private fun CoroutineScope.sendCostStandardRequest(
    continuation: CancellableContinuation<ServiceResponse<MessageResponse<VelsanorLiveplay.GetCostStandardResp>>>,
    req: RpcRequest
) {
    VelsaNorRpcService.sendRequest(
        req,
        object : IMessageCallback<VelsanorLiveplay.GetCostStandardResp> {
            // Reflection builds the empty response object, which requires an accessible no-arg
            // constructor.
            override fun get(): VelsanorLiveplay.GetCostStandardResp = VelsanorLiveplay.GetCostStandardResp::class.java.newInstance()

            override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetCostStandardResp>) {
                continuation.resume(ServiceResponse.Success(response))
            }

            // A cancelled continuation ignores this resume, and resuming twice throws
            // IllegalStateException.
            override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                continuation.resume(
                    ServiceResponse.Failure(
                        errorCode.code,
                        errorCode.description,
                        e
                    )
                )
            }
        })
}
