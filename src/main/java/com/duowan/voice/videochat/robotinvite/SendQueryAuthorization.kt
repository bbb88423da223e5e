/*
 * Sends a robot-match authorization query through the callback-based RPC service and suspends
 * until a callback answers. The caller supplies the full RpcRequest, including any timeout.
 */
package com.duowan.voice.videochat.robotinvite

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import app.core.MessageResponse

/**
 * Never throws for a server failure: success and failure both resume as a ServiceResponse.
 * Cancelling the caller cancels only the wait, not the sent request.
 */
internal suspend fun CoroutineScope.sendQueryAuthorization(request: RpcRequest): ServiceResponse<MessageResponse<VideoMatch.RobotMatchAuthorizeResp>> =
    suspendCancellableCoroutine { cont ->
        ensureActive()
        // Sending happens only after ensureActive passes, so a cancelled scope sends nothing.
        VelsaNorRpcService.sendRequest(
            request,
            object : IMessageCallback<VideoMatch.RobotMatchAuthorizeResp> {
                override fun get(): VideoMatch.RobotMatchAuthorizeResp =
                    VideoMatch.RobotMatchAuthorizeResp::class.java.newInstance()

                override fun onMessageSuccess(response: MessageResponse<VideoMatch.RobotMatchAuthorizeResp>) {
                    cont.resume(ServiceResponse.Success(response))
                }

                // Carries the failure code, its description and the optional exception into
                // Failure.
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    cont.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                }
            }
        )
    }
