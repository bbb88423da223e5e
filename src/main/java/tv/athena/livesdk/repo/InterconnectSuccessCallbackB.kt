/*
 * Handles a successful RPC reply carrying an InterconnectStatusResp. It decodes the message,
 * rewrites the base response's code and message, logs the reply with service, method and start
 * time, and passes it to the optional callback. Any exception in these steps goes to
 * onDataNotAvailable instead, including one thrown by the callback's own onDataLoaded.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.irpcservice.IRPCService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class InterconnectSuccessCallbackB(val tag: String, val service: String, val method : String, val startTime : Long, val callback: ILiveCallback<Lpfm2ClientInterconnect.InterconnectStatusResp>?) : IRPCService.IRPCSuccess{
    override fun onCallback(seq: Long, id: ServiceId?, message: Message?) {
        try {
            // A null message fails the !! check and ends in the catch like a decode error.
            val response = parseBody(Lpfm2ClientInterconnect.InterconnectStatusResp(), message!!)
            val base = response.baseResp
            // a non-blank display message replaces the message; code 100 defers to the alternate code and message
            if (base.showMessage.isNotBlank()) {
                base.message = base.showMessage
            }
            // Runs after the display-message step, so innerMessage wins: code 100 with innerCode 4
            // becomes code 4, while innerCode 0 keeps 100.
            if (base.code == 100 && base.innerCode != 0) {
                base.code = base.innerCode
                base.message = base.innerMessage
            }

            // The full response is logged only while LiveSdk.isEnabled is true.
            LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp ${service} ${method} ${startTime} ${response}" else "rsp ${service} ${method} ${startTime}")
            callback?.onDataLoaded(response)
        }catch (e : Exception){
            LiveSdk.log(tag, "rsp parse fail ${service} ${method} ${startTime} ${e}")
            // Every failure here is reported with code -8888 and the exception text.
            callback?.onDataNotAvailable(-8888, "parse fai ${e}")
        }
    }

}
