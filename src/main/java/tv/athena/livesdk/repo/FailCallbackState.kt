/*
 * Logs a failed RPC reply and delivers its error twice: first as a (null, Code) pair resuming the
 * coroutine held in continuation, then as value and description to the optional callback.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class FailCallbackState : IRPCService.IRPCFailed {
    lateinit var logTag: String
    lateinit var serviceName: String
    lateinit var methodName: String
    var requestId = 0L
    var callback: ILiveCallback<Any?>? = null
    lateinit var continuation: CancellableContinuation<Any?>
    /**
     * Every lateinit field has to be assigned before this runs, otherwise access throws.
     */
    override fun onCallback(rspSeq: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.log(logTag, "rsp fail $serviceName $methodName $requestId $code")
        Result.success(null to Code(code.desc, code.value)).let { continuation.resumeWith(it) }
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
