/*
 * Delivers a real-name verification status response to an optional data callback and, on success,
 * to the repository's shared flow. A transport failure passes the service error code and
 * description to the callback. A nonzero response code passes that code with an empty description.
 * With a null callback, only the flow is updated.
 */
package com.dorvarex.velsanor.repository

import auth.AccountUtil
import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.launch
import tv.athena.service.api.ServiceFailResult

class RealNameVerifyCallback(val callback: IDataCallback<VelsanorUser.GetSaAuthInfoResp>?, val uid: Long)
    : VelsaNorRpcService.CallBack<VelsanorUser.GetSaAuthInfoResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger3.info(UserRepository.getTag(), "fetchUserRealNameVerifyStatus onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetSaAuthInfoResp>) {
        Logger3.info(UserRepository.getTag(), "fetchUserRealNameVerifyStatus ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code}, uid:${response.message.uid}]")
        if (response.message.code == 0) {
            callback?.onDataLoaded(response.message)
            // Only the logged-in user's status is published to the flow
            UserRepository.scope.launch {
                // This login check runs inside the launched coroutine. It compares against whoever
                // is logged in when the coroutine executes, not when the request was made.
                if (uid == AccountUtil.getLoggedInUserId()) {
                    UserRepository._realNameFlow.emit(response.message)
                }
            }
        } else {
            callback?.onDataNotAvailable(response.message.code, "")
        }
    }


    override fun get(): VelsanorUser.GetSaAuthInfoResp {
        return VelsanorUser.GetSaAuthInfoResp()
    }

}
