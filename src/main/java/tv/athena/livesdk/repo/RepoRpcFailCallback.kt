/*
 * Handles a failed RPC by logging it, resuming the suspended coroutine with a null result paired
 * with the failure code, and then passing that code's value and description to the optional
 * callback.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class RepoRpcFailCallback<T>(
    val tag: String,
    val methodName: String,
    val serviceName: String,
    val requestId: Long,
    val callback: ILiveCallback<Any?>?,
    val continuation: CancellableContinuation<Any?>
) : IRPCService.IRPCFailed {

    override fun onCallback(reqId: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.log(tag, "rsp fail $methodName $serviceName $requestId $code")
        val value = code.value
        val desc = code.desc
        // The first element is null because a failed call has no result, and the second is a new
        // Code built from the received code's desc and value.
        continuation.resume(Pair<T?, Code>(null, Code(desc, value)))
        // This runs after the resume, so the coroutine has already been handed the failure when
        // the callback is notified.
        callback?.onDataNotAvailable(value, desc)
    }
}
