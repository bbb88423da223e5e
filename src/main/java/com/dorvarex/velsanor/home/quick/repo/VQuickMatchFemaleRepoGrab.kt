/*
 * Turns the callback-based RPC service into a suspending rob-match call. grabRobMatch suspends and
 * launches a job in the given scope to send the request. The callback then resumes the
 * continuation with a Success or Failure value. If that job ends with an exception or cancellation
 * while the continuation is still active, the cause is thrown to the caller.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.core.MessageResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * 在 scope 中发出抢单请求，挂起直到回调给出结果。
 */
internal suspend fun VQuickMatchFemaleRepo.grabRobMatch(scope: CoroutineScope, req: RpcRequest) =
    suspendCancellableCoroutine<ServiceResponse<MessageResponse<VideoMatch.RobMatchResp>>> { cont ->
        scope.launch {
            // Runs inside the launched job, so the ensureActive in sendRobMatchRequest checks that
            // job's cancellation.
            sendRobMatchRequest(cont, req)
        }.invokeOnCompletion { cause ->
            if (cause != null && cont.isActive) cont.resumeWithException(cause)
        }
    }

/**
 * 发送请求，成功或失败时恢复 cont。
 */
internal fun CoroutineScope.sendRobMatchRequest(
    cont: CancellableContinuation<ServiceResponse<MessageResponse<VideoMatch.RobMatchResp>>>,
    req: RpcRequest,
) {
    // Throws CancellationException before any request goes out if the scope is already cancelled,
    // and the completion handler above then passes it to cont.
    ensureActive()
    AtomicReference(cont)
    VelsaNorRpcService.sendRequest(req, object : IMessageCallback<VideoMatch.RobMatchResp> {
        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
            // Service errors are not thrown here; they return as a Failure carrying the error code
            // and description.
            cont.resume(
                ServiceResponse.Failure(errorCode.code, errorCode.description, e)
            )
        }

        override fun get(): VideoMatch.RobMatchResp {
            // Builds an empty response by reflection, which needs a public no-arg constructor.
            return VideoMatch.RobMatchResp::class.java.newInstance()
        }

        override fun onMessageSuccess(response: MessageResponse<VideoMatch.RobMatchResp>) {
            cont.resume(
                ServiceResponse.Success(response as MessageResponse<VideoMatch.RobMatchResp>)
            )
        }
    })
}
