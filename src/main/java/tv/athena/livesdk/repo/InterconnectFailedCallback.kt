/*
 * Reports a failed interconnect RPC. The failure Code is logged with method, params and seqId,
 * then its value and description go to the listener in an onDataNotAvailable call.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class InterconnectFailedCallback(
    private val tag: String,
    private val method: String,
    private val params: String,
    private val seqId: Long,
    private val liveCallback: ILiveCallback<Lpfm2ClientInterconnect.InterconnectRsp>?
) : IRPCService.IRPCFailed {
    override fun onCallback(
        request: Long,
        serviceId: ServiceId,
        code: Code,
        message: Message
    ) {
        LiveSdk.log(tag, "rsp fail $method $params $seqId $code")
        // With a null liveCallback the failure is only logged.
        liveCallback?.onDataNotAvailable(code.value, code.desc)
    }
}
