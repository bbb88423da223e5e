/*
 * Turns the callback-based VelsaNorRpcService.sendRequest into a suspending call that yields a
 * ServiceResponse for the newbie mission group progress request. The coroutine stays suspended
 * until one of the callback methods resumes it. No cancellation handler is registered, so
 * cancelling the coroutine does not reach the request itself.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.nano.SpfMission
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * 发送新手任务组进度请求
 *
 * 请求成功后以 [ServiceResponse.Success] 恢复协程；
 * 请求失败后以 [ServiceResponse.Failure] 恢复协程，带上 errorCode、msg 和异常
 *
 * @return  [SpfMission.GetRegisterMissionGroupProgressInfoResp] 的请求结果
 */
private suspend fun sendNewbieMissionRequest(req: RpcRequest): ServiceResponse<SpfMission.GetRegisterMissionGroupProgressInfoResp> =
    suspendCancellableCoroutine { continuation ->
        val ref = AtomicReference(continuation)
        // Each callback resumes the continuation. A failure wraps code, description and e in
        // ServiceResponse.Failure. A success wraps the reply message in ServiceResponse.Success.
        VelsaNorRpcService.sendRequest(
            req,
            object : IMessageCallback<SpfMission.GetRegisterMissionGroupProgressInfoResp> {
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    // If the coroutine has already been cancelled, this resume is ignored and the
                    // caller sees the cancellation instead.
                    continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                }

                // Creates the empty response by reflection through its no-argument constructor.
                override fun get(): SpfMission.GetRegisterMissionGroupProgressInfoResp =
                    SpfMission.GetRegisterMissionGroupProgressInfoResp::class.java.newInstance()

                override fun onMessageSuccess(response: MessageResponse<SpfMission.GetRegisterMissionGroupProgressInfoResp>) {
                    // The reply message is wrapped without checking its code, so a reply with a
                    // non-zero code still comes back as Success.
                    continuation.resume(ServiceResponse.Success(response.message))
                }
            }
        )
    }
