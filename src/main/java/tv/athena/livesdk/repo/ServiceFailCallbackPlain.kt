/*
 * Handles a failed RPC call, with its fields assigned after construction instead of through a
 * constructor. logTag, serviceName, methodName and continuation are lateinit and must be set
 * before onCallback runs. onCallback logs the Code, resumes the continuation with a null message
 * and a copied Code, and then notifies callback.
 */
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

class ServiceFailCallbackPlain : IRPCService.IRPCFailed {
    lateinit var logTag: String
    lateinit var serviceName: String
    lateinit var methodName: String
    var requestId: Long = 0L
    var callback: ILiveCallback<Any?>? = null
    lateinit var continuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    override fun onCallback(seq: Long, id: ServiceId?, code: Code, message: Message?) {
        LiveSdk.log(logTag, "rsp fail $serviceName $methodName $requestId $code")
        continuation.resume(Pair(null, Code(code.desc, code.value)))
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
