/*
 * Sends the cost-standard-default RPC and delivers its outcome to a continuation the caller passes
 * in, so the caller's suspended coroutine resumes with a ServiceResponse. The request goes out
 * through VelsaNorRpcService.sendRequest with a callback typed to GetCostStandardDefaultResp. The
 * failure and success callbacks each resume that continuation.
 */
package com.dorvarex.velsanor.commonresource.util

import app.core.MessageResponse
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

/**
 * 获取成本默认值
 */
private suspend fun CoroutineScope.costStandardDefaultRequest(continuation: CancellableContinuation<ServiceResponse<MessageResponse<*>>>,
                                                              req: RpcRequest) {
    // Throws CancellationException before anything is sent if the scope's job is already cancelled
    // or finished, so a dead scope issues no request.
    ensureActive()
    AtomicReference(continuation)
    VelsaNorRpcService.sendRequest(
            req,
            object : IMessageCallback<VelsanorLiveplay.GetCostStandardDefaultResp> {
                // Supplies a fresh, empty GetCostStandardDefaultResp by reflection, which needs
                // the generated class to have a public no-argument constructor.
                override fun get(): VelsanorLiveplay.GetCostStandardDefaultResp {
                    return VelsanorLiveplay.GetCostStandardDefaultResp::class.java.newInstance()
                }

                // Turns the failure into a Failure value with the code, the description and a
                // possibly null exception, so the caller gets the error as data rather than as a
                // throw.
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    continuation.resume(
                            ServiceResponse.Failure(errorCode.code, errorCode.description, e)
                    )
                }

                // Wraps the whole MessageResponse, not only its payload, so the caller unwraps it.
                override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetCostStandardDefaultResp>) {
                    continuation.resume(ServiceResponse.Success(response))
                }

            }
    )
}
