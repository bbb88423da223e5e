/*
 * Handles the reply to a robot match start request by writing it to the log under the
 * RobotInviteService tag: the message on success, or the error code and exception on failure.
 */
package com.duowan.voice.videochat.robotinvite

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

class BreakIceCallback : VelsaNorRpcService.CallBack<VideoMatch.RobotMatchStartRes> {
    override fun onMessageSuccess(response: MessageResponse<VideoMatch.RobotMatchStartRes>) {
        Log2.debug(RobotInviteService.getTag(), "breakIceProcess success,message = ${response.message}")
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error(RobotInviteService.getTag(), "breakIceProcess fail,error code = $errorCode,exception = $e")
    }

    /**
     * Returns a new, empty response object on each call.
     */
    override fun get(): VideoMatch.RobotMatchStartRes = VideoMatch.RobotMatchStartRes()
}
