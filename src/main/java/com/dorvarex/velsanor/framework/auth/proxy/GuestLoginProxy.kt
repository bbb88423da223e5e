/*
 * Logs in anonymously by calling AuthCore.guestLogin with an empty first argument and the proxy's
 * guestCallback. On success an Account is built with the method from getDefaultLoginMethod, which
 * is GUEST here, then bound with true, and then the login timeout is stopped. onNext only logs and
 * stops the timeout. onFail reports the failure with a localized fallback message when the SDK
 * gives none.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import android.app.Activity
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import app.auth.Account
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.IGuestLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo
import app.log2.Log2

class GuestLoginProxy(
    listener: IAuthListener?, needInterceptor: Boolean, val activity: Activity,
) : BaseLoginProxy(listener, needInterceptor) {
    /**
     * Created once per proxy and passed to every guestLogin call made by startLogin.
     */
    private val guestCallback = object : IGuestLoginCallback {
        override fun onFail(
            requestId: Int,
            codeType: Int,
            resCode: Int,
            resDesc: String?
        ) {
            Log2.info(
                "GuestLoginProxy",
                "onFail() called with: requestId = $requestId, codeType = $codeType, resCode = $resCode, resDesc = $resDesc"
            )
            // The fail type comes from fromCodeType(codeType) and resCode is passed through; a
            // null resDesc is replaced by the login_fail_toast string.
            notifyLoginFailed(
                AuthFailResult(
                    type = AuthFailResult.fromCodeType(codeType),
                    resultCode = resCode,
                    resultDesc = resDesc ?: AppContextHolder.getString(R.string.login_fail_toast),
                    "",
                    biReportCode = "1",
                )
            )
        }

        override fun onNext(
            requestId: Int,
            authCode: Int,
            authDesc: String?,
            dynVerify: NextVerify?
        ) {
            Log2.info(
                "GuestLoginProxy",
                "onNext() called with: requestId = $requestId, authCode = $authCode, authDesc = $authDesc, dynVerify = $dynVerify"
            )
            stopLoginTimeout()
        }

        override fun onSuccess(
            requestId: Int,
            uinfo: YYInfo
        ) {
            Log2.info("GuestLoginProxy", "onSuccess() called with: requestId = $requestId, uinfo = $uinfo")
            handleLoginSuccess(requestId, uinfo)
        }
    }

    /**
     * A null YYInfo still yields an account with uid 0, uno 0, an empty mask and newUser false.
     * The login method comes from the overridable getDefaultLoginMethod.
     */
    private fun handleLoginSuccess(requestId: Int, p1: YYInfo?) {
        val account = Account.AccountBuilder().apply {
            withUserId(p1?.mUid ?: 0)
                .withNewUser(p1?.mIsNewUser ?: false)
                .withMobileMask(p1?.mobileMask ?: "")
                .withUno(p1?.mUno ?: 0)
                .withLoginMethod(getDefaultLoginMethod())
        }.build()
        bindToService(account, true)
        // Runs after bindToService, so binding starts before the timeout is cleared.
        stopLoginTimeout()
    }

    override val logTag: String get() = "GuestLoginProxy"

    override val loginWay: Int get() = 12

    override fun startLogin(): Boolean {
        AuthCore.getInstance().guestLogin("", guestCallback)
        return true
    }

    override fun getDefaultLoginMethod(): LoginMethod {
        return LoginMethod.GUEST
    }

    companion object
}
