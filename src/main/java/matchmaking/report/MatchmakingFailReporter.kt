/*
 * Sends a one-way RPC to the livePlay server reporting a matchmaking failure. The request carries
 * the fail type, the reason, and an ext map of two user ids and the match id. The call returns
 * without waiting, and the callback only logs the outcome.
 */
package matchmaking.report

import app.auth.AccountManager
import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import java.util.HashMap

/** 上报后台匹配失败的原因 */
class MatchmakingFailReporter {

    fun reportMatchmakingFail(failType: Int, failedReason: String, recv: Long, matchId: String) {
        val request = RpcRequest()
        request.setServerName("livePlay")
        request.setFunctionName("reportMatchmakingFail")
        val req = VideoMatch.ReportMatchmakingFailReq()
        req.reason = failedReason
        req.failType = failType
        val map = HashMap<String, String>()
        // recv is always stored as maleUid and the logged-in user as femaleUid, whatever the users
        // are.
        map["maleUid"] = recv.toString()
        map["femaleUid"] = AccountManager.getLoggedInUserId().toString()
        map["matchId"] = matchId
        req.ext = map
        request.setReqParam(req)
        VelsaNorRpcService.sendRequest(request, object :
            IMessageCallback<VideoMatch.ReportMatchmakingFailRes> {
            // Hands the RPC layer a new empty response instance on each call.
            override fun get(): VideoMatch.ReportMatchmakingFailRes {
                return VideoMatch.ReportMatchmakingFailRes()
            }

            override fun onMessageSuccess(response: MessageResponse<VideoMatch.ReportMatchmakingFailRes>) {
                Log2.info("TAG", "reportMatchmakingFailReq onMessageSuccess: " + response.message)
            }

            // Failures are only logged and never retried or reported to the caller.
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info("TAG", "reportMatchmakingFailReq: " + errorCode)
            }
        })

    }
}
