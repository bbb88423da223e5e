package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlin.Pair
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Parses an InterconnectResp and reports it through the continuations and through callback, so
 * coroutine and callback callers see the same result.
 */
class InterconnectRespContinuationCallback(
    private val tag: String,
    private val name: String,
    private val requestInfo: String,
    private val seq: Long,
    private val callback: ILiveCallback<Lpfm2ClientInterconnect.InterconnectResp>?,
	private val successContinuation: CancellableContinuation<Pair<Lpfm2ClientInterconnect.InterconnectResp?, Code?>?>,
	private val failureContinuation: CancellableContinuation<Pair<Lpfm2ClientInterconnect.InterconnectResp?, Code?>?>
) : IRPCService.IRPCSuccess {
	override fun onCallback(requestId: Long, id: ServiceId, message: Message) {
        try {
            val response = parseBody(Lpfm2ClientInterconnect.InterconnectResp(), message).apply {
                // Prefer the server's show message and surface a nested error code
                val baseResp = this.baseResp.apply {
                    val code = this.code
                    val showMessage = this.showMessage
                    if (showMessage.isNotBlank()) {
                        this.message = this.showMessage
                    }
                    // Runs after the showMessage step, so subMsg wins. Code 100 with subCode 7
                    // becomes code 7 with msg subMsg.
                    if (this.code == 100) {
                        if (innerCode != 0) {
                            this.code = innerCode
                            this.message = innerMessage
                        }

                    }
                }
            }
            LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp $name $requestInfo $seq $response" else "rsp $name $requestInfo $seq")
			// The continuation resumes before callback runs. The Code half is null on success.
			successContinuation.resume(Pair(response, null))
            callback?.onDataLoaded(response)
        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $name $requestInfo $seq $e")
			// Parse failures resume with a null response and Code -8888.
			failureContinuation.resume(Pair(null, Code("parse fai $e", -8888)))
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
