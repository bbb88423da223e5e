package com.dorvarex.velsanor.service.request

import app.core.BillingResultFormatter
import app.core.MessageResponse
import app.core.ProtoResponse
import com.google.protobuf.nano.MessageNano
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.service.api.IDataCallback
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * Suspending calls that give a [ServiceResponse]. [send] also checks the reply's own result code:
 * a reply whose [code] is not 0 is a [ServiceResponse.Failure] with that code and its [message].
 */
object RequestHelper {

    /**
     * Sends [request] and waits. [block] makes the empty reply the answer is read into; [code] and
     * [message] read the reply's result code and text (by default every reply counts as success).
     */
    suspend fun <RSP : MessageNano> send(
        request: RpcRequest,
        block: () -> RSP,
        code: RSP.() -> Int = { 0 },
        message: RSP.() -> String? = { null },
    ): ServiceResponse<RSP> = suspendCancellableCoroutine { cont ->
        RequestHelper2.sendRequest(request, object : IMessageCallback<RSP> {
            override fun get(): RSP = block()

            override fun onMessageSuccess(response: MessageResponse<RSP>) {
                val reply = response.message
                val resultCode = reply.code()
                cont.resumeOnce(
                    if (resultCode == 0) ServiceResponse.Success(reply)
                    else ServiceResponse.Failure(resultCode, reply.message())
                )
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                cont.resumeOnce(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
            }
        })
    }

    /**
     * Sends [request] and waits for the undecoded answer, which [parse] reads, e.g.
     * `RequestHelper.request(req) { parseFrom(GetImTabTipResp()) }`.
     */
    suspend fun <RSP> request(
        request: RpcRequest,
        parse: ResponseParser.() -> RSP,
    ): ServiceResponse<RSP> = suspendCancellableCoroutine { cont ->
        val headers = RpcRequest.instance.headers + request.params
        val service = BillingResultFormatter.service
        if (service == null) {
            cont.resumeOnce(ServiceResponse.Failure(RequestHelper2.CODE_SERVICE_NOT_READY, "service not started"))
            return@suspendCancellableCoroutine
        }
        val body = request.reqParam?.let { MessageNano.toByteArray(it) } ?: ByteArray(0)
        service.send(
            request.context, request.serverName, request.functionName, body, "protobuf", "", headers,
            object : IDataCallback {
                override fun onMessageSuccess(response: ProtoResponse) {
                    val result = try {
                        ServiceResponse.Success(ResponseParser(response.message).parse())
                    } catch (e: Exception) {
                        ServiceResponse.Failure(0, "Parse message fail: ${e.message}", e)
                    }
                    cont.resumeOnce(result)
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    cont.resumeOnce(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                }
            })
    }

    private fun <T> CancellableContinuation<T>.resumeOnce(value: T) {
        if (isActive) resume(value)
    }
}

/** The undecoded answer of [RequestHelper.request]. */
class ResponseParser(val data: ByteArray) {
    /** Reads the answer into [message] and returns it. */
    fun <T : MessageNano> parseFrom(message: T): T = MessageNano.mergeFrom(message, data)
}

/** [RequestHelper.send] of [request]. */
suspend fun <RSP : MessageNano> send(
    request: RpcRequest,
    block: () -> RSP,
    code: RSP.() -> Int = { 0 },
    message: RSP.() -> String? = { null },
): ServiceResponse<RSP> = RequestHelper.send(request, block, code, message)

/** [RequestHelper.send] of this request. */
@JvmName("sendThis")
suspend fun <RSP : MessageNano> RpcRequest.send(
    block: () -> RSP,
    code: RSP.() -> Int = { 0 },
    message: RSP.() -> String? = { null },
): ServiceResponse<RSP> = RequestHelper.send(this, block, code, message)
