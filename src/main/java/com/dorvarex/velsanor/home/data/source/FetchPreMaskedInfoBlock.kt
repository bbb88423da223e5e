/*
 * Sends a getPreMaskedInfo request to the livePlay server and waits for its callback-based reply.
 * It then publishes the result to HomeRepository and resumes the caller's continuation with the
 * same value. A zero request timeout means the wait has no limit, and any other value bounds it
 * with withTimeoutOrNull. Failures and timeouts do not raise exceptions: they become an empty
 * default response, so the repository and the caller both get a non-null message.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * 请求getPreMaskedInfo，把结果发布到HomeRepository并恢复respContinuation
 *
 * @receiver 用于发起请求的scope
 * @param respContinuation 接收响应结果的协程
 */
private suspend fun CoroutineScope.fetchPreMaskedInfoBlock(
    respContinuation: CancellableContinuation<VelsanorLiveplay.GetPreMaskedInfoResp>
) {
    // functionName and serverName select the remote method, and onlyLabel is set to false
    // explicitly.
    val request = RpcRequest().apply {
        reqParam = VelsanorLiveplay.GetPreMaskedInfoReq().also { it.onlyLabel = false }
        functionName = "getPreMaskedInfo"
        serverName = "livePlay"
    }
    val response = if (request.timeout == 0L) {
        suspendCancellableCoroutine<ServiceResponse<MessageResponse<VelsanorLiveplay.GetPreMaskedInfoResp>>> { continuation ->
            launch {
                ensureActive()
                AtomicReference(continuation)
                VelsaNorRpcService.sendRequest(request, object : IMessageCallback<VelsanorLiveplay.GetPreMaskedInfoResp> {
                    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                        continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                    }

                    // Gives the service a new empty response instance built through its
                    // no-argument constructor.
                    override fun get(): VelsanorLiveplay.GetPreMaskedInfoResp {
                        return VelsanorLiveplay.GetPreMaskedInfoResp::class.java.newInstance()
                    }

                    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetPreMaskedInfoResp>) {
                        continuation.resume(ServiceResponse.Success(response))
                    }
                })
            }
        }
    } else {
        // withTimeoutOrNull reads request.timeout as milliseconds and returns null if no reply
        // arrives in time, cancelling the pending suspension.
        withTimeoutOrNull(request.timeout) {
            coroutineScope {
                suspendCancellableCoroutine<ServiceResponse<MessageResponse<VelsanorLiveplay.GetPreMaskedInfoResp>>> { continuation ->
                    ensureActive()
                    VelsaNorRpcService.sendRequest(request, object : IMessageCallback<VelsanorLiveplay.GetPreMaskedInfoResp> {
                        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                            continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                        }

                        override fun get(): VelsanorLiveplay.GetPreMaskedInfoResp {
                            return VelsanorLiveplay.GetPreMaskedInfoResp::class.java.newInstance()
                        }

                        override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetPreMaskedInfoResp>) {
                            continuation.resume(ServiceResponse.Success(response))
                        }
                    })
                }
            }
        }
    }
    // Only an expired timed wait gives null here, and it is mapped to a Failure with code -3.
    val resp = response
        ?: ServiceResponse.Failure(
            -3, "may by timeout", null
        )
    // A Failure carries no data, so both failures and timeouts fall back to an empty
    // GetPreMaskedInfoResp.
    val data =
        resp.data?.message ?: VelsanorLiveplay.GetPreMaskedInfoResp()
    Log2.info("HomeRepository", "fetchPreMaskedInfo isSuccess:${resp.isSuccess} $data")
    // postValue is used because LiveData accepts it from any thread.
    HomeRepository.getPreMaskedInfo().postValue(data)
    // The null second argument means no onCancellation handler runs if the caller is already
    // cancelled.
    respContinuation.resume(data, null)
}
