/*
 * Checks that the scope is still active, then sends the matchmaking status request and returns at
 * once without waiting for a reply.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Non-suspending variant. UpdateMatchmakingStatusCallback later resumes continuation on success or
 * failure.
 */
fun updateMatchmakingStatusWithCallback(
    scope: CoroutineScope,
    continuation: CancellableContinuation<ServiceResponse<MessageResponse<VideoMatch.UpdateMatchmakingStatusRes>>>,
    req: RpcRequest
) {
    // Throws CancellationException if the scope's job is cancelled. The request is then never sent
    // and the continuation is left untouched.
    scope.ensureActive()
    AtomicReference(continuation)
    VelsaNorRpcService.sendRequest(req, UpdateMatchmakingStatusCallback(continuation))
}
