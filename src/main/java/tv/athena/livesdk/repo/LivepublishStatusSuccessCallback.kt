/*
 * Bridges a successful livepublish-status RPC both to a suspended coroutine and to the optional
 * listener. The reply is parsed into a LivepublishStatusRsp and its baseResp is normalized. On
 * success, successContinuation resumes with (rsp, null) and then the listener gets the response.
 * If an exception occurs before that resume, failureContinuation instead gets (null, Code)
 * carrying -8888, and the listener gets onDataNotAvailable.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import kotlin.Pair
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class LivepublishStatusSuccessCallback(
    private val tag: String,
    private val method: String,
    private val params: String,
    private val seqId: Long,
    private val liveCallback: ILiveCallback<Lpfm2ClientLivepublish.LivepublishStatusRsp>?,
    private val successContinuation: CancellableContinuation<Pair<Lpfm2ClientLivepublish.LivepublishStatusRsp?, Code?>>,
    private val failureContinuation: CancellableContinuation<Pair<Lpfm2ClientLivepublish.LivepublishStatusRsp?, Code?>>
) : IRPCService.IRPCSuccess {
    override fun onCallback(
        request: Long,
        serviceId: ServiceId,
        message: Message
    ) {
        // Tracks whether successContinuation has been resumed, so the catch block can tell a parse
        // failure from an exception raised afterwards.
        var resumed = false
        try {
            val rsp = parseBody(
                Lpfm2ClientLivepublish.LivepublishStatusRsp(),
                message
            )
            // prefer the user-facing text; code 100 wraps an inner error
            rsp.baseResp.apply {
                if (showMessage.isNotBlank()) {
                    this.message = showMessage
                }
                if (code == 100 && innerCode != 0) {
                    code = innerCode
                    this.message = innerMessage
                }
            }
            LiveSdk.log(
                tag,
                if (LiveSdk.isEnabled) "rsp $method $params $seqId $rsp" else "rsp $method $params $seqId"
            )

            successContinuation.resume(Pair(rsp, null))
            // This is set only after resume returns, so a throw from onDataLoaded finds it true
            // and leaves failureContinuation untouched.
            resumed = true
            liveCallback?.onDataLoaded(rsp)
        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $method $params $seqId $e")
            // If successContinuation was already resumed, only the log above runs. The Code takes
            // the description first and the value second.
            if (resumed) return
            // The suspended caller receives a null response with the error Code, matching the
            // listener's -8888.
            failureContinuation.resume(Pair(null, Code("parse fai $e", -8888)))
            liveCallback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
