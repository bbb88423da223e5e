/*
 * Reports a failed RPC call. It logs the incoming Code, then resumes the continuation with
 * Pair(null, a fresh Code holding the same desc and value). The optional callback is then notified
 * through onDataNotAvailable with the value and desc.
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

class ServiceFailCallbackAlt(
    val logTag: String,
    val serviceName: String,
    val methodName: String,
    val requestId: Long,
    val callback: ILiveCallback<Any?>?,
    val continuation: CancellableContinuation<Pair<MessageNano?, Code?>>
) : IRPCService.IRPCFailed {
    override fun onCallback(seq: Long, id: ServiceId?, code: Code, message: Message?) {
        LiveSdk.log(logTag, "rsp fail $serviceName $methodName $requestId $code")
        continuation.resume(Pair(null, Code(code.desc, code.value)))
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
