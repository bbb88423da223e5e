package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Parses a StreamManageResp, normalises its baseResp and delivers it to callback. A null callback
 * only logs.
 */
class StreamManageRespSuccessCallbackB(
    private val tag: String,
    private val name: String,
    private val requestInfo: String,
    private val seq: Long,
    private val callback: ILiveCallback<Lpfm2ClientStreammanageSimply.StreamManageResp>?
) : IRPCService.IRPCSuccess {
    override fun onCallback(requestId: Long, id: ServiceId, message: Message) {
        try {
            val response = parseBody(Lpfm2ClientStreammanageSimply.StreamManageResp(), message).apply {
                // Prefer the server's show message and surface a nested error code
                val baseResp = this.baseResp.apply {
                    val code = this.code
                    val showMessage = this.showMessage
                    if (showMessage.isNotBlank()) {
                        this.message = this.showMessage
                    }
                    // Runs after the showMessage step, so subMsg wins. Code 100 with subCode 7
                    // becomes code 7 with msg subMsg.
                    if (this.code == 100) {
                        if (innerCode != 0) {
                            this.code = innerCode
                            this.message = innerMessage
                        }

                    }
                }
            }
            // The response body is logged only when LiveSdk.isEnabled.
            LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp $name $requestInfo $seq $response" else "rsp $name $requestInfo $seq")
            callback?.onDataLoaded(response)
        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $name $requestInfo $seq $e")
            // Parse failures reach callback as code -8888.
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
