/*
 * Sends an RpcRequest for a free video ticket and suspends until the service answers.
 * suspendCancellableCoroutine parks the caller, and an anonymous callback resumes it with
 * ServiceResponse.Success or ServiceResponse.Failure. A cancelled receiver scope stops the call
 * before anything is sent.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.core.MessageResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.resume
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * 发送免费视频券请求, 挂起直到回调返回结果
 */
internal suspend fun CoroutineScope.sendFreeVideoTicket(
    req: RpcRequest
): ServiceResponse<MessageResponse<Mission.GetVideoTicketResp>> {
    // ensureActive checks the receiver scope, not the continuation; if that scope is cancelled it
    // throws CancellationException before sendRequest, so nothing is sent.
    return suspendCancellableCoroutine { continuation: CancellableContinuation<ServiceResponse<MessageResponse<Mission.GetVideoTicketResp>>> ->
        ensureActive()
        VelsaNorRpcService.sendRequest(req, object : IMessageCallback<Mission.GetVideoTicketResp> {
            // Each call yields a new empty GetVideoTicketResp.
            override fun get(): Mission.GetVideoTicketResp = Mission.GetVideoTicketResp()

            override fun onMessageSuccess(response: MessageResponse<Mission.GetVideoTicketResp>) {
                continuation.resume(ServiceResponse.Success(response))
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
            }
        })
    }
}
