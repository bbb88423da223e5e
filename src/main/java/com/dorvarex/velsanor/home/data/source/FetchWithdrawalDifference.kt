/*
 * Asks the mission center for the withdrawal difference and returns its reply as a suspend call
 * that never fails. The outer function runs the request in a GlobalScope coroutine, applies the
 * request's timeout and resumes with the reply or an empty default. The private helper turns the
 * callback-based VelsaNorRpcService.sendRequest into a suspension, resuming once with Success or
 * Failure.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.nano.SpfMission
import app.core.MessageResponse
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import log.Logger
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

suspend fun getWithdrawalDifference(): SpfMission.GetWithdrawalDifferenceResp = suspendCancellableCoroutine<SpfMission.GetWithdrawalDifferenceResp> { c ->
    GlobalScope.launch {
        val rpcRequest = RpcRequest()
        rpcRequest.setReqParam(SpfMission.GetWithdrawalDifferenceReq())
        rpcRequest.setFunctionName("getWithdrawalDifference")
        rpcRequest.setServerName("missionCenter")

        // A timeout of 0 waits for the reply without a time limit
        val res = if (rpcRequest.timeout == 0L) {
            sendWithdrawalDifferenceRequest(rpcRequest)
        } else {
            withTimeoutOrNull(rpcRequest.timeout) {
                // The helper is an extension on CoroutineScope, so its inner launch is started in
                // the outer launch scope rather than in the timeout block's scope.
                this@launch.sendWithdrawalDifferenceRequest(rpcRequest)
            } ?: ServiceResponse.Failure(-3, "may by timeout")
        }
        // Failures, timeouts and replies without a message all fall back to an empty response
        // object, so callers get a value rather than an exception.
        val res2 = res.data?.message ?: SpfMission.GetWithdrawalDifferenceResp()
        Logger.info("HomeRepository", "getWithdrawalDifferenceReq isSuccess:${res.isSuccess} $res2")
        c.resume(res2, null)
    }
}

private suspend fun CoroutineScope.sendWithdrawalDifferenceRequest(
    rpcRequest: RpcRequest
): ServiceResponse<MessageResponse<SpfMission.GetWithdrawalDifferenceResp>> =
    suspendCancellableCoroutine { continuation ->
        launch {
            // If the scope is already cancelled, this throws before the request is sent, and no
            // callback ever resumes the continuation.
            ensureActive()
            AtomicReference(continuation)
            VelsaNorRpcService.sendRequest(rpcRequest, object : IMessageCallback<SpfMission.GetWithdrawalDifferenceResp> {
                override fun get(): SpfMission.GetWithdrawalDifferenceResp {
                    // Each call gives a fresh, empty response instance, created by reflection.
                    return SpfMission.GetWithdrawalDifferenceResp::class.java.newInstance()
                }

                override fun onMessageSuccess(response: MessageResponse<SpfMission.GetWithdrawalDifferenceResp>) {
                    continuation.resume(ServiceResponse.Success(response))
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    // The service's failure code, description and optional exception are carried
                    // into the Failure.
                    continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                }
            })
        }
    }
