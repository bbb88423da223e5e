/*
 * Links an RPC reply to a waiting coroutine. Whichever callback the RPC layer calls resumes the
 * given continuation, either with a Success wrapping the server message or with a Failure holding
 * the error code, the description and a possibly null exception.
 */
package com.duowan.voice.videochat.robotinvite

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.core.MessageResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class QueryAuthorizationCallback(
    val continuation: CancellableContinuation<ServiceResponse<MessageResponse<VideoMatch.RobotMatchAuthorizeResp>>>
) : IMessageCallback<VideoMatch.RobotMatchAuthorizeResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
    }

    override fun onMessageSuccess(response: MessageResponse<VideoMatch.RobotMatchAuthorizeResp>) {
        continuation.resume(ServiceResponse.Success(response))
    }

    /**
     * Returns a new, empty response object on each call.
     */
    override fun get(): VideoMatch.RobotMatchAuthorizeResp = VideoMatch.RobotMatchAuthorizeResp()
}
