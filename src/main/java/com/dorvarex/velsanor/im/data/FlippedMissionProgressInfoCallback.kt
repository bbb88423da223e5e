/*
 * Passes the mission progress message from a flipped mission progress response to the optional
 * callback, but only when the response code is 0. Non-zero codes and failed calls produce a log
 * entry and no callback, so the caller has no signal for those cases.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfMission
import tv.athena.service.api.ServiceFailResult

class FlippedMissionProgressInfoCallback(private val callback: ((SpfMission.MissionProgressMsg) -> Unit)?) : VelsaNorRpcService.CallBack<SpfMission.GetFlippedMissionProgressInfoResp> {
    override fun onMessageSuccess(response: MessageResponse<SpfMission.GetFlippedMissionProgressInfoResp>) {
        val result = response.message
        Log2.info("ChatRepository", "getFlippedMissionProgressInfo onMessageSuccess,result = $result")
        if (result.code == 0) {
            callback?.invoke(result.missionProgressMsg)
        }
    }

    /**
     * Returns a new empty response object on each call.
     */
    override fun get(): SpfMission.GetFlippedMissionProgressInfoResp {
        return SpfMission.GetFlippedMissionProgressInfoResp()

    }

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Log2.error("ChatRepository", "getFlippedMissionProgressInfo fail,errorCode = $errorCode,ex = $ex")
    }
}
