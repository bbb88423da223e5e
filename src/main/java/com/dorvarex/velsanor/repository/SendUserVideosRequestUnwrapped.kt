/*
 * Wraps one callback-driven RPC send as a suspending function that returns a ServiceResponse. The
 * coroutine stays suspended until the service calls back: a failure becomes a Failure with the
 * error code, description and optional exception, and a success becomes a Success holding the full
 * message response.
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

private suspend fun CoroutineScope.sendUserVideosRequestUnwrapped(req: RpcRequest) : ServiceResponse<MessageResponse<QueryUserVideosResp>> =
    suspendCancellableCoroutine { continuation ->

        ensureActive()
        VelsaNorRpcService.sendRequest(req, object : IMessageCallback<QueryUserVideosResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
            }
            // Returns a new, empty QueryUserVideosResp built by reflection on each call.
            override fun get(): QueryUserVideosResp = QueryUserVideosResp::class.java.newInstance()
            override fun onMessageSuccess(response: MessageResponse<QueryUserVideosResp>) {
                continuation.resume(ServiceResponse.Success(response as MessageResponse<QueryUserVideosResp>))
            }
        })
    }
