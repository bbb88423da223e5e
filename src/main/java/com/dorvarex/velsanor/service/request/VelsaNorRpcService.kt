/*
 * Wraps a callback-based RPC send and builds coroutine versions on top of it. sendRequest turns an
 * IllegalArgumentException from RequestHelper2 into a failure callback, a toast and a monitor
 * cancel. The suspend functions pause on a cancellable continuation and resume it with a Success
 * or Failure ServiceResponse from the callback. The reified response type is created by reflection
 * and passed to initBlock. Variants taking a scope launch the send in that scope and cancel the
 * continuation if that job ends with an exception, while the others send from the caller's own
 * coroutine.
 */
package com.dorvarex.velsanor.service.request

import android.os.Bundle
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.service.perf.VelsaNorRpcMonitor
import com.google.protobuf.nano.MessageNano
import app.core.MessageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.Log2
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.IMessageCusRetryCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.toast.ToastUtil
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

object VelsaNorRpcService {

    /**
     * Callers receive failures through callBack; an invalid request is only logged and is still
     * sent, and only an IllegalArgumentException thrown by RequestHelper2.sendRequest is caught
     * here.
     */
    fun <T : MessageNano> sendRequest(req: RpcRequest, callBack: IMessageCallback<T>) {
        if (!req.isValid())
            Log2.error("VelsaNorRpcService", "paramerror $req")
        try {
            RequestHelper2.sendRequest(req, callBack)
        } catch (e: IllegalArgumentException) {
            // The value 777 fills every numeric field of the failure result, and the
            // unsupported-character string is its description.
            callBack.onMessageFail(
                ServiceFailResult(
                    777,
                    777,
                    777,
                    getStringById(R.string.service_req_not_support_char),
                    777
                ), e
            )
            ToastUtil.showToast(getStringById(R.string.service_req_not_support_char))
            // The monitor is told about the cancel using req.context, after the toast is shown.
            VelsaNorRpcMonitor.rpcCancel(req.context)
        }
    }

    suspend inline fun <reified RSP : MessageNano> sendMsgIn(
        scope: CoroutineScope,
        req: RpcRequest,
        noinline initBlock: (RSP) -> Unit = {},
    ): ServiceResponse<MessageResponse<RSP>> = suspendCancellableCoroutine { continuation ->
        scope.launch {
            // If the launched job is already cancelled, this throws before anything is sent, and
            // invokeOnCompletion then cancels the continuation with that exception.
            ensureActive()
            // the reference is created and discarded
            AtomicReference(continuation)
            sendRequest(req, object : IMessageCallback<RSP> {
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                }

                // get builds an RSP through its no-argument constructor and lets initBlock fill it
                // before the response is parsed into it.
                override fun get(): RSP = RSP::class.java.newInstance().also { initBlock(it) }

                override fun onMessageSuccess(response: MessageResponse<RSP>) {
                    continuation.resume(ServiceResponse.Success(response))
                }
            })
        }.invokeOnCompletion { e -> if (e != null) continuation.cancel(e) }
    }

    suspend inline fun <reified RSP : MessageNano> sendMsgIn(
        req: RpcRequest,
        noinline initBlock: (RSP) -> Unit = {},
    ): ServiceResponse<MessageResponse<RSP>> = coroutineScope {
        // ensureActive here checks the enclosing coroutineScope, so a caller that is already
        // cancelled sends no request.
        suspendCancellableCoroutine { continuation ->
            ensureActive()
            sendRequest(req, object : IMessageCallback<RSP> {
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    continuation.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                }

                override fun get(): RSP = RSP::class.java.newInstance().also { initBlock(it) }

                override fun onMessageSuccess(response: MessageResponse<RSP>) {
                    continuation.resume(ServiceResponse.Success(response))
                }
            })
        }
    }

    suspend inline fun <reified RSP : MessageNano> sendMsg(
        req: RpcRequest,
        noinline initBlock: (RSP) -> Unit = {},
    ): ServiceResponse<MessageResponse<RSP>> = coroutineScope {
        // Cancelling the caller cancels the suspended continuation inside sendMsgIn.
        sendMsgIn(req, initBlock)
    }

    suspend inline fun <reified RSP : MessageNano> sendMsg(
        scope: CoroutineScope,
        req: RpcRequest,
        noinline initBlock: (RSP) -> Unit = {},
    ): ServiceResponse<MessageResponse<RSP>> = coroutineScope {
        sendMsgIn(scope, req, initBlock)
    }


    interface CallBack<T : MessageNano> : IMessageCallback<T> {
    }

    /**
     * The retry strategy is an empty Bundle, and subclasses still implement the remaining callback
     * methods.
     */
    abstract class DefaultRetryCallback<T : MessageNano> : IMessageCusRetryCallback<T> {

        override fun getRetryStrategy(): Bundle {
            return Bundle()
        }
    }

}
