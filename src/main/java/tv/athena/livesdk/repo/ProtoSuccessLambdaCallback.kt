/*
 * Parses a successful RPC reply and reports it through two function fields rather than
 * continuations. onSuccess receives the parsed message, then callback, if set, gets onDataLoaded.
 * If any Exception escapes the try, both onFailure and onDataNotAvailable receive -8888 with
 * "parse fai" followed by the exception text.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class ProtoSuccessLambdaCallback : IRPCService.IRPCSuccess {
    lateinit var parser: (Message) -> MessageNano
    var callback: ILiveCallback<Any?>? = null
    lateinit var logTag: String
    lateinit var serviceName: String
    lateinit var methodName: String
    var requestId: Long = 0L
    lateinit var onSuccess: (MessageNano) -> Unit
    lateinit var onFailure: (Int, String) -> Unit
    override fun onCallback(seq: Long, id: ServiceId?, message: Message) {
        try {
            val nano: MessageNano = parser.invoke(message)
            // The parsed message is appended to the log line only when LiveSdk.isEnabled.
            LiveSdk.log(logTag, "rsp $serviceName $methodName $requestId" + if (LiveSdk.isEnabled) " $nano" else "")
            onSuccess.invoke(nano)
            callback?.onDataLoaded(nano)
        } catch (e: Exception) {
            LiveSdk.log(logTag, "rsp parse fail $serviceName $methodName $requestId $e")
            onFailure.invoke(-8888, "parse fai $e")
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
