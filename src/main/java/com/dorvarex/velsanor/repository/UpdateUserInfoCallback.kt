/*
 * Handles the reply to updating user profile properties. Both paths move to the main dispatcher
 * through UserRepository.scopeOf, so listener calls and toasts run on the main thread. On code 0
 * it gives the new userInfo to the listener and then caches it. Any other code shows a toast
 * chosen by that code and then reports the code and message as unavailable. Transport failures are
 * handed to UserRepository.updateUserInfoOnMessageFail along with the listener.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.service.api.ServiceFailResult

/**
 * The listener may be null; success still writes the user info to the cache.
 */
class UpdateUserInfoCallback(private val callback: IDataCallback<VelsanorUser.UserInfo>?):
        VelsaNorRpcService.CallBack<VelsanorUser.UpdateUserInfoByPropsResp> {

    override fun get(): VelsanorUser.UpdateUserInfoByPropsResp = VelsanorUser.UpdateUserInfoByPropsResp()

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.UpdateUserInfoByPropsResp>) {
        UserRepository.scopeOf.launch(Dispatchers.Main) {
            Logger3.info(UserRepository.getTag(), "updateUserInfo " + (if (response.message.code == 0) "Success " else "onError") +
                    "code : " + response.message.code + " -  " + response.message.userInfo + "]")
            if (response.message.code == 0) {
                callback?.onDataLoaded(response.message.userInfo)
                // The cache is written after the listener runs, so the listener sees the new info
                // before the cache holds it.
                UserRepository.instance.saveUserInfoToCache(response.message.userInfo)
            } else {
                when(response.message.code){
                    // Codes 1 and 3 show a fixed nickname string, and -5 shows a policy error
                    // resource. Code 2013 and every other code show the server's own message text.
                    1,3 -> ToastUtil.showShortToast(AppContextHolder.getString(R.string.regular_report_nickname_save))
                    -5 -> ToastUtil.showToastRes(R.string.policy_switch_error_content)
                    2013 -> ToastUtil.showShortToast(response.message.message)
                    else -> ToastUtil.showShortToast(response.message.message)
                }
                // Runs after the toast for every non-zero code.
                callback?.onDataNotAvailable(response.message.code, response.message.message)
            }
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        UserRepository.scopeOf.launch(Dispatchers.Main) {
            // All failure handling is done by the repository; this class only adds the switch to
            // the main thread.
            UserRepository.instance.updateUserInfoOnMessageFail(errorCode, e, callback)
        }
    }
}
