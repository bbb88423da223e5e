package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.ChannelStatusResp
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Handles a successful ChannelStatusResp call without continuations. If callback is null, the
 * response is only logged.
 */
internal class ChannelStatusRespSuccessCallback(
    val tag: String,
    val name: String,
    val info: String,
    val seqId: Long,
    val callback: ILiveCallback<Any?>?
) : IRPCService.IRPCSuccess {
    override fun onCallback(seq: Long, id: ServiceId?, message: Message) {

        try {
            val data = parseBody<ChannelStatusResp>(ChannelStatusResp(), message)

            //优先使用 showMessage
            if (data.baseResp.showMessage.isNotBlank()) {
                data.baseResp.message = data.baseResp.showMessage
            }

            //检查一下是否是 inner code
            if (data.baseResp.code == 100 && data.baseResp.innerCode != 0) {
                // This runs after the showMessage step, so innerMsg wins. For example, code 100
                // with innerCode 5 becomes code 5 carrying innerMsg.
                data.baseResp.code = data.baseResp.innerCode
                data.baseResp.message = data.baseResp.innerMessage
            }

            LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp $name $info $seqId $data" else "rsp $name $info $seqId")

            // This call is inside try, so a throw from onDataLoaded also ends in
            // onDataNotAvailable.
            callback?.onDataLoaded(data)

        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $name $info $seqId $e")
            e.toString()
            callback?.onDataNotAvailable(-8888, "parse fai $e")

        }

    }
}
