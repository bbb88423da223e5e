/*
 * Handles a successful channel-join RPC by parsing the body into a ChannelJoinRsp. It rewrites
 * baseResp so the listener sees the most specific code and message, logs the reply and delivers it
 * through onDataLoaded. A parse failure, or any other exception raised inside the try, reaches
 * onDataNotAvailable with -8888 and the exception text.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class ChannelJoinSuccessCallback(
    private val tag: String,
    private val method: String,
    private val params: String,
    private val seqId: Long,
    private val liveCallback: ILiveCallback<Lpfm2ClientChannel.ChannelJoinRsp>?
) : IRPCService.IRPCSuccess {
    override fun onCallback(
        request: Long,
        serviceId: ServiceId,
        message: Message
    ) {
        try {
            val rsp = parseBody(
                Lpfm2ClientChannel.ChannelJoinRsp(),
                message
            )
            // prefer the user-facing text; code 100 wraps an inner error
            rsp.baseResp.apply {
                if (showMessage.isNotBlank()) {
                    this.message = showMessage
                }
                if (code == 100 && innerCode != 0) {
                    code = innerCode
                    this.message = innerMessage
                }
            }
            LiveSdk.log(
                tag,
                if (LiveSdk.isEnabled) "rsp $method $params $seqId $rsp" else "rsp $method $params $seqId"
            )
            // The response is delivered even when baseResp.code is non-zero, so the listener must
            // inspect the code itself. Only thrown exceptions take the error path.
            liveCallback?.onDataLoaded(rsp)
        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $method $params $seqId $e")
            liveCallback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
