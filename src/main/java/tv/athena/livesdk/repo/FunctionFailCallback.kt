/*
 * Logs a failed RPC reply, then forwards its error value and description to the failHandler
 * function and then to the optional callback; no coroutine is resumed here.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class FunctionFailCallback : IRPCService.IRPCFailed {
    lateinit var logTag: String
    lateinit var serviceName: String
    var requestId = 0L
    var callback: ILiveCallback<Any?>? = null
    lateinit var methodName: String

    /**
     * Must be set before any failure arrives; unset lateinit access throws.
     */
    lateinit var failHandler : (Int, String) -> Unit

    override fun onCallback(rspSeq: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.log(logTag, "rsp fail $serviceName $methodName $requestId $code")
        failHandler(code.value, code.desc)
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
