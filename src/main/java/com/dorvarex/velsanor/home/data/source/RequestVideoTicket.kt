/*
 * Wraps awaitVideoTicket in a new coroutineScope, which supplies the CoroutineScope receiver it
 * needs and suspends until the ticket reply or failure arrives.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlinx.coroutines.coroutineScope

private suspend fun requestVideoTicket(req: RpcRequest):
        ServiceResponse<MessageResponse<Mission.GetVideoTicketResp>> = coroutineScope {
    awaitVideoTicket(req)
}
