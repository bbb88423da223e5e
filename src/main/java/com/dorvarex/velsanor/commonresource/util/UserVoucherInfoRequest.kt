/*
 * Sends the user-voucher RPC and resumes a caller-supplied continuation with the outcome wrapped
 * as a ServiceResponse. Both the success and failure callbacks of the GetUserVoucherMapResp
 * callback resume that same continuation.
 */
package com.dorvarex.velsanor.commonresource.util

import app.core.MessageResponse
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

/**
 * 获取用户优惠券
 */
private suspend fun CoroutineScope.userVoucherInfoRequest(continuation: CancellableContinuation<ServiceResponse<MessageResponse<*>>>,
                                                          req: RpcRequest) {
    // If the scope is no longer active, this throws CancellationException and no request is sent.
    ensureActive()
    AtomicReference(continuation)
    VelsaNorRpcService.sendRequest(
            req,
            object : IMessageCallback<FindYouPrivilege.GetUserVoucherMapResp> {
                // Builds an empty GetUserVoucherMapResp through its no-argument constructor, using
                // reflection.
                override fun get(): FindYouPrivilege.GetUserVoucherMapResp {
                    return FindYouPrivilege.GetUserVoucherMapResp::class.java.newInstance()
                }

                // Reports the failure as a value holding the code, the description and an optional
                // exception, instead of throwing.
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    continuation.resume(
                            ServiceResponse.Failure(errorCode.code, errorCode.description, e)
                    )
                }

                // The full MessageResponse is passed through unchanged inside Success, and the
                // caller extracts the voucher data.
                override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.GetUserVoucherMapResp>) {
                    continuation.resume(ServiceResponse.Success(response))
                }

            }
    )
}
