package com.dorvarex.velsanor.repository

import auth.AccountUtil
import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class BindInfosCallback : VelsaNorRpcService.CallBack<VelsanorUser.GetUserBindInfosResp> {
    private val requestUserId = AccountUtil.getLoggedInUserId()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger3.info(UserRepository.getTag(), "getUserBindInfos onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetUserBindInfosResp>) {
        Logger3.info(UserRepository.getTag(), "getUserBindInfos ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message}]")
        // Failures and non-zero codes leave both the cached map and the live list unchanged.
        if (response.message.code == 0) {
            val userBindInfos: Array<VelsanorUser.UserBindInfo> = response.message.userBindInfos
            val infoList = userBindInfos.toList()
            // The list is keyed by whoever was logged in when this callback was created, and is only
            // published if that user is still logged in. The map and the live value hold the same list instance.
            UserRepository.userBindInfoMap[requestUserId] = infoList
            if (AccountUtil.getLoggedInUserId() == requestUserId) {
                UserRepository.userBindInfosLiveData.value = infoList
            }
        }
    }

    override fun get(): VelsanorUser.GetUserBindInfosResp {
        return VelsanorUser.GetUserBindInfosResp()
    }
}
