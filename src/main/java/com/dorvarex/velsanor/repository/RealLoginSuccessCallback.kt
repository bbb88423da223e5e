/*
 * Handles the reply to the login-success RPC and fans a successful login out to the rest of the
 * app. When the code is 0 and user info is present, it caches the user, stores the skip links,
 * posts LoginSuccessReqEvent and hands the user to the callback. It then notifies each located
 * service, writes preferences and restarts UserRepository's delayed session job. Any other outcome
 * reports the code and message to the callback, and code 1 also keeps the random avatar info.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.launchDelay
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.jumpfirstactivity.JumpFirstActivityUtil
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.LoginSuccessReqEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.store.IMiscStore
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import prefs.CommonPreferences
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import app.log2.Log2

internal class RealLoginSuccessCallback(private val callback: IDataCallback<VelsanorUser.UserInfo>?) : VelsaNorRpcService.CallBack<VelsanorUser.LoginSuccessResp> {

    override fun get(): VelsanorUser.LoginSuccessResp {
        return VelsanorUser.LoginSuccessResp()
    }
    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Log2.info(
            UserRepository.TAG,
            "loginSuccess onMessageFail [errorCode : " + errorCode.code + " - " + errorCode.description + "]" + e
        )
        // A transport failure passes the ServiceFailResult code and description on; with a null
        // callback the failure is only logged.
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.LoginSuccessResp>) {
        Log2.info(
            UserRepository.TAG,
            "loginSuccess onMessageSuccess, code : " + response.message.code + ", user status = " +
                response.message.autoSayHiStatus + ", show index = " + response.message.indexShowStatus
        )
        val userInfo: VelsanorUser.UserInfo? = response.message.userInfo
        // Both checks are needed: a reply with code 0 but null userInfo falls through to the
        // failure path below, so onDataNotAvailable receives code 0.
        if (response.message.code == 0 && userInfo != null) {
            // save into cache
            UserRepository.saveUserInfoToCache(userInfo)
            // save link from user info
            JumpFirstActivityUtil.saveLinkFromLoginSuccess(
                userInfo.uid,
                response.message?.skipLinkRegister ?: "",
                response.message?.skipLinkDefault ?: ""
            )
            // post a login event
            Sly.post(LoginSuccessReqEvent())

            // callback
            callback?.onDataLoaded(userInfo)

            // Only indexShowStatus 1 sets the flag; any other value clears it, and the callback
            // above has already run with the previous value.
            UserRepository.initializedFlag = response.message.indexShowStatus == 1

            // Each getService result is null-checked, so a missing service skips just its own step
            // while the remaining steps still run in this order.
            ServiceLocator.AxisService.let { repositoryProvider ->
                repositoryProvider.getService(ITeenagerService::class.java)?.let {
                    it.restoreTeenagerModeInfo(response.message.youthMode)
                }

                // 登录成功的线上数据上报
                repositoryProvider.getService(IWellato::class.java)?.let {
                    it.reportLogin()
                }
                // 启动数据操作
                repositoryProvider.getService(IIMChatService::class.java)?.let {
                    it.setFamilyLogin(userInfo.uid)
                }

                // charge config init after login success.
                repositoryProvider.getService(IPayUIService::class.java)?.getRechargeConfig(true)

                //初始化业务开关
                repositoryProvider.getService(IBizSwitchService::class.java)?.init()

                //初始化编辑资料页可编辑项
                repositoryProvider.getService(IPersonalService::class.java)?.initProfileEditItems()

                // Each write calls getOrCreate separately, so a null preferences instance silently
                // drops that write only.
                CommonPreferences.getOrCreate()?.putLong("LAST_LOGIN_SUCCESS_UID", userInfo.uid)
                CommonPreferences.getOrCreate()?.putInt("LAST_LOGIN_SUCCESS_GENDER", userInfo.gender)

                //更新全局开关配置
                CommonSwitchRepository.queryGeneralSwitchList()

                repositoryProvider.getService(IMiscStore::class.java)?.dispatchLoginUserInfo(userInfo)

                repositoryProvider.getService(IHomeService::class.java)?.let {
                    // A datingGender of 2 passes true; every other value, including an unset one,
                    // passes false.
                    it.setDatingSelectLoginSuccess(userInfo.datingGender == 2)
                }

                //登录后预加载首页接口数据
                if (AppConfigV2.getBoolean(AppConfigKey.RECOMMEND_LIST_PRELOAD)) {
                    // IHomeService is looked up again here, and the preload is requested only when
                    // the RECOMMEND_LIST_PRELOAD config is true.
                    repositoryProvider.getService(IHomeService::class.java)?.preloadRecommendList()
                }

                // restart the session job
                UserRepository.apply {
                    // Cancelling the old job before replacing it leaves at most one pending
                    // loginSuccessDelay, so a repeated login restarts the delay rather than
                    // stacking runs.
                    val t = sessionJob
                    t?.cancel()
                    sessionJob = scope.launchDelay {
                        loginSuccessDelay()
                    }
                }
            }
            // Returning here keeps a successful login away from the failure reporting below.
            return
        }
        // Reached for a nonzero code or for code 0 with no userInfo, using the server's own
        // message text.
        callback?.onDataNotAvailable(response.message.code, response.message.message)

        if (response.message.code == 1) {
            // This runs after the callback has been notified, so the callback cannot read the new
            // randomAvatarInfo from UserRepository.
            UserRepository.randomAvatarInfo = response.message.randomAvatarInfo
        }
    }
}
