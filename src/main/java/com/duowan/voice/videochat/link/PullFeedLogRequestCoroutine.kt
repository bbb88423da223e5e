/*
 * Sends the pull-feed-log request from inside a coroutine scope, with the reply delivered to the
 * given continuation through PullFeedLogCallback.
 */
package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import app.core.MessageResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.atomic.AtomicReference

fun CoroutineScope.pullFeedLogRequest(continuation: CancellableContinuation<ServiceResponse<MessageResponse<VelsanorFeedback.PullFeedLogTaskResp>>>, req: RpcRequest) {
    // Throws CancellationException if the scope is already cancelled, so no request is sent.
    ensureActive()
    val continuationAtomicRef = AtomicReference(continuation)
    VelsaNorRpcService.sendRequest(req, PullFeedLogCallback(continuation))
}
