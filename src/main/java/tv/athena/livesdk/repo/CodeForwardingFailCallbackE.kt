package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class CodeForwardingFailCallbackE(
        val logTag: String,
        val serviceName: String,
        val requestKey: String,
        val requestId: Long,
        val callback: ILiveCallback<*>?
) : IRPCService.IRPCFailed {

    /**
     * The RPC code value and desc are passed through unchanged. Sequence, id and msg are ignored,
     * and a null callback only logs.
     */
    override fun onCallback(sequence: Long, id: ServiceId, code: Code, msg: Message) {
        LiveSdk.log(logTag, "rsp fail $serviceName $requestKey $requestId $code")
        // 失败回调透传rpc code
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
