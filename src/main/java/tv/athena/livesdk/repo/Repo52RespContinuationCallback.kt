package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Success handler for Repo52 replies that reports to a suspended caller as well as the optional
 * callback. A parsed reply resumes successContinuation with (body, null), and a failure resumes
 * failureContinuation with (null, code -8888).
 */
internal class Repo52RespContinuationCallback(private val tag: String, private val method: String?, private val info: String, private val timestamp: Long, private val callback: ILiveCallback<Lpfm2ClientInterconnect.Repo52Resp>?,
                             private val successContinuation: CancellableContinuation<Pair<Lpfm2ClientInterconnect.Repo52Resp?, Code?>>,
                             private val failureContinuation: CancellableContinuation<Pair<Lpfm2ClientInterconnect.Repo52Resp?, Code?>>
                             ) : IRPCService.IRPCSuccess {
    override fun onCallback(provider: Long, destParam: ServiceId, responseMsg: Message) {
        try {
            val body = parseBody(Lpfm2ClientInterconnect.Repo52Resp(), responseMsg)
            val baseRsp = body.baseResp
            val headerCode = baseRsp.code
            val showMessage = baseRsp.showMessage
            // This runs before the code 100 check, so a non-zero innerCode also replaces
            // showMessage.
            if (!showMessage.isBlank()) {
                baseRsp.message = baseRsp.showMessage
            }
            // code 100 defers to a non-zero inner code and its message
            if (baseRsp.code == 100) {
                if (baseRsp.innerCode != 0) {
                    baseRsp.code = baseRsp.innerCode
                    baseRsp.message = baseRsp.innerMessage
                }
            }
            LiveSdk.log(tag, if (LiveSdk.isEnabled) "rsp $method $info $timestamp $body" else "rsp $method $info $timestamp")
            // The continuation is resumed before the callback, so the suspended caller gets the
            // body even when callback is null.
            successContinuation.resume(Pair(body, null))
            callback?.onDataLoaded(body)
        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $method $info $timestamp $e")
            // The Code built here carries the same -8888 and text that the callback receives.
            failureContinuation.resume(Pair(null, Code("parse fai $e", -8888)))
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
