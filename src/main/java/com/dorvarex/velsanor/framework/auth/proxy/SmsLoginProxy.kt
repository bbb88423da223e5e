/*
 * Logs in with a phone number and a received SMS code through AuthCore.smsLogin. It does the same
 * connection check and pending-login record as the code request, then waits on the callback. On
 * success, the returned YYInfo is built into an Account and handed to bindToService. On failure,
 * an AuthFailResult goes to notifyLoginFailed. Unlike the code request, the outcome travels on the
 * base proxy's login path. The constructor also passes needInterceptor to the base class.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import app.auth.Account

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.ISmsLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo

class SmsLoginProxy(
    var countryCode: Int,
    var phoneNum: String,
    var smsCode: String,
    var dynCode: String,
    listener: IAuthListener?,
    needInterceptor: Boolean
) : BaseLoginProxy(listener, needInterceptor) {

    override val logTag get() = "SmsLoginProxy"
    override val loginWay: Int get() = 2

    override fun startLogin(): Boolean {
        // A missing service connection fails at once with AUTH_SDK code 900001 and a false return,
        // before any pending info is recorded.
        if(!ServiceBinder.isConnected().isTrueBoolean()){
            listener?.onLoginFailed(
                AuthFailResult(AuthFailResult.FailType.AUTH_SDK, 900001, "", "",
                    loginInfoType = "5"
                ))
            return false
        }

        //记录登录的数据。
        Auth.setPendingLoginInfo(LoginMethod.MOBILE_SMS, phoneNum, "")



        AuthCore.getInstance().smsLogin(
            formatPhoneNumber(countryCode, phoneNum), smsCode, dynCode,
            object : ISmsLoginCallback {

                override fun onFail(seq: Int, codeType: Int, resCode: Int, message: String?, extMap: MutableMap<String, String>?) {
                    logDebug("onFail: codeType=$codeType, resCode=$resCode, extMap:$extMap")
                    // A null message is replaced by the localized login_fail_toast string.
                    // parseLoginFailExtra turns the SDK's extra map into loginTotalInfo.
                    val authResult = AuthFailResult(AuthFailResult.getFailType(codeType), resCode,
                        message ?: AppContextHolder.getString(R.string.login_fail_toast), "", loginInfoType = "1", loginTotalInfo = parseLoginFailExtra(extMap))
                    notifyLoginFailed(authResult)
                }

                // Here onNext only logs and stops the timeout; no failure or success is reported.
                override fun onNext(seq: Int, codeType: Int, message: String?, nextVerify: NextVerify?) {
                    logInfo("smsLogin onNext:$message")
                    stopLoginTimeout()
                }

                override fun onSuccess(seq: Int, yyInfo: YYInfo?) {
                    logInfo("onSuccess:${yyInfo?.mUid} ,uno=${yyInfo?.mUno}")
                    // Each missing YYInfo field falls back to 0, false or an empty string, so a
                    // null yyInfo still builds an Account with userId 0 and uno 0.
                    Account.AccountBuilder().run {
                        withUserId(yyInfo?.mUid ?: 0)
                        withNewUser(yyInfo?.mIsNewUser ?: false)
                        withMobileMask(yyInfo?.mobileMask ?: "")
                        withUno(yyInfo?.mUno ?: 0)
                        val account = build()
                        bindToService(account, false)
                    }
                }
            }
        )
        // true only means the request was issued; the outcome comes later through the callback
        // above.
        return true
    }

}
