package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Failure handler paired with Repo50 replies. It forwards the transport code's value and
 * description and never reads errorMsg.
 */
internal class Repo50RespFailCallback(private val tag: String, private val method: String?, private val info: String, private val timestamp: Long, private val callback: ILiveCallback<Lpfm2ClientInterconnect.Repo50Resp>?) : IRPCService.IRPCFailed {
    override fun onCallback(provider: Long, destParam: ServiceId, code: Code, errorMsg: Message?) {
        LiveSdk.log(tag, "rsp fail $method $info $timestamp $code")
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
