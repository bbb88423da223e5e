package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Every lateinit property must be set before onCallback runs, or it throws
 * UninitializedPropertyAccessException.
 */
class ProtoSuccessCallback : IRPCService.IRPCSuccess {
    lateinit var parser: (Message) -> MessageNano
    var callback: ILiveCallback<Any?>? = null
    lateinit var logTag: String
    lateinit var serviceName: String
    lateinit var methodName: String
    var requestId: Long = 0L
    lateinit var successContinuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    lateinit var failureContinuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    override fun onCallback(seq: Long, id: ServiceId?, message: Message) {
        var resumed = false
        try {
            val nano: MessageNano = parser.invoke(message)
            // The parsed message is put into the log only when LiveSdk.isEnabled.
            LiveSdk.log(logTag, "rsp $serviceName $methodName $requestId" + if (LiveSdk.isEnabled) " $nano" else "")
            successContinuation.resume(Pair(nano, null))
            resumed = true
            callback?.onDataLoaded(nano)
        } catch (e: Exception) {
            // Reached on any Exception from the parser, the logger or onDataLoaded; one raised
            // before the success resume is reported as -8888 with "parse fai" and the exception text.
            LiveSdk.log(logTag, "rsp parse fail $serviceName $methodName $requestId $e")
            if (resumed) return
            val code = Code("parse fai $e", -8888)
            failureContinuation.resume(Pair(null, code))
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
