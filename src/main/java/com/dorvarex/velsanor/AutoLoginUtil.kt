/*
 * Completes an automatic login for a stored Account. autoLogin looks up IUserService and calls
 * autoLoginSuccess with the account's uno, a callback, and a login type that ILoginService derives
 * from loginMethod. On success the callback only logs. On failure it clears the login state, sends
 * the user from the top activity to the login screen, and posts an ErrorEvent through Sly.
 */
package com.dorvarex.velsanor

import app.auth.Account
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import event2.ErrorEvent
import com.dorvarex.velsanor.commonresource.util.Logger2
import service.ServiceLocator
import tv.athena.core.sly.Sly

object AutoLoginUtil {

    @JvmStatic
    fun autoLogin(info: Account){
        val service = ServiceLocator.getService(IUserService::class.java)
        // When no IUserService is registered, no login is attempted and no callback ever runs.
        if (service != null) {
            val callback = object : IDataCallback<VelsanorUser.UserInfo>  {
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                    Logger2.info("AutoLoginUtil","autoLoginSuccess success ,info = $result")
                    Logger2.info("instagram token", "instagram token自动登陆成功")
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info("AutoLoginUtil","autoLoginSuccess fail,errorCode:$errorCode,desc:$desc")

                    Auth.resetLogin()
                    val topActivity = BasicConfig.getTopActivity()
                    if(topActivity != null) {
                        ServiceLocator.getService(ILoginService::class.java)?.toLoginActivity(topActivity, false)
                        // The top activity is finished only when one exists and only after the
                        // login screen has been requested. The ErrorEvent below is posted either
                        // way.
                        topActivity.finish()
                    }

                    Sly.post(ErrorEvent(info.userId,errorCode,desc))
                }
            }
            // The login type falls back to 0 when ILoginService is not registered.
            service.autoLoginSuccess(info.uno,callback,ServiceLocator.getService(ILoginService::class.java)
                    ?.getLoginType(info.loginMethod) ?: 0)
        }
    }
}
