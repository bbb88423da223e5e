package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class ChannelAuthRespSuccessCallback(val tag:String, val method:String, val target:String, val reqId:Long,
		val callback: ILiveCallback<Any?>?) : IRPCService.IRPCSuccess {

override fun onCallback(callId: Long, serviceId: ServiceId, msg: Message) {
	try {
		
		val rsp = parseBody(Lpfm2ClientChannel.ChannelAuthResp(), msg).apply {
		val baseResp = (this as Lpfm2ClientChannel.ChannelAuthResp).baseResp
                                val code = baseResp.code
                                val msg = baseResp.showMessage
                                // A non-blank showMessage replaces message.
                                if (!msg.isBlank()) {
                                    baseResp.message = baseResp.showMessage
                                }
                                // Runs after the showMessage step, so defaultMessage wins. Code
                                // 100 with subCode 7 becomes code 7.
                                if (baseResp.code == 100 && baseResp.innerCode != 0) {
                                    baseResp.code = baseResp.innerCode
                                    baseResp.message = baseResp.innerMessage
                                }
		}
		// The full response is logged only when LiveSdk.isEnabled.
		LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp $method $target $reqId $rsp" else "rsp $method $target $reqId")
		callback?.onDataLoaded(rsp)
		
	} catch (e: java.lang.Exception) {
		// Exceptions from parsing or from onDataLoaded both reach the callback as -8888.
		LiveSdk.log(tag, "rsp parse fail $method $target $reqId $e")
		e.toString()
		callback?.onDataNotAvailable(-8888, "parse fai $e")
	}
}	

}
