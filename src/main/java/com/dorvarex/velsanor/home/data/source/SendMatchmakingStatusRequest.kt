/*
 * Sends a matchmaking-status request for a caller that holds its own continuation. The function
 * returns right after the hand-off, and MatchmakingStatusCallbackOnce resumes the continuation
 * later.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.core.MessageResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.atomic.AtomicReference

/**
 * 发送匹配状态请求, 结果通过 continuation 返回
 */
internal fun CoroutineScope.sendMatchmakingStatusRequest(
    continuation: CancellableContinuation<ServiceResponse<MessageResponse<VideoMatch.GetMatchmakingStatusRes>>>,
    req: RpcRequest
) {
    // Throws CancellationException first if the receiver scope is cancelled, leaving the request
    // unsent.
    ensureActive()
    val s = AtomicReference(continuation)
    VelsaNorRpcService.sendRequest(req, MatchmakingStatusCallbackOnce(continuation))
}
