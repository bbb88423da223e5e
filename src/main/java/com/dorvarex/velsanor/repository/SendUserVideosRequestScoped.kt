/*
 * Turns the callback-based RPC service into a suspending call: it suspends the caller, registers a
 * callback with the service, and resumes with a Success wrapping the message response or a Failure
 * carrying the service's code, description and exception. Being a CoroutineScope extension lets
 * ensureActive check that scope's job before the request is sent.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.google.protobuf.nano.MessageNano
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import kotlin.coroutines.resume

internal suspend fun CoroutineScope.sendUserVideosRequestScoped(req: RpcRequest) : ServiceResponse<MessageResponse<QueryUserVideosResp>> =
    suspendCancellableCoroutine { continuation ->

        ensureActive()
        VelsaNorRpcService.sendRequest(req, object : IMessageCallback<QueryUserVideosResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
            }
            override fun get(): QueryUserVideosResp = QueryUserVideosResp::class.java.newInstance()
            override fun onMessageSuccess(response: MessageResponse<QueryUserVideosResp>) {
                continuation.resume(ServiceResponse.Success(response as MessageResponse<QueryUserVideosResp>))
            }
        })
    }
