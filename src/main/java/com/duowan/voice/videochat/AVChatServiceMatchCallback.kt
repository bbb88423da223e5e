/*
 * Match unicast acknowledgement callback that does nothing on success or failure and only supplies
 * an empty response instance through get().
 */
package com.duowan.voice.videochat

import app.core.MessageResponse
import com.velsanor.proto.liveplay.nano.VideoMatch
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class AVChatServiceMatchCallback :IMessageCallback<VideoMatch.MatchUnicastAckResp>{
    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
    }

    override fun onMessageSuccess(response: MessageResponse<VideoMatch.MatchUnicastAckResp>) {
    }

    /**
     * Builds a new default-valued MatchUnicastAckResp on every call.
     */
    override fun get(): VideoMatch.MatchUnicastAckResp{
        return VideoMatch.MatchUnicastAckResp()
    }


}
