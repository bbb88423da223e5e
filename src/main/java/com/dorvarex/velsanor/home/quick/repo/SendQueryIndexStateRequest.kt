/*
 * Sends the same query as an extension on CoroutineScope, where the caller supplies the
 * continuation to resume, for example from inside suspendCancellableCoroutine. It runs in the
 * calling coroutine and does not launch one of its own. Both callbacks resume with a successful
 * Result that wraps either a ServiceResponse.Success or a ServiceResponse.Failure.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch.QueryIndexStateResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse

import app.core.MessageResponse

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

import java.util.concurrent.atomic.AtomicReference

import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

internal fun CoroutineScope.sendQueryIndexStateRequest(continuation : CancellableContinuation<ServiceResponse<MessageResponse<QueryIndexStateResp>>>, req : RpcRequest) {
    // If the scope's job is no longer active, a CancellationException goes to the caller before
    // sending, and the continuation is left untouched.
    ensureActive()
    // Created and discarded; the callback resumes the continuation directly.
    AtomicReference(continuation)
    VelsaNorRpcService.sendRequest(req, object : IMessageCallback<QueryIndexStateResp> {
        override fun get(): QueryIndexStateResp = QueryIndexStateResp::class.java.newInstance()

        override fun onMessageSuccess(response: MessageResponse<QueryIndexStateResp>) {
            continuation.resumeWith(Result.success(ServiceResponse.Success(response)))
        }

        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
            continuation.resumeWith(Result.success(ServiceResponse.Failure(errorCode.code, errorCode.description, e)))
        }
    })
}
