/*
 * Handles the reply to saving third-party media for the current user and reports the outcome to an
 * optional callback as a code. On success it also writes the media passed at construction, not the
 * one echoed in the response, into the cached user info. It then asks the repository to update
 * that info for the logged-in user.
 */
package com.dorvarex.velsanor.repository

import auth.AccountUtil
import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class SaveMultiMediaCallback(val callback: IDataCallback<Int>?, val media: VelsanorUser.ThirdPartyMultiMedia?)
    : VelsaNorRpcService.CallBack<VelsanorUser.Save3rdPartyMultiMediaResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger3.info(UserRepository.getTag(), "save3rdPartyMultiMedia onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
        Logger3.info("instagram token", "instagram token   更新ins 数据失败")
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.Save3rdPartyMultiMediaResp>) {
        Logger3.info(UserRepository.getTag(), "save3rdPartyMultiMedia ${if (response.message.code == 0) "Success " else "onError"}，code : ${response.message.code} -  ${response.message.thirdPartyMultiMedia}]")
        if (response.message.code == 0) {
            Logger3.info("instagram token", "instagram token   更新ins 数据成功")
            // On success the callback receives the response code, which in this branch is always
            // 0.
            callback?.onDataLoaded(response.message.code)
            UserRepository.run {
                // If no user info is cached yet, the media is not stored and no update is
                // requested, although the callback has already been told of success.
                currentUserInfoLiveData.value?.let { user ->
                    user.instagram = media
                    updateUserInfo(AccountUtil.getLoggedInUserId(), null)
                }
            }
        } else {
            Logger3.info("instagram token", "instagram token   更新ins 数据失败")
            callback?.onDataNotAvailable(response.message.code, "${response.message.message}")
        }
    }

    override fun get(): VelsanorUser.Save3rdPartyMultiMediaResp {
        return VelsanorUser.Save3rdPartyMultiMediaResp()
    }

}
