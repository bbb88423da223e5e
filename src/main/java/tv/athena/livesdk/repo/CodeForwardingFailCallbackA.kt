package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class CodeForwardingFailCallbackA(
    val tag: String, val name: String, val info: String,
    val seqId: Long,
    val callback: ILiveCallback<Any?>?
) : IRPCService.IRPCFailed {
    /**
     * Failure handler. It passes code.value and code.desc straight to the callback, and never
     * reads the message body.
     */
    override fun onCallback(seq: Long, id: ServiceId?, code: Code, message: Message?) {
        LiveSdk.log(tag, "rsp fail $name $info $seqId $code")
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
