/*
 * Sends a user-videos RPC request inside a new child coroutine scope, suspending until the scoped
 * sender resumes with a success or failure response.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlinx.coroutines.coroutineScope

private suspend fun UserRepository.sendUserVideosRequest(req: RpcRequest) : ServiceResponse<MessageResponse<QueryUserVideosResp>>
    = coroutineScope {sendUserVideosRequestScoped(req)}
