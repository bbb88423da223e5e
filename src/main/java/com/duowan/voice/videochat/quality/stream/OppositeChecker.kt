/*
 * Adds a report about the remote user to the inherited no-video report. After the parent's log and
 * feedback call, it sends a pullFeedLogTask request to the lpfNotice server that names the silent
 * peer. The counting and the one-shot guard come from SelfChecker.
 */
package com.duowan.voice.videochat.quality.stream

import auth.AccountUtil
import app.core.MessageResponse
import app.log2.Log2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class OppositeChecker : SelfChecker() {
    override fun reportNoVideo(uid: Long) {
        // Keeps the inherited log and feedback exception; the parent's @CallSuper annotation
        // requires this call.
        super.reportNoVideo(uid)
        val req = VelsanorFeedback.PullFeedLogTaskReq()
        req.reportMessage = "#异常业务自动反馈#对方连续${getSize()}s无视频_${AccountUtil.getLoggedInUserId()}_target:$uid"
        req.reportUid = uid
        req.type = 3
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            setReqParam(req)
            setFunctionName("pullFeedLogTask")
            setServerName("lpfNotice")
        }, object : IMessageCallback<VelsanorFeedback.PullFeedLogTaskResp> {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info("OppositeChecker", "failed:$errorCode")
            }

            override fun onMessageSuccess(rspEntity: MessageResponse<VelsanorFeedback.PullFeedLogTaskResp>) {
                Log2.info("OppositeChecker", "suc")
            }

            // Supplies an empty response instance as the callback's typed result.
            override fun get(): VelsanorFeedback.PullFeedLogTaskResp {
                return VelsanorFeedback.PullFeedLogTaskResp()
            }
        })
    }
}
