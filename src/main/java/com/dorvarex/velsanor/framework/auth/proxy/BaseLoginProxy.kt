/*
 * Base class for a login flow: a subclass issues an SDK login in startLogin, and login() then arms
 * a 30-second main-thread timeout that reports failure 900003 if nothing else ends the attempt
 * first. When a subclass obtains an account, bindToService checks the login way and binds the user
 * to the service. On bind success the account either goes to the listener's interceptor, or is
 * given auto-login, loginWay and a login method, then stored in AccountManager and reported.
 * Cancel, failure, success and binding each stop the timeout first. The companion's logout leaves
 * the third party and the service, clears auto-login on the saved account and resets the logged-in
 * account.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.AuthFailResult.FailType
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import app.auth.Account
import event2.ErrorEvent
import event2.EmptyEvent
import event2.ServiceBindEvent
import event2.UserUnoEvent
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder.AuthBindCallback
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder.AuthUnbindCallback
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder.BindSuccessResult
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder.AuthServiceFailResult
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.yy.platform.loginlite.AuthCore
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import tv.athena.core.sly.Sly
import app.log2.Log2
import app.auth.AccountManager

abstract class BaseLoginProxy(protected var listener: IAuthListener?, protected var mNeedLoginInterceptor: Boolean = false) {

    private val timeoutMillis = 30000L

    /**
     * Main-looper handler that carries only the timeout runnable, so clearing all of its callbacks
     * is how the timeout is cancelled.
     */
    private val handler = Handler(Looper.getMainLooper())

    protected val needLoginInterceptor: Boolean get() = mNeedLoginInterceptor

    abstract val loginWay: Int

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun getDefaultLoginMethod(): LoginMethod = LoginMethod.NONE

    abstract fun startLogin(): Boolean

    fun login() {
        // Without an SDK instance, neither startLogin nor the timeout runs, and the listener is
        // not told.
        if (AuthCore.getInstance() == null) {
            Log2.error("Auth-$logTag", "Auth is uninitialized!!")
            return
        }
        // The timeout is armed only when the subclass reports that it issued the request.
        if (startLogin()) {
            startLoginTimeout()
        }
    }

    protected fun bindToService(account: Account, autoLogin: Boolean) {
        // The timeout is stopped before the login-way check, so a rejected check returns silently:
        // the listener hears nothing and no timeout fires.
        stopLoginTimeout()
        logInfo("bind2Service $autoLogin, loginWay:$loginWay currentLoginWay:${Auth.getLoginCode()} account:$account")
        if (!checkLoginWay()) return
        ServiceBinder.bindService(account.userId, object : AuthBindCallback {
            override fun onBindFail(errorCode: AuthServiceFailResult, e: Exception?) {
                logInfo("bind service failed,code:${errorCode.getCodeValue()},sdk:${errorCode.value},srv:${errorCode.rawValue},des:${errorCode.desc}")
                Sly.post(ServiceBindEvent(false))
                notifyLoginFailed(AuthFailResult(FailType.AUTH_ARCH, 900006, "bind user failed: $errorCode", "", sourceType = "2"))
            }

            override fun onBindSuccess(response: BindSuccessResult) {
                logInfo("bind service success.autoLogin:$autoLogin, mNeedLoginInterceptor: $mNeedLoginInterceptor,account:$account")
                Sly.post(ServiceBindEvent(true))
                // With the interceptor on, the account goes to the listener unchanged, and
                // onLoginSuccess is not called, so nothing is saved here.
                if (mNeedLoginInterceptor) {
                    listener?.onLoginInterceptor(account)
                } else {
                    val accountBuilder = Account.AccountBuilder(account)
                    accountBuilder.autoLogin = true
                    accountBuilder.accountStatus = loginWay
                    // The subclass default is used only when the account carries NONE.
                    accountBuilder.loginMethod = if (account.loginMethod == LoginMethod.NONE) getDefaultLoginMethod() else account.loginMethod
                    onLoginSuccess(accountBuilder.build())
                }
            }

            override fun onKickOut(userId: Long, resultCode: Int, description: String) {
                logInfo("onkickout userid: $userId, resultCode: $resultCode, description: $description")
                // A kick-out runs the full companion logout before the error event is posted.
                logout()
                Sly.post(ErrorEvent(userId, resultCode, description))
            }
        })
    }

    fun notifyLoginCancel() {
        stopLoginTimeout()
        logInfo("onLoginCancel")
        listener?.onLoginCancel()
    }

    fun notifyLoginFailed(failResult: AuthFailResult) {
        stopLoginTimeout()
        logInfo("onLoginFailed: $failResult")
        listener?.onLoginFailed(failResult)
    }

    protected fun onLoginSuccess(accountFromServer: Account) {
        stopLoginTimeout()
        // The account is set as logged in and persisted before the listener sees it, and the uno
        // event follows last.
        AccountManager.loggedInAccount = accountFromServer
        AccountManager.saveAccount(accountFromServer)
        listener?.onLoginSuccess(accountFromServer)
        Sly.post(UserUnoEvent(accountFromServer.userId, accountFromServer.uno))
    }

    protected fun startLoginTimeout() {
        Log2.error("Auth-$logTag", "startLoginTimeout $this")
        // Pending callbacks are removed first, so calling this again restarts the 30-second window
        // instead of stacking a second timeout.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            notifyLoginFailed(AuthFailResult(FailType.AUTH_ARCH, 900003, "udb timeout", "", sourceType = "7"))
        }, timeoutMillis)
    }

    protected fun stopLoginTimeout() {
        Log2.info("Auth-$logTag", "stopLoginTimeout $this")
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * With the config flag off, every proxy passes; with it on, the current login code must equal
     * this proxy's loginWay, e.g. way 6 is rejected while the code is 7.
     */
    protected fun checkLoginWay(): Boolean {
        if (AppConfigV2.getBoolean(AppConfigKey.USE_LOGIN_WAY_CHECK)) {
            return Auth.getLoginCode() == loginWay
        }
        return true
    }

    /**
     * Only a String under "strategy_data" is parsed; a missing key, a non-string value, a null map
     * or any thrown error gives null.
     */
    protected fun parseLoginFailExtra(data: Map<*, *>?): LoginFailExtra? {
        return try {
            (data?.get("strategy_data") as? String)?.let {
                parseFailExtraJson(it)
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A null or malformed string makes JSONObject throw, and a missing key yields "", whose
     * parsing also throws; each case is caught and returns null.
     */
    protected fun parseLoginFailExtra(data: String?): LoginFailExtra? {
        return try {
            val jsonObj = JSONObject(data)
            val jsonExt = jsonObj.optString("strategy_data")
            jsonExt?.let {
                parseFailExtraJson(it)
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Drops the first and last characters (the outer quotes), turns \" into ", parses
     * LoginFailExtra, then parses its setting field the same way, e.g. "{\"k\":1}" with its quotes
     * becomes {"k":1}. Input shorter than two characters makes substring throw, which both callers
     * catch.
     */
    private fun parseFailExtraJson(jsonString: String): LoginFailExtra? {
        val jsonExtract = jsonString.substring(1, jsonString.length - 1)
        val replaceString = jsonExtract.replace("\\\"", "\"")
        val mLoginFailExtra = JsonUtil2.fromJson(replaceString.replace("\\\"", "\""), LoginFailExtra::class.java) ?: return null
        mLoginFailExtra.loginFailExtraData = JsonUtil2.fromJson(mLoginFailExtra.setting.replace("\\\"", "\""), LoginFailExtraData::class.java)
        return mLoginFailExtra
    }

    protected fun logInfo(text: String) {
        Log2.info("Auth-$logTag", text)
    }

    protected fun logDebug(text: String) {
        // Writes at error level under the same tag as logInfo.
        Log2.error("Auth-$logTag", text)
    }

    abstract val logTag: String

    companion object {
        @JvmStatic
        fun logout() {
            try {
                // A failed third-party logout is only logged; the service unbind and account reset
                // still run.
                tv.athena.thirdparty.api.ThirdPartyApi.logout(AccountManager.loggedInAccount.loginMethod.toThirdPartyProduct())
            } catch (e: Exception) {
                Log2.error("LoginProxy", "logout fail " + e.message)
            }
            ServiceBinder.unbindService(object : AuthUnbindCallback {
                override fun onSuccess(desc: String) {
                    Log2.info("LoginProxy", "unbind service success.")
                }
            })
            val manager = AccountManager
            // The account being logged out becomes the current account before loggedInAccount is
            // cleared below.
            manager.setCurrentAccount(manager.loggedInAccount)
            val savedAccount = manager.loadSavedAccount()
            // Auto-login is turned off in storage only when the saved account belongs to the user
            // now logging out.
            if (AccountManager.getLoggedInUserId() == savedAccount.userId) {
                val accountBuilder = Account.AccountBuilder(manager.loadSavedAccount())
                accountBuilder.withAutoLogin(false)
                manager.saveAccount(accountBuilder.build())
            }
            // Logged-out state is an account from the empty builder.
            manager.loggedInAccount = Account.AccountBuilder().build()
            Sly.post(EmptyEvent())
        }

        /** Drops what the last attempt left behind (its pending login info). */
        @JvmStatic
        fun clearProxyState() {
            Auth.pendingLoginInfo = null
        }

        @JvmStatic
        fun formatPhoneNumber(countryCode: Int, phoneNum: String) = "00$countryCode$phoneNum"
    }
}
