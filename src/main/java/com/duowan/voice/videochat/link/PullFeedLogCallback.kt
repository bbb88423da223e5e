/*
 * Bridges one callback-style RPC reply for the pull-feed-log task into a suspended coroutine:
 * whichever callback method fires resumes the held continuation with a ServiceResponse.
 */
package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import app.core.MessageResponse
import kotlinx.coroutines.CancellableContinuation
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class PullFeedLogCallback(private val continuation: CancellableContinuation<ServiceResponse<MessageResponse<VelsanorFeedback.PullFeedLogTaskResp>>>) : IMessageCallback<VelsanorFeedback.PullFeedLogTaskResp> {
    /**
     * Failures resume with a successful Result holding ServiceResponse.Failure, so the awaiting
     * caller receives a value rather than an exception.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        continuation.resumeWith(Result.success(ServiceResponse.Failure(errorCode.code, errorCode.description, exception)))
    }

    override fun get(): VelsanorFeedback.PullFeedLogTaskResp = VelsanorFeedback.PullFeedLogTaskResp::class.java.newInstance()

    override fun onMessageSuccess(response: MessageResponse<VelsanorFeedback.PullFeedLogTaskResp>) {
        continuation.resumeWith(Result.success(ServiceResponse.Success(response)))
    }
}
