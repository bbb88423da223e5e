/*
 * Suspends the caller while a child coroutine of the receiver scope sends the matchmaking-status
 * request; MatchmakingStatusCallback later resumes the caller's continuation with the outcome.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.core.MessageResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.ensureActive
import java.util.concurrent.atomic.AtomicReference

/**
 * 在新协程中发送匹配状态请求, 挂起直到回调返回结果
 */
internal suspend fun CoroutineScope.sendMatchmakingStatus(
    req: RpcRequest
): ServiceResponse<MessageResponse<VideoMatch.GetMatchmakingStatusRes>> {
    // launch returns at once, so this block ends without resuming, and the caller wakes only when
    // the callback fires.
    return suspendCancellableCoroutine { continuation: CancellableContinuation<ServiceResponse<MessageResponse<VideoMatch.GetMatchmakingStatusRes>>> ->
        launch {
            // Checks the receiver scope before sending.
            ensureActive()
            val s = AtomicReference(continuation)
            VelsaNorRpcService.sendRequest(req, MatchmakingStatusCallback(continuation)) }
    }
}
