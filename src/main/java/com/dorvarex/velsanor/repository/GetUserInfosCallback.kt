/*
 * Adapts an RPC callback for the get-user-infos reply into an IDataCallback. Both outcomes are
 * logged first, and the result is then delivered on the main dispatcher through the scope that
 * UserRepository.scopeOf gives for UserRepository.instance. A success with code 0 and a non-empty
 * list hands the list to the caller and then caches each entry. Every other case reports
 * onDataNotAvailable. If the callback is null, logging and caching still run.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.service.api.ServiceFailResult

/**
 * @Description    : 获取用户信息回调函数
 */
class GetUserInfosCallback(private val callback: IDataCallback<List<VelsanorUser.UserInfo>>?) :
    VelsaNorRpcService.CallBack<VelsanorUser.GetUserInfosResp> {

    /**
     * Returns a new, empty response instance for the RPC layer to use.
     */
    override fun get(): VelsanorUser.GetUserInfosResp {
        return VelsanorUser.GetUserInfosResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(
            UserRepository.getTag(),
            "getUserInfos onMessageFail [errorCode : " + errorCode.code + " - " + errorCode.description + "]" + e
        )
        UserRepository.scopeOf(UserRepository.instance).launch(Dispatchers.Main) {
            callback?.onDataNotAvailable(errorCode.code, errorCode.description)
        }
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetUserInfosResp>) {
        Log2.info(
            UserRepository.getTag(),
            "getUserInfos onMessageSuccess, code:" + response.message.code + ", message:" + response.message.message
        )
        UserRepository.scopeOf(UserRepository.instance).launch(Dispatchers.Main) {
            val userInfos: List<VelsanorUser.UserInfo>? = response.message.userInfos?.asList()
            // The request fails even when the code is 0, as long as the list is null or empty; for
            // example, code 0 with no users reaches onDataNotAvailable(0, message).
            if (response.message.code != 0 || userInfos == null || userInfos.isNullOrEmpty()) {
                // Concatenating with "" turns the message into a String.
                callback?.onDataNotAvailable(response.message.code, "" + response.message.message)
            } else {
                // The caller gets the list before the cache is updated.
                callback?.onDataLoaded(userInfos)
                // 缓存用户信息
                userInfos.forEach {
                    UserRepository.instance.saveUserInfoToCache(it)
                }
            }
        }
    }
}
