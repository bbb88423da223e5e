/*
 * Asks the livePlay server for the matchmaking scene configuration. When the answer has code 0, it
 * replaces the shared RobotInviteService.matchmakingScenes list with that configuration. The call
 * returns at once, and the list changes later in the callback.
 */
package com.duowan.voice.videochat.robotinvite

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

fun getMatchmakingSceneConfig(){
    VelsaNorRpcService.sendRequest(RpcRequest().apply {
        setFunctionName("getMatchmakingSceneConfig")
        setServerName("livePlay")
        setReqParam(VideoMatch.GetMatchmakingSceneConfigReq())
    }, object : VelsaNorRpcService.CallBack<VideoMatch.GetMatchmakingSceneConfigResp> {
        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
            Log2.error(RobotInviteService.getTag(), "getMatchmakingSceneConfig fail,error code = $errorCode,exception = $e")
        }

        override fun onMessageSuccess(response: MessageResponse<VideoMatch.GetMatchmakingSceneConfigResp>) {
            Log2.debug(RobotInviteService.getTag(), "getMatchmakingSceneConfig success,message = ${response.message}")
            // A non-zero code, like a transport failure, leaves the cached scenes as they were and
            // is only logged.
            if (response.message.code == 0) {
                // Replace the cached scene configs only when the server sent some
                response.message.sceneConfig?.let {
                    // Clearing before adding makes the list an exact copy of the reply: an old
                    // list of 5 scenes and a reply of 3 leaves 3, not 8.
                    RobotInviteService.matchmakingScenes.clear()
                    RobotInviteService.matchmakingScenes.addAll(it)
                }
            }
        }

        override fun get(): VideoMatch.GetMatchmakingSceneConfigResp = VideoMatch.GetMatchmakingSceneConfigResp()
    })
}
