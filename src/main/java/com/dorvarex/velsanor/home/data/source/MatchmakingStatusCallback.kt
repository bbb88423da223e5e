/*
 * Bridges one matchmaking-status RPC to a coroutine: a suspended caller hands in its continuation,
 * and the service calls back with either outcome. Either outcome resumes that caller with a
 * ServiceResponse, Success wrapping the raw message, or Failure carrying the code, the description
 * and the optional exception.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.core.MessageResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * 获取实时的匹配数据 回调
 */
internal class MatchmakingStatusCallback(
    private val continuation: CancellableContinuation<ServiceResponse<MessageResponse<VideoMatch.GetMatchmakingStatusRes>>>
) : IMessageCallback<VideoMatch.GetMatchmakingStatusRes> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // e may be null, and the caller is still resumed with a Failure.
        continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
    }

    override fun get(): VideoMatch.GetMatchmakingStatusRes {
        return VideoMatch.GetMatchmakingStatusRes::class.java.newInstance()
    }

    override fun onMessageSuccess(response: MessageResponse<VideoMatch.GetMatchmakingStatusRes>) {
        continuation.resume(ServiceResponse.Success(response))
    }

}
