/*
 * Resumes a suspended matchmaking-status request when the service answers, turning success into
 * ServiceResponse.Success and failure into ServiceResponse.Failure; sendMatchmakingStatusRequest
 * hands it the caller's continuation.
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
 internal class MatchmakingStatusCallbackOnce(
    private val continuation: CancellableContinuation<ServiceResponse<MessageResponse<VideoMatch.GetMatchmakingStatusRes>>>
) : IMessageCallback<VideoMatch.GetMatchmakingStatusRes> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
    }

    /**
     * Returns a new empty GetMatchmakingStatusRes built by reflection, so the type needs an
     * accessible no-argument constructor.
     */
    override fun get(): VideoMatch.GetMatchmakingStatusRes {
        return VideoMatch.GetMatchmakingStatusRes::class.java.newInstance()
    }

    /**
     * The resume is ignored if the continuation was already cancelled.
     */
    override fun onMessageSuccess(response: MessageResponse<VideoMatch.GetMatchmakingStatusRes>) {
        continuation.resume(ServiceResponse.Success(response))
    }

}
