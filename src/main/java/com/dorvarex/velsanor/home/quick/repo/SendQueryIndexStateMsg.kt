/*
 * Turns a callback-based RPC send into a suspend call that returns the outcome of a
 * query-index-state request. The caller suspends while a child coroutine launched in the given
 * scope sends the request. Both success and failure resume with a successful Result, so failures
 * arrive as ServiceResponse.Failure values, not thrown exceptions. If the launched job ends with a
 * cause, that cause cancels the suspended caller.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch.QueryIndexStateResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse

import app.core.MessageResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import java.util.concurrent.atomic.AtomicReference

import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

internal suspend fun sendQueryIndexStateMsg(scope: CoroutineScope, req : RpcRequest)
        : ServiceResponse<MessageResponse<QueryIndexStateResp>> {
    return suspendCancellableCoroutine { continuation ->
        scope.launch {
            // If the scope is already cancelled, this throws before anything is sent, and the
            // completion handler below then cancels the continuation.
            ensureActive()
            // Created and discarded; the callback resumes the continuation directly.
            AtomicReference(continuation)
            VelsaNorRpcService.sendRequest(req, object : IMessageCallback<QueryIndexStateResp> {
                // The reflective newInstance call needs an accessible no-argument constructor on
                // the response type.
                override fun get(): QueryIndexStateResp = QueryIndexStateResp::class.java.newInstance()

                override fun onMessageSuccess(response: MessageResponse<QueryIndexStateResp>) {
                    continuation.resumeWith(Result.success(ServiceResponse.Success(response)))
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    // Keeps the failure's code, description and optional exception for the caller.
                    continuation.resumeWith(Result.success(ServiceResponse.Failure(errorCode.code, errorCode.description, e)))
                }
            })
        }.invokeOnCompletion { cause ->
            if (cause != null) continuation.cancel(cause)
        }
    }
}
