/*
 * Links the RPC service's message callback to a coroutine continuation. Both outcomes resume the
 * continuation normally with a ServiceResponse, so an awaiting caller gets a Failure as a value,
 * not as a thrown exception.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CancellableContinuation
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class UpdateMatchmakingStatusCallback(
    private val continuation: CancellableContinuation<ServiceResponse<MessageResponse<VideoMatch.UpdateMatchmakingStatusRes>>>
) : IMessageCallback<VideoMatch.UpdateMatchmakingStatusRes> {
    /**
     * Builds an empty response instance by reflection, which needs the message class to have an
     * accessible no-arg constructor.
     */
    override fun get(): VideoMatch.UpdateMatchmakingStatusRes = VideoMatch.UpdateMatchmakingStatusRes::class.java.newInstance()

    override fun onMessageSuccess(response: MessageResponse<VideoMatch.UpdateMatchmakingStatusRes>) {
        continuation.resumeWith(Result.success(ServiceResponse.Success(response)))
    }

    /**
     * The failure's code and description and the optional exception all travel inside the Failure
     * value.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        continuation.resumeWith(
            Result.success(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
        )
    }
}
