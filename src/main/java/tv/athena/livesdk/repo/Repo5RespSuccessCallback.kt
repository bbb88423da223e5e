package tv.athena.livesdk.repo

import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.irpcservice.IRPCService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Success handler for Repo5 replies. It parses the body, rewrites its base response in place, then
 * passes it to the callback.
 */
internal class Repo5RespSuccessCallback(private val tag: String, private val method: String?, private val info: String, private val timestamp: Long, private val callback: ILiveCallback<Lpfm2ClientInterconnect.Repo5Resp>?) : IRPCService.IRPCSuccess {
    override fun onCallback(provider: Long, destParam: ServiceId, responseMsg: Message) {
        try {
            val body = parseBody(Lpfm2ClientInterconnect.Repo5Resp(), responseMsg)
            val baseRsp = body.baseResp
            val headerCode = baseRsp.code
            val showMessage = baseRsp.showMessage
            // This runs before the code 100 check, so innerMessage wins over showMessage. For
            // example, code 100 with innerCode 7 ends as code 7 with innerMessage.
            if (!showMessage.isBlank()) {
                baseRsp.message = baseRsp.showMessage
            }
            // code 100 defers to a non-zero inner code and its message
            if (baseRsp.code == 100) {
                if (baseRsp.innerCode != 0) {
                    baseRsp.code = baseRsp.innerCode
                    baseRsp.message = baseRsp.innerMessage
                }
            }
            // The full body is logged only while LiveSdk.isEnabled.
            LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp $method $info $timestamp $body" else "rsp $method $info $timestamp")
            callback?.onDataLoaded(body)
        } catch (e: Exception) {
            // Any exception in the try lands here, including one thrown by onDataLoaded. It is
            // reported as -8888.
            LiveSdk.log(tag, "rsp parse fail $method $info $timestamp $e")
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
