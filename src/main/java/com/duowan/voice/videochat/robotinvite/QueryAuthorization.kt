/*
 * Turns the callback-based authorization query into a suspending call. It returns either a Success
 * wrapping the server message or a Failure carrying the error code, description and exception. The
 * request is sent from the IO dispatcher, and the caller stays suspended until the RPC layer calls
 * one of the two callback methods, which resumes the wait.
 */
package com.duowan.voice.videochat.robotinvite

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.core.MessageResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

private suspend fun queryAuthorization(req: RpcRequest): ServiceResponse<MessageResponse<VideoMatch.RobotMatchAuthorizeResp>> =
    withContext(Dispatchers.IO) {
        coroutineScope {
            suspendCancellableCoroutine { continuation ->
                // Do not send the request if the scope is already cancelled
                ensureActive()
                VelsaNorRpcService.sendRequest(req,
                    object : IMessageCallback<VideoMatch.RobotMatchAuthorizeResp> {
                        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                            // The Failure keeps the numeric code and the description of the
                            // ServiceFailResult, together with the exception, which may be null.
                            continuation.resume(
                                ServiceResponse.Failure(
                                    errorCode.code,
                                    errorCode.description,
                                    e
                                )
                            )
                        }

                        override fun onMessageSuccess(response: MessageResponse<VideoMatch.RobotMatchAuthorizeResp>) {
                            continuation.resume(ServiceResponse.Success(response))
                        }

                        override fun get(): VideoMatch.RobotMatchAuthorizeResp = VideoMatch.RobotMatchAuthorizeResp()

                    }
                )
            }
        }
    }
