/*
 * Turns the callback-based matchmaking status RPC into a suspending call. A coroutine launched in
 * the given scope sends the request, and UpdateMatchmakingStatusCallback resumes the caller.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun updateMatchmakingStatus(
    scope: CoroutineScope,
    req: RpcRequest
): ServiceResponse<MessageResponse<VideoMatch.UpdateMatchmakingStatusRes>> =
    suspendCancellableCoroutine {
        // If this job ends with an exception or cancellation, the waiting caller is cancelled with
        // the same cause. Normal completion leaves resuming to the callback.
        scope.launch {
            // Throws CancellationException if the launched coroutine is already cancelled, so no
            // request is sent.
            ensureActive()
            val atm = AtomicReference(it)
            VelsaNorRpcService.sendRequest(req, UpdateMatchmakingStatusCallback(it))
        }.invokeOnCompletion { e -> if (e != null) it.cancel(e) }
    }
