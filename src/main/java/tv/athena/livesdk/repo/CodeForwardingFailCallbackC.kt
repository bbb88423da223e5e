package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class CodeForwardingFailCallbackC(val tag:String, val method:String, val target:String, val reqId:Long,
		val callback: ILiveCallback<Any?>?) : IRPCService.IRPCFailed {

override fun onCallback(callId: Long, serviceId: ServiceId, err: Code, msg: Message) {
	LiveSdk.log(tag, "rsp fail $method $target $reqId $err")
	err.value
	err.desc
	// The RPC error value and description pass through unchanged. With a null callback the failure
	// is only logged.
	callback?.onDataNotAvailable(err.value, err.desc)
	
}

}
