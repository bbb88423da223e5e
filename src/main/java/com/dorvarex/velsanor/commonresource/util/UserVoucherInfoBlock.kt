/*
 * Suspends the caller until the user-voucher RPC answers, then returns the outcome as a
 * ServiceResponse instead of throwing. suspendCancellableCoroutine captures the caller's
 * continuation. A coroutine launched in the receiver scope sends the request, and the
 * GetUserVoucherMapResp callback resumes that continuation with Failure or Success, which becomes
 * the return value.
 */
package com.dorvarex.velsanor.commonresource.util

import app.core.MessageResponse
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

/**
 * 在 scope 中发起请求并挂起等待结果
 * 获取用户优惠券
 */
internal suspend fun CoroutineScope.userVoucherInfoBlock(req: RpcRequest): ServiceResponse<MessageResponse<*>> {
    // Here `it` is the caller's continuation. The caller stays suspended until a callback resumes
    // it, or until the caller is cancelled, which ends the wait with CancellationException.
    return suspendCancellableCoroutine {
        // The send runs as a child of the receiver scope, so its lifetime follows that scope, not
        // the suspended caller.
        launch {
            // Stops the launched child before sending if the receiver scope has already been
            // cancelled.
            ensureActive()
            AtomicReference(it)
            VelsaNorRpcService.sendRequest(
                    req,
                    object : IMessageCallback<FindYouPrivilege.GetUserVoucherMapResp> {
                        override fun get(): FindYouPrivilege.GetUserVoucherMapResp {
                            return FindYouPrivilege.GetUserVoucherMapResp::class.java.newInstance()
                        }

                        // Failure carries the error code, the description and an exception that
                        // may be null.
                        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                            it.resume(
                                    ServiceResponse.Failure(errorCode.code, errorCode.description, e)
                            )
                        }

                        override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.GetUserVoucherMapResp>) {
                            it.resume(ServiceResponse.Success(response))
                        }

                    }
            )
        }
    }
}
