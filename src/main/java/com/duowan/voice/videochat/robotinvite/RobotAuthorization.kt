/*
 * Asks the livePlay server to change robot-match authorization to the accept flag, turning the
 * callback-based RPC service into a suspend call. robotAuthorization builds the request, waits on
 * sendRobotAuthorization, with a time limit only when the request sets one, logs whether it
 * succeeded, and then emits to RobotInviteService.authorizationState.
 */
package com.duowan.voice.videochat.robotinvite

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import app.core.MessageResponse
import app.log2.Log2

internal suspend fun robotAuthorization(accept: Boolean) {
    val request = RpcRequest().apply {
        functionName = "robotMatchAuthorizeModify"
        serverName = "livePlay"
        reqParam = VideoMatch.RobotMatchAuthorizeModifyReq().apply {
            status = accept
        }
    }
    // A zero timeout waits for the server without limit
    val response = if (request.timeout == 0L) {
        coroutineScope { sendRobotAuthorization(request) }
    } else {
        // When the limit runs out, withTimeoutOrNull cancels the waiting call and returns null,
        // which becomes Failure(-3, ...).
        withTimeoutOrNull(request.timeout) {
            coroutineScope { sendRobotAuthorization(request) }
        } ?: ServiceResponse.Failure(-3, "may by timeout")
    }
    Log2.info(
        RobotInviteService.getTag(),
        "robotMatchAuthorizeModify:" + response.isSuccess
    )
    // Emits the opposite of accept whether or not the response succeeded: accept = true emits
    // false.
    RobotInviteService.authorizationState.emit(!accept)
}

/**
 * Both callbacks resume with a ServiceResponse, so a server failure comes back as Failure rather
 * than an exception. ensureActive throws CancellationException before anything is sent if the
 * scope is already cancelled.
 */
private suspend fun CoroutineScope.sendRobotAuthorization(request: RpcRequest): ServiceResponse<MessageResponse<VideoMatch.RobotMatchAuthorizeModifyResp>> =
    suspendCancellableCoroutine { cont ->
        ensureActive()
        VelsaNorRpcService.sendRequest(
            request,
            object : IMessageCallback<VideoMatch.RobotMatchAuthorizeModifyResp> {
                // Creates an empty response object through its no-argument constructor, by
                // reflection, and hands it to the RPC service.
                override fun get(): VideoMatch.RobotMatchAuthorizeModifyResp =
                    VideoMatch.RobotMatchAuthorizeModifyResp::class.java.newInstance()

                override fun onMessageSuccess(response: MessageResponse<VideoMatch.RobotMatchAuthorizeModifyResp>) {
                    cont.resume(ServiceResponse.Success(response))
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    cont.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                }
            }
        )
    }
