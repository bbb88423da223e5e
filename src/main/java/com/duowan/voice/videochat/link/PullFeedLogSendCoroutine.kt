/*
 * Suspends the caller until the pull-feed-log reply arrives, running the send in a job launched on
 * the supplied scope.
 */
package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import app.core.MessageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The launched job ends as soon as the request is sent. A non-null completion cause, such as
 * ensureActive's CancellationException, cancels the continuation so the caller is not left
 * suspended.
 */
suspend fun pullFeedLogSend(scope: CoroutineScope, req: RpcRequest): ServiceResponse<MessageResponse<VelsanorFeedback.PullFeedLogTaskResp>> =
    suspendCancellableCoroutine { continuation ->
        scope.launch {
            pullFeedLogRequest(continuation, req)
        }.invokeOnCompletion { cause ->
            if (cause != null) continuation.cancel(cause)
        }
    }
