/*
 * Handles the reply to a user heartbeat request. Failures are only logged. Any reply, whatever its
 * code, sets the repository's stored offset between the server clock and the local clock.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class HeartbeatCallback : VelsaNorRpcService.CallBack<VelsanorUser.UserHeartbeatResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger3.info(UserRepository.getTag(), "sendUserHeartbeatReq() onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.UserHeartbeatResp>) {
        UserRepository.run {
            val remoteTime = response.message.nowTime
            // The offset is server time minus local time when the reply is handled. For example,
            // nowTime 1000500 against a local 1000000 stores 500. It is set even when the code is
            // nonzero.
            setTimeoutMillis(remoteTime - System.currentTimeMillis())
            Logger3.info(getTag(), "sendUserHeartbeatReq() ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}] remoteTimeGap${getTimeoutMillis()}")
        }
    }

    override fun get(): VelsanorUser.UserHeartbeatResp {
        return VelsanorUser.UserHeartbeatResp()
    }
}
