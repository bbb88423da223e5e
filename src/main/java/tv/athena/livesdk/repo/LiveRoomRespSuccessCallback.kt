package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Success handler: parses a LiveRoomResp, rewrites its base result, then hands it to the callback.
 */
class LiveRoomRespSuccessCallback(
    val tag: String,
    val methodName: String,
    val serviceName: String,
    val requestId: Long,
    val callback: ILiveCallback<Any?>?
) : IRPCService.IRPCSuccess {

    override fun onCallback(reqId: Long, serviceId: ServiceId, message: Message) {
        try {
            val rsp = parseBody(Lpfm2ClientLiveroom.LiveRoomResp(), message)

            val baseResp = rsp.baseResp
            // A non-blank showMessage replaces the plain message
            if (baseResp.showMessage.isNotBlank()) {
                baseResp.message = baseResp.showMessage
            }
            // Code 100 carries a sub code that is reported in its place
            if (baseResp.code == 100) {
                // This runs after the showMessage swap, so a non-zero subMessage wins. For
                // example, code 100 with subCode 5 becomes code 5.
                val subCode = baseResp.innerCode
                if (subCode != 0) {
                    baseResp.code = subCode
                    baseResp.message = baseResp.innerMessage
                }
            }

            // The log shows the rewritten values, and the full response only when logging is
            // enabled.
            LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp $methodName $serviceName $requestId $rsp" else "rsp $methodName $serviceName $requestId")

            callback?.onDataLoaded(rsp)
        } catch (e: Exception) {
            // This also catches exceptions thrown by onDataLoaded, which are then reported as code
            // -8888.
            LiveSdk.log(tag, "rsp parse fail $methodName $serviceName $requestId $e")
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
