package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.ChannelStatusResp
import kotlin.Pair
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Reports each outcome both through a continuation and through callback. A parse failure comes
 * back as a success Result holding null and a Code, not as an exception.
 */
internal class ChannelStatusRespContinuationCallback(
    val tag: String,
    val name: String,
    val info: String,
    val seqId: Long,
    val callback: ILiveCallback<Any?>?,
    val successContinuation: CancellableContinuation<Pair<ChannelStatusResp?, Code?>>,
    val failureContinuation: CancellableContinuation<Pair<ChannelStatusResp?, Code?>>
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
                data.baseResp.code = data.baseResp.innerCode
                data.baseResp.message = data.baseResp.innerMessage
            }

            LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp $name $info $seqId $data" else "rsp $name $info $seqId")

            // This resumes before onDataLoaded. If that callback throws, the catch also resumes
            // failureContinuation.
            successContinuation.resumeWith(Result.success(data to null))

            callback?.onDataLoaded(data)

        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $name $info $seqId $e")
            val msg = "parse fai $e"
            // Code takes the message first, then the value -8888.
            failureContinuation.resumeWith(Result.success(null to Code(msg, -8888)))
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }

    }
}
