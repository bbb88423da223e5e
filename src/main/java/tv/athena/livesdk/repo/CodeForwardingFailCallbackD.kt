package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Forwards a failed RPC's code value and desc unchanged to callback. The star projection accepts
 * any response type.
 */
class CodeForwardingFailCallbackD(
    private val tag: String,
    private val name: String,
    private val requestInfo: String,
    private val seq: Long,
    private val callback: ILiveCallback<*>?
) : IRPCService.IRPCFailed {
    override fun onCallback(requestId: Long, id: ServiceId, code: Code, message: Message) {
        LiveSdk.log(tag, "rsp fail $name $requestInfo $seq $code")
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
