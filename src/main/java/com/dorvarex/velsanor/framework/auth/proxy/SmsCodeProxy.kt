/*
 * Requests an SMS verification code for a phone number through AuthCore, ahead of the code-based
 * login. startLogin checks the auth service connection, records the phone number as pending login
 * info, then issues the asynchronous getSms call. Its callback stops the login timeout and reports
 * through the listener's onRequestVerificationCodeRes, not through the login success or failure
 * path. The returned Boolean only tells whether the request went out.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.IGetCodeCallback
import com.yy.platform.loginlite.NextVerify

class SmsCodeProxy (var countryCode: Int, var phoneNum: String, var dynCode : String, listener: IAuthListener?
): BaseLoginProxy(listener){


    override val logTag get() = "SmsCodeProxy"
    override val loginWay: Int get() = 3

    override fun startLogin(): Boolean {
        logInfo("requestSmsCode countryCode:$countryCode phoneNum: $phoneNum")
        // Without a connected auth service nothing is requested: the listener gets an AUTH_SDK
        // failure with code 900001, and false is returned.
        if(!ServiceBinder.isConnected().isTrueBoolean()){
            listener?.onLoginFailed(
                AuthFailResult(AuthFailResult.FailType.AUTH_SDK, 900001, "", "",
                    loginInfoType = "5"
                ))
            return false
        }

        //记录登录的数据。
        Auth.setPendingLoginInfo(LoginMethod.MOBILE_SMS, phoneNum, "")
        // The country code and number are joined by formatPhoneNumber. The answer arrives later on
        // the callback, so true is returned as soon as the request is issued.
        AuthCore.getInstance().getSms(formatPhoneNumber(countryCode, phoneNum), "0", "4",
            dynCode , object : IGetCodeCallback {
                // A further verification step only stops the timeout; no listener is told, so the
                // caller gets no result from this proxy in that case.
                override fun onNext(seq: Int, codeType: Int, message: String?, nextVerify: NextVerify?) {
                    logInfo("requestSmsCode onNext nextVerify.")
                    stopLoginTimeout()
                }

                override fun onSuccess(seq: Int) {
                    stopLoginTimeout()
                    if (listener != null) {
                        listener?.onRequestVerificationCodeRes(
                            AuthFailResult(AuthFailResult.FailType.SUCCESS, 0, "", "", loginInfoType = "5")
                        )
                    }
                }

                // codeType picks the FailType through AuthFailResult.getFailType, while resCode
                // and description are passed through unchanged.
                override fun onFail(seq: Int, codeType: Int, resCode: Int, description: String) {
                    logDebug("onFail: codeType=$codeType, resCode=$resCode")
                    stopLoginTimeout()

                    if (listener != null) {
                        listener?.onRequestVerificationCodeRes(
                            AuthFailResult(AuthFailResult.getFailType(codeType), resCode, description, "", loginInfoType = "5")
                        )
                    }
                }
            }
        )


        return true
    }
}
