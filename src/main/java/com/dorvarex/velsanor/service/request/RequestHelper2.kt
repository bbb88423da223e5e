package com.dorvarex.velsanor.service.request

import app.core.BillingResultFormatter
import app.core.GroupKey
import app.core.MessageResponse
import com.dorvarex.velsanor.service.perf.ContextCallback
import com.google.protobuf.nano.MessageNano
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.Log2
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

/**
 * Puts [RpcRequest]s on the service layer (the IService that the service config started) and
 * subscribes to broadcast groups.
 */
object RequestHelper2 {
    private const val TAG = "RequestHelper2"

    /** Code of a call made before the service layer is started. */
    const val CODE_SERVICE_NOT_READY = -2

    /**
     * Sends [req]; exactly one of the callback's result methods runs later. Throws
     * IllegalArgumentException when a common header holds a character a header cannot carry
     * (VelsaNorRpcService turns that into a failure).
     */
    fun <T : MessageNano> sendRequest(req: RpcRequest, callBack: IMessageCallback<T>) {
        val headers = RpcRequest.instance.headers + req.params
        checkHeaders(headers)
        val context = req.context
        val service = BillingResultFormatter.service
        if (service == null) {
            Log2.error(TAG, "sendRequest before the service is started: $req")
            callBack.onMessageFail(
                ServiceFailResult(CODE_SERVICE_NOT_READY, 0, 0, "service not started", 0L),
                IllegalStateException("service not started")
            )
            return
        }
        val message: MessageNano = req.reqParam ?: EmptyMessage()
        service.send(context, req.serverName, req.functionName, message, headers, ContextCallback(context, callBack))
    }

    /** Header values must be printable ASCII (no line breaks, no other scripts). */
    private fun checkHeaders(headers: Map<String, String>) {
        for ((key, value) in headers) {
            require(key.all { it in ' '..'~' } && value.all { it == '\t' || it in ' '..'~' }) {
                "header $key has an unsupported character"
            }
        }
    }

    /** Result of [singleRequest2]: [code] 0 with the [response], or the failure code. */
    class SingleResult(val code: Int, val message: String, val response: MessageNano?)

    /**
     * Sends [req] and waits for the answer. [onSuccess] gets the reply, [onFail] the failure;
     * the returned result carries either.
     */
    suspend fun <RSP : MessageNano> singleRequest2(
        req: RpcRequest,
        block: () -> RSP,
        onSuccess: (RSP) -> Unit,
        onFail: (ServiceFailResult) -> Unit,
    ): SingleResult = suspendCancellableCoroutine { cont ->
        sendRequest(req, object : IMessageCallback<RSP> {
            override fun get(): RSP = block()

            override fun onMessageSuccess(response: MessageResponse<RSP>) {
                onSuccess(response.message)
                if (cont.isActive) cont.resume(SingleResult(0, "", response.message))
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                onFail(errorCode)
                if (cont.isActive) cont.resume(SingleResult(errorCode.code, errorCode.description, null))
            }
        })
    }

    /** Subscribes to the broadcasts of group ([groupType], [groupId]). */
    fun registerGroup(groupType: Long, groupId: Long) {
        Log2.info(TAG, "registerGroup $groupType $groupId")
        BillingResultFormatter.subscribe(arrayListOf(GroupKey(groupType, groupId)), LogSubscribeCallback("registerGroup $groupType $groupId"))
    }

    /** Leaves group ([groupType], [groupId]). */
    fun unregisterGroup(groupType: Long, groupId: Long) {
        Log2.info(TAG, "unregisterGroup $groupType $groupId")
        BillingResultFormatter.unsubscribe(arrayListOf(GroupKey(groupType, groupId)), LogSubscribeCallback("unregisterGroup $groupType $groupId"))
    }

    private class LogSubscribeCallback(private val what: String) : ISubscribeGroupTypeCallback {
        override fun onSuccess(context: String, result: Int) {
            Log2.info(TAG, "$what ok")
        }

        override fun onFail(resultCode: ServiceFailResult, e: Exception?) {
            Log2.error(TAG, "$what failed: $resultCode")
        }
    }

    /** Stands for a request that carries no message: encodes to no bytes. */
    private class EmptyMessage : MessageNano() {
        override fun mergeFrom(input: com.google.protobuf.nano.CodedInputByteBufferNano): MessageNano {
            while (true) {
                val tag = input.readTag()
                if (tag == 0 || !com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) return this
            }
        }
    }
}
