/*
 * Wraps an IMessageCallback so that each RPC reports its context string to VelsaNorRpcMonitor. The
 * start is reported when the wrapper is constructed, and a failure or success is reported just
 * before the wrapped callback receives the same result.
 */
package com.dorvarex.velsanor.service.perf

import app.core.MessageResponse
import com.google.protobuf.nano.MessageNano
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class ContextCallback<T : MessageNano>(
    private val context: String,
    private val callBack: IMessageCallback<T>
) : IMessageCallback<T> {

    init {
        VelsaNorRpcMonitor.rpcStart(context)
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        VelsaNorRpcMonitor.rpcFailed(context)
        callBack.onMessageFail(errorCode, e)
    }

    override fun onMessageSuccess(response: MessageResponse<T>) {
        VelsaNorRpcMonitor.rpcSucceeded(context)
        callBack.onMessageSuccess(response)
    }

    override fun get(): T {
        // The get call goes straight to the wrapped callback and reports nothing to the monitor.
        return callBack.get()
    }
}
