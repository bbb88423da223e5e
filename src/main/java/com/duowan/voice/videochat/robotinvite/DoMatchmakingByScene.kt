/*
 * Sends a doMatchmakingByScene call to the livePlay server for one female uid and scene, then
 * returns at once. The caller gets no result, and the reply, good or bad, only reaches the log.
 */
package com.duowan.voice.videochat.robotinvite

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

fun doMatchmakingByScene(
    femaleUid: Long,
    scene: Int
) {
    VelsaNorRpcService.sendRequest(RpcRequest().apply {
        setFunctionName("doMatchmakingByScene")
        setServerName("livePlay")
        setReqParam(VideoMatch.DoMatchmakingBySceneReq().apply {
            // Inside apply, the plain names resolve to the function parameters, so the explicit
            // this is what sets the request's fields.
            this.femaleUid = femaleUid
            this.scene = scene
        })
    }, object : VelsaNorRpcService.CallBack<VideoMatch.DoMatchmakingBySceneResp> {
        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
            Log2.error(RobotInviteService.getTag(), "doMatchmakingByScene fail,error code = $errorCode,exception = $e")
        }

        override fun onMessageSuccess(response: MessageResponse<VideoMatch.DoMatchmakingBySceneResp>) {
            Log2.debug(RobotInviteService.getTag(), "doMatchmakingByScene success,message = ${response.message}")
        }

        override fun get(): VideoMatch.DoMatchmakingBySceneResp = VideoMatch.DoMatchmakingBySceneResp()
    })
}
