package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Failure handler: logs the RPC code, then passes its value and description unchanged to the
 * callback, if one is set.
 */
class CodeForwardingFailCallbackB(
    val tag: String,
    val methodName: String,
    val serviceName: String,
    val requestId: Long,
    val callback: ILiveCallback<Any?>?
) : IRPCService.IRPCFailed {

    override fun onCallback(reqId: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.log(tag, "rsp fail $methodName $serviceName $requestId $code")
        val value = code.value
        val desc = code.desc
        callback?.onDataNotAvailable(value, desc)
    }
}
