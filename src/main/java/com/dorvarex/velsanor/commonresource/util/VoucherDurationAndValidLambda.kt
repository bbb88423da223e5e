/*
 * Performs one RPC to the privilege server for voucher duration and validity, then hands the
 * result to a waiting continuation. invoke builds the request and suspends until the callback
 * resumes an inner continuation with a success or failure wrapper. The wait is bounded by
 * request.timeout when that is non-zero. The RPC is launched on FreeVideoVoucher.scope, so the
 * callback may arrive from another coroutine while invoke stays suspended.
 */
package com.dorvarex.velsanor.commonresource.util

import com.velsanor.proto.nano.FindYouPrivilege
import com.google.protobuf.nano.MessageNano
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.core.MessageResponse
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import log.Logger
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * The outer continuation receives the final data, and invoke resumes it once, at its end.
 */
internal class VoucherDurationAndValidLambda(private val continuation: CancellableContinuation<MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>?>) {
    suspend operator fun invoke() {
        val scope = FreeVideoVoucher.scope
        val request =
            RpcRequest().apply {
                setReqParam(FindYouPrivilege.GetVoucherDurationValidReq().apply {
                    // The request asks only about voucher type 1, and the function and server
                    // names below route it on the RPC service.
                    voucherType = 1
                })
                setFunctionName("getVoucherDurationAndValid")
                setServerName("privilege")
            }
        // A timeout of zero means waiting without a limit, and any other value bounds the wait in
        // milliseconds.
        val response =
            if (request.timeout == 0L) {
                // No timeout configured: wait for the callback without a limit
                suspendCancellableCoroutine<ServiceResponse<MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>>> { continuation ->
                    scope.launch {
                        // If the scope's job is already cancelled, this throws before the request
                        // is sent, so no RPC goes out.
                        ensureActive()
                        AtomicReference(continuation)
                        val callback = object : IMessageCallback<FindYouPrivilege.GetVoucherDurationValidResp> {
                            override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>) {
                                // Resuming the inner continuation ends the suspension in invoke
                                // with the success wrapper.
                                continuation.resume(ServiceResponse.Success(response))
                            }

                            override fun onMessageFail(errorCode: ServiceFailResult, throwable: Exception?) {
                                continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, throwable))
                            }

                            // Returns a new, empty response instance, created through its
                            // no-argument constructor on every call.
                            override fun get(): FindYouPrivilege.GetVoucherDurationValidResp {
                                return FindYouPrivilege.GetVoucherDurationValidResp::class.java.newInstance()
                            }
                        }
                        VelsaNorRpcService.sendRequest(request, callback)
                    }
                }
            } else {
                // If neither callback fires in time, withTimeoutOrNull cancels the wait and yields
                // null, which becomes failure code -3.
                withTimeoutOrNull<ServiceResponse<MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>>>(request.timeout) {
                    suspendCancellableCoroutine<ServiceResponse<MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>>> { continuation ->
                        scope.launch {
                            ensureActive()
                            AtomicReference(continuation)
                            val callback = object : IMessageCallback<FindYouPrivilege.GetVoucherDurationValidResp> {
                                override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>) {
                                    continuation.resume(ServiceResponse.Success(response))
                                }

                                override fun onMessageFail(errorCode: ServiceFailResult, throwable: Exception?) {
                                    continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, throwable))
                                }

                                override fun get(): FindYouPrivilege.GetVoucherDurationValidResp {
                                    return FindYouPrivilege.GetVoucherDurationValidResp::class.java.newInstance()
                                }
                            }
                            VelsaNorRpcService.sendRequest(request, callback)
                        }
                    }
                } ?: ServiceResponse.Failure(-3, "may by timeout")
            }
        Logger.info(FreeVideoVoucher.TAG, "getVoucherDurationAndValid:" + response.data?.message)
        // Passes the response data on with no cancellation handler, and this is all the caller
        // receives.
        continuation.resume(response.data, null)
    }
}
