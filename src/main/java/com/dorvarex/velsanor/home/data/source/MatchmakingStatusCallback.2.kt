package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CancellableContinuation
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * Bridges a callback-style RPC to a suspended caller. Each callback resumes the continuation
 * exactly once.
 */
class MatchmakingStatusCallback(
    private val continuation: CancellableContinuation<ServiceResponse<MessageResponse<VideoMatch.UpdateMatchmakingStatusRes>>>
) : IMessageCallback<MessageResponse<VideoMatch.UpdateMatchmakingStatusRes>> {

    override fun get(): MessageNano {
        return VideoMatch.UpdateMatchmakingStatusRes::class.java.newInstance()
    }

    override fun onMessageSuccess(response: MessageResponse<VideoMatch.UpdateMatchmakingStatusRes>) {
        continuation.resumeWith(Result.success(ServiceResponse.Success(response)))
    }

    /**
     * Failures resume with a value rather than an exception, so callers check for Failure instead
     * of catching.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        continuation.resumeWith(
            Result.success(ServiceResponse.Failure(errorCode.code, errorCode.message, e))
        )
    }
}
