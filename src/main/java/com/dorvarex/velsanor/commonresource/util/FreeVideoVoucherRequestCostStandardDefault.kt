/*
 * Wraps the default cost standard RPC as a suspend call that returns a ServiceResponse. The caller
 * waits while a coroutine launched in the receiver scope sends the request. The callback then
 * resumes it with Success carrying the raw MessageResponse, or with Failure carrying the error
 * code, description and exception.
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

/**
 * 获取默认消耗标准
 */

internal suspend fun CoroutineScope.requestCostStandardDefault(
    req: RpcRequest
) = suspendCancellableCoroutine<ServiceResponse<MessageResponse<VelsanorLiveplay.GetCostStandardDefaultResp>>> { continuation ->
    launch {
        // Callbacks may arrive on any thread, and resume hands the result back through the
        // suspended caller's dispatcher.
        VelsaNorRpcService.sendRequest(
            req,
            object : IMessageCallback<VelsanorLiveplay.GetCostStandardDefaultResp> {
                // Supplies an empty response object built by reflection, which needs a public
                // no-arg constructor.
                override fun get(): VelsanorLiveplay.GetCostStandardDefaultResp = VelsanorLiveplay.GetCostStandardDefaultResp::class.java.newInstance()

                override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetCostStandardDefaultResp>) {
                    continuation.resume(ServiceResponse.Success(response))
                }

                // After a cancellation the resume is ignored, but a second resume after one
                // callback throws IllegalStateException, so only one callback may fire.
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
