/*
 * Adapts the RPC service's message callback to a coroutine waiting for a video ticket. Success and
 * failure both resume the continuation with a ServiceResponse, so errors reach the caller as
 * values, not exceptions.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

internal class VideoTicketMessageCallback(private val continuation: CancellableContinuation<ServiceResponse<MessageResponse<Mission.GetVideoTicketResp>>>) :
    IMessageCallback<Mission.GetVideoTicketResp> {

    override fun onMessageSuccess(response: MessageResponse<Mission.GetVideoTicketResp>) {
        continuation.resume(ServiceResponse.Success(response))
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // The Failure keeps the service's numeric code, its description and the optional
        // exception.
        continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
    }

    override fun get(): Mission.GetVideoTicketResp {
        return Mission.GetVideoTicketResp::class.java.newInstance()
    }

}
