/*
 * Logs in with an account name and password through AuthCore.passwordLoginWithExt, forwarding the
 * caller's extMap as the request's extra map. Before the request it records the account as pending
 * login info under LoginMethod.MOBILE_SMS. On success it builds an Account from the returned
 * YYInfo and binds it with false. On failure it reports an AuthFailResult with a localized
 * fallback message and parsed extras. Unlike the credit and guest proxies, onNext here only logs
 * and leaves the login timeout running.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import app.auth.Account
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.IPasswordLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo

internal class PasswordLoginProxy(
    private val account: String,
    private val password: String,
    private val extMap: Map<String, String>?,
    listener: IAuthListener?,
    needInterceptor: Boolean,
) : BaseLoginProxy(listener, needInterceptor) {
    override val logTag: String get() = "PasswordLoginProxy"

    override val loginWay: Int get() = 4

    override fun startLogin(): Boolean {
        // Records the account string as pending login info before the network call, with an empty
        // third argument.
        Auth.setPendingLoginInfo(LoginMethod.MOBILE_SMS, account, "")
        AuthCore.getInstance().passwordLoginWithExt(
            account,
            password,
            "",
            false,
            true,
            object : IPasswordLoginCallback {
                override fun onNext(
                    p0: Int,
                    p1: Int,
                    p2: String?,
                    p3: NextVerify?
                ) {
                    // No timeout stop or failure here, so a next-verify step leaves the login
                    // waiting on the timeout or a later callback.
                    logInfo("loginWithPassword onNext nextVerify.")
                }

                override fun onSuccess(
                    p0: Int,
                    p1: YYInfo?
                ) {
                    logInfo("onSuccess:${p1?.mUid},uno=${p1?.mUno}")
                    // Null YYInfo fields fall back to uid 0, uno 0, an empty mask and newUser
                    // false.
                    val builder = Account.AccountBuilder().apply {
                        withUserId(p1?.mUid ?: 0)
                        withNewUser(p1?.mIsNewUser ?: false)
                        withMobileMask(p1?.mobileMask ?: "")
                        withUno(p1?.mUno ?: 0)
                    }
                    // The second argument is false here, whereas the credit and guest proxies pass
                    // true.
                    bindToService(builder.build(), false)
                }

                override fun onFail(
                    p0: Int,
                    codeType: Int,
                    resCode: Int,
                    resDesc: String?,
                    extMap: Map<String?, String?>?
                ) {
                    logDebug("onFail: codeType=$codeType, resCode=$resCode, map:$extMap")
                    // A null resDesc is replaced by the login_fail_toast string; the SDK's failure
                    // map is parsed into extraData.
                    notifyLoginFailed(
                        AuthFailResult(
                            type = AuthFailResult.fromCodeType(codeType),
                            resultCode = resCode,
                            resultDesc = resDesc ?: AppContextHolder.getString(R.string.login_fail_toast),
                            "",
                            extraData = parseLoginFailExtra(extMap),
                            biReportCode = "1"
                        )
                    )
                }
            },
            extMap
        )
        // Returns true right after the request is sent; the result is delivered only through the
        // callback object above.
        return true
    }
}
