/*
 * Turns the callback-based RPC service into a suspending call for the video ticket response, so
 * success and failure both come back as a ServiceResponse.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CoroutineScope.awaitVideoTicket(req: RpcRequest):
        ServiceResponse<MessageResponse<Mission.GetVideoTicketResp>> =
    suspendCancellableCoroutine { continuation ->
        ensureActive()
        VelsaNorRpcService.sendRequest(req, VideoTicketMessageCallback(continuation))
    }
