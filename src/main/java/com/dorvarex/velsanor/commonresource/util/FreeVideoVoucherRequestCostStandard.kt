/*
 * Turns a callback-based cost standard RPC into a suspend call. The caller suspends on a
 * cancellable continuation, a coroutine launched in the receiver scope sends the request, and
 * whichever callback fires resumes the caller with a Success or Failure wrapper.
 */
package com.dorvarex.velsanor.commonresource.util

import app.core.MessageResponse
import com.velsanor.proto.nano.VelsanorLiveplay
import com.google.protobuf.nano.MessageNano
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

internal suspend fun CoroutineScope.requestCostStandard(
    req: RpcRequest
) = suspendCancellableCoroutine<ServiceResponse<MessageResponse<VelsanorLiveplay.GetCostStandardResp>>> { continuation ->
    launch {
        VelsaNorRpcService.sendRequest(
            req,
            object : IMessageCallback<VelsanorLiveplay.GetCostStandardResp> {
                // Returns a fresh empty instance created by reflection, so the response class
                // needs an accessible no-arg constructor.
                override fun get(): VelsanorLiveplay.GetCostStandardResp = VelsanorLiveplay.GetCostStandardResp::class.java.newInstance()

                override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetCostStandardResp>) {
                    continuation.resume(ServiceResponse.Success(response))
                }

                // Failures are resumed, not thrown, so callers must check for
                // ServiceResponse.Failure themselves.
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
}
