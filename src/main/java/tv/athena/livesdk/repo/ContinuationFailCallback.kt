/*
 * Turns a failed RPC reply into a log entry, a resumed coroutine and an optional listener
 * notification, using context fixed at construction.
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

internal class ContinuationFailCallback(
    val logTag: String,
    val serviceName: String,
    val methodName: String,
    val requestId: Long,
    val callback: ILiveCallback<Any?>?,
    val continuation: CancellableContinuation<Any?>
) : IRPCService.IRPCFailed {
    override fun onCallback(rspSeq: Long, serviceId: ServiceId, code: Code, message: Message) {
            LiveSdk.log(logTag, "rsp fail $serviceName $methodName $requestId $code")
        // Resumes normally with (null, Code) so the awaiting coroutine reads the error from the
        // pair instead of catching an exception.
        Result.success(null to Code(code.desc, code.value)).let { continuation.resumeWith(it) }
            callback?.onDataNotAvailable(code.value, code.desc)
    }
}
