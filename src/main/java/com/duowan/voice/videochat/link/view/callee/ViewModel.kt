/*
 * Sends the skip-match request for a quick-match call to the livePlay server's skipMatch function
 * and ignores the reply. The callee dialog calls it when the receiver closes the dialog or passes
 * on a match.
 */
package com.duowan.voice.videochat.link.view.callee

import app.core.MessageResponse
import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContext

class ViewModel : AVChatBaseViewModel() {
    override fun init() {

    }

    fun skipMatch(matchId: Long) {
        val req = VideoMatch.SkipMatchReq()
        // Zero is what the dialog passes when chatParams is missing; debuggable builds fail fast
        // here, while other builds send 0.
        if (matchId == 0L && AppContext.debuggable) {
            throw java.lang.IllegalArgumentException("matchId is null")
        }
        req.matchId = matchId
        val request = RpcRequest()
        request.setReqParam(req)
        request.setServerName("livePlay")
        request.setFunctionName("skipMatch")
        VelsaNorRpcService.sendRequest(request, object : IMessageCallback<VideoMatch.SkipMatchResp> {
            // Supplies an empty SkipMatchResp instance for the reply.
            override fun get(): VideoMatch.SkipMatchResp {
                return VideoMatch.SkipMatchResp()
            }

            // Failures and successes are both dropped, so the dialog never learns the outcome.
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {

            }

            override fun onMessageSuccess(response: MessageResponse<VideoMatch.SkipMatchResp>) {

            }
        })
    }
}
