package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Success handler: parses an InterconnectResp, rewrites its base result, starts a heartbeat on
 * code 0, then hands the response to the callback.
 */
class InterconnectRespHeartbeatCallback(
    val tag: String,
    val methodName: String,
    val serviceName: String,
    val requestId: Long,
    val callback: ILiveCallback<Any?>?,
    val isChannelHeartbeat: Boolean,
    val connectId: Long,
    val bzType: Int
) : IRPCService.IRPCSuccess {

    override fun onCallback(reqId: Long, serviceId: ServiceId, message: Message) {
        try {
            val rsp = parseBody(Lpfm2ClientInterconnect.InterconnectResp(), message)

            val baseResp = rsp.baseResp
            // A non-blank showMessage replaces the plain message
            if (baseResp.showMessage.isNotBlank()) {
                baseResp.message = baseResp.showMessage
            }
            // Code 100 carries a sub code that is reported in its place
            if (baseResp.code == 100) {
                // This runs after the showMessage swap, so a non-zero subMessage wins. For
                // example, code 100 with subCode 5 is reported as code 5.
                val subCode = baseResp.innerCode
                if (subCode != 0) {
                    baseResp.code = subCode
                    baseResp.message = baseResp.innerMessage
                }
            }

            // The whole response is logged only when logging is enabled.
            LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp $methodName $serviceName $requestId $rsp" else "rsp $methodName $serviceName $requestId")

            // This tests the code after the rewrite, so a code-100 reply with a non-zero sub code
            // starts no heartbeat.
            if (rsp.baseResp?.code == 0) {
                if (isChannelHeartbeat) {
                    HeartBeatRepo.forceChannelHeartbeat()
                } else {
                    HeartBeatRepo.startConnectHeartbeat(connectId.toString(), bzType, 0L)
                }
            }
            callback?.onDataLoaded(rsp)
        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $methodName $serviceName $requestId $e")
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
