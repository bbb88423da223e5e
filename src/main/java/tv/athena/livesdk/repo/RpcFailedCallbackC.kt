/*
 * Handles a failed RPC call by logging service, method, start time and failure code, then
 * forwarding the code's value and description to the callback.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class RpcFailedCallbackC(val tag: String, val service: String, val method : String, val startTime : Long, val callback: ILiveCallback<*>?) : IRPCService.IRPCFailed{
    override fun onCallback(seq: Long, id: ServiceId?, code: Code?, message: Message?) {
        LiveSdk.log(tag, "rsp fail ${service} ${method} ${startTime} ${code}")
        // When a callback is set, code must be non-null, or !! throws here.
        if (callback != null) callback.onDataNotAvailable(code!!.value, code.desc)
    }

}
