/*
 * Turns the callback-based RPC send for a video codec type report into a suspend function. The
 * coroutine suspends until the callback fires, and either outcome resumes it with a
 * ServiceResponse, so server-reported failures come back as a Failure value instead of being
 * thrown.
 */
package com.duowan.voice.videochat

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import app.core.MessageResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

suspend fun sendMsg(req: RpcRequest): ServiceResponse<MessageResponse<ReportVideoCodecTypeResp>> = coroutineScope {
        // Throws CancellationException before sending if the caller is already cancelled, so no
        // request goes out.
        ensureActive()
        suspendCancellableCoroutine<ServiceResponse<MessageResponse<ReportVideoCodecTypeResp>>> { cont ->
            VelsaNorRpcService.sendRequest(req, object : IMessageCallback<ReportVideoCodecTypeResp> {
                override fun onMessageFail(error: ServiceFailResult, exception: Exception?) {
                    // Carries the service error code, its description and any exception through to
                    // the caller unchanged.
                    cont.resume(
                        ServiceResponse.Failure(
                            code = error.code,
                            message = error.description,
                            exception = exception
                        )
                    )
                }

                override fun onMessageSuccess(response: MessageResponse<ReportVideoCodecTypeResp>) {
                    cont.resume(ServiceResponse.Success(response))
                }

                override fun get(): ReportVideoCodecTypeResp {
                    // Gives the callback an empty response instance built by reflection through
                    // the type's no-argument constructor.
                    return ReportVideoCodecTypeResp::class.java.newInstance()
                }
            })
        }
    }
