/*
 * Handles a successful interconnect RPC. The body becomes an InterconnectRsp and its baseResp is
 * normalized. On a zero code with needHeartbeat set, a connect heartbeat is started through
 * HeartBeatRepo before the listener is told. Exceptions in parsing or later steps are logged and
 * reported as -8888.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class InterconnectSuccessCallback(
    private val tag: String,
    private val method: String,
    private val params: String,
    private val seqId: Long,
    private val liveCallback: ILiveCallback<Lpfm2ClientInterconnect.InterconnectRsp>?,
    private val needHeartbeat: Boolean,
    private val connectId: Long,
    private val bzType: Int
) : IRPCService.IRPCSuccess {
    override fun onCallback(
        request: Long,
        serviceId: ServiceId,
        message: Message
    ) {
        try {
            val rsp = parseBody(
                Lpfm2ClientInterconnect.InterconnectRsp(),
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
            // The check sees the code after normalization, so code 100 with innerCode 0 stays 100
            // and no heartbeat starts. The heartbeat begins before onDataLoaded runs.
            if (rsp.baseResp.code == 0 && needHeartbeat) {
                HeartBeatRepo.startConnectHeartbeat(connectId.toString(), bzType, 0)
            }
            liveCallback?.onDataLoaded(rsp)

        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $method $params $seqId $e")
            liveCallback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
