/*
 * Holds the app's single login state and sends each login request to a proxy object that does the
 * work. Each entry point builds a proxy, stores its loginWay as the current login code and calls
 * login(). Results come back through proxyListener, which moves loginState to SUCCESS, FAIL or
 * NOTLOGIN before passing the event on to the one registered listener. init must run before
 * anything else: it binds the RPC service, starts AuthCore and links AuthCore's metrics callbacks
 * to the IWellato service. Proxies that need activity results are kept in loginProxy so that
 * dispatchActivityResult can forward results to them.
 */
package com.dorvarex.velsanor.framework.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.auth.Account
import app.auth.AccountManager
import app.auth.LoginTempInfo
import log.Logger3
import com.dorvarex.velsanor.framework.auth.proxy.BaseLoginProxy
import com.dorvarex.velsanor.framework.auth.proxy.CreditLoginProxy
import com.dorvarex.velsanor.framework.auth.proxy.FacebookLoginProxy
import com.dorvarex.velsanor.framework.auth.proxy.GoogleLoginProxy
import com.dorvarex.velsanor.framework.auth.proxy.GuestLoginProxy
import com.dorvarex.velsanor.framework.auth.proxy.PasswordLoginProxy
import com.dorvarex.velsanor.framework.auth.proxy.SmsCodeProxy
import com.dorvarex.velsanor.framework.auth.proxy.SmsLoginProxy
import com.dorvarex.velsanor.framework.auth.proxy.ThirdLoginProxy
import com.dorvarex.velsanor.framework.auth.proxy.ThirdLoginProxy2
import com.dorvarex.velsanor.framework.auth.proxy.UpdateUserProxy
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.platform.riskcontrol.sdk.core.IRisk
import com.yy.platform.loginlite.AuthConfig
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.ILoginliteListener
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.service.api.ConnectStatus
import tv.athena.thirdparty.api.IThirdPartyService
import tv.athena.util.AppContext
import java.nio.charset.Charset
import java.util.Objects

object Auth {
    /**
     * Starts as NOTLOGIN and is assigned only in setLoginState; the LOGINING value is what makes
     * autoLogin, autoLoginNow and autoLoginNow2 return early.
     */
    private var loginState: AuthState = AuthState.NOTLOGIN
    /**
     * The loginWay of the proxy started most recently. It is 0 before any login starts and again
     * after resetLogin.
     */
    private var loginCode: Int = 0
    /**
     * A public JVM field, so Java callers read it directly; setPendingLoginInfo replaces it and
     * nothing in this object clears it.
     */
    @JvmField
    var pendingLoginInfo: LoginTempInfo? = null

    /**
     * Passed to every proxy constructor that takes it; only setEventListener changes it, together
     * with the listener.
     */
    private var needInterceptor: Boolean = false
    /**
     * Kept so that init can apply a value set by setEnableAnti before AuthCore existed.
     */
    private var enableAnti: Boolean = false


    /**
     * Holds an Activity-bound proxy in a static field until clearLoginProxy runs. Only the SMS,
     * Google, guest and Facebook logins store their proxy here, so only those receive forwarded
     * activity results.
     */
    @SuppressLint("StaticFieldLeak")
    private var loginProxy: BaseLoginProxy? = null

    val eventListener: IAuthListener?
        get() = listener

    private var listener: IAuthListener? = null

    /**
     * Handed to every proxy. Only success, failure and cancel change loginState, and they change
     * it before the outer listener runs, so a listener that calls getLoginState sees the new
     * value. With no listener set, the state still changes and the event itself is dropped.
     */
    private val proxyListener = object : IAuthListener {

        override fun onLoginInterceptor(account: Account) {
            listener?.onLoginInterceptor(account)
        }

        override fun onLoginSuccess(info: Account) {
            updateLoginState(AuthState.SUCCESS)
            listener?.onLoginSuccess(info)
        }

        override fun onLoginFailed(result: AuthFailResult) {
            updateLoginState(AuthState.FAIL)
            listener?.onLoginFailed(result)
        }

        override fun onLoginCancel() {
            updateLoginState(AuthState.NOTLOGIN)
            listener?.onLoginCancel()
        }

        override fun onUdbCreditLoginSuccess() {
            listener?.onUdbCreditLoginSuccess()
        }

        override fun onRequestVerificationCodeRes(result: AuthFailResult) {
            listener?.onRequestVerificationCodeRes(result)
        }

        override fun onThirdPartLoginResult(loginMethod: LoginMethod, resultCode: Int) {
            listener?.onThirdPartLoginResult(loginMethod, resultCode)
        }
    }

    /**
     *auth init
     */
    fun init(appId: String, countryCode: String, langCode: String, antiBizName: String, config: AuthConfig, ext: Map<String, String>) {
        // Throws NullPointerException with this message before any service is bound, so the !! on
        // the next line does not fail for a missing rpcService.
        Objects.requireNonNull(config.rpcService, "RequestType is Service rpcService not null")
        // appId must be numeric, for example "1001" becomes 1001L; a non-numeric id throws
        // NumberFormatException before AuthCore.init runs.
        ServiceBinder.initService(appId.toLong(), config.rpcService!!)
        // The log lambda routes every message from the login SDK through logUdbMessage, which
        // gives null tags and messages default text.
        AuthCore.init(AppContext.getContext(), appId, countryCode, langCode, antiBizName, config, { tag, message ->
            logUdbMessage(tag, message)
        }, ext)

        Logger3.info("Auth", "setEnableAnti antiEnable:$enableAnti")
        // Applies any value that setEnableAnti stored earlier; AuthCore's instance comes from the
        // init call above.
        AuthCore.getInstance().setEnableAnti(enableAnti)

        // Forwards the SDK's metrics to IWellato. If that service is not found, each report is
        // only logged and then dropped.
        AuthCore.getInstance().setWellatoMetricsApi(object : ILoginliteListener.ILoginliteWellatoMetricsStatisApi {
            override fun reportCount(type: Int, uri: String, countName: String, count: Long) {
                Logger3.info("Auth", "reportCounts uri:$uri countName:$countName count:$count")
                ServiceLocator.AxisService.getService(IWellato::class.java)?.reportCount(type, uri, countName, count)
            }

            override fun reportReturnCode(type: Int, uri: String, timeConsumption: Long, code: String) {
                Logger3.info("Auth", "reportReturnCodes uri:$uri timeConsumption:$timeConsumption code:$code")
                // This report has no extra fields, so an empty map is passed.
                ServiceLocator.AxisService.getService(IWellato::class.java)?.reportReturnCode(type, uri, timeConsumption, code, mapOf())
            }

            // Flattens the three typed maps into one map of strings. Later loops overwrite the
            // same key, so stringFields wins over longFields and longFields wins over intFields:
            // intFields {a=1} with stringFields {a="x"} gives {a=x}.
            override fun reportStatisticContentTemporary(act: String, intFields: Map<String, Int>, longFields: Map<String, Long>, stringFields: Map<String, String>) {
                val map = HashMap<String, String>()
                for (entry in intFields.entries) {
                    map[entry.key] = entry.value.toString()
                }

                for (entry in longFields.entries) {
                    map[entry.key] = entry.value.toString()
                }

                for (entry in stringFields.entries) {
                    map[entry.key] = entry.value
                }
                Logger3.info("Auth", "reportStatisticContentTemporarys $map")
                ServiceLocator.AxisService.getService(IWellato::class.java)?.reportStatisticContent(act, map)
            }

            override fun reportCount(type: Int, uri: String, countName: String, count: Long, times: Int) {
                Logger3.info("Auth", "reportCounts $uri countName:$countName count:$count times:$times")
                ServiceLocator.AxisService.getService(IWellato::class.java)?.reportCount(type, uri, countName, count, times)
            }
        })
        AccountManager.markMigrated()
        // Applies the third-party service's config only when that service is found.
        ServiceLocator.AxisService.getService(IThirdPartyService::class.java)?.config()?.apply()
    }

    /**
     * auto login with the saved account once the service is connected,
     * otherwise wait for the connection
     */
    @JvmStatic
    fun autoLogin() {
        // Without this check, a second credit login would start while one is already running.
        if (getLoginState() == AuthState.LOGINING) {
            Logger3.info("Auth", "autoLogin() auth is logging , skip autoLogin")
            return
        }
        if (ServiceBinder.isKickedOff()) {
            Logger3.info("Auth", "autoLogin() user has been kicked out, ignore auto login action.")
            return
        }
        // Logs in only when the service is connected. Otherwise this object registers on the Sly
        // bus and no login starts; doAutoLogin removes that registration.
        if (ServiceBinder.getConnectStatus() == ConnectStatus.CONNECTED) {
            doAutoLogin()
        } else {
            Sly.register(this)
            Logger3.error("Auth", "autoLogin() Service connect status is ${ServiceBinder.getConnectStatus()}, do autoLogin error.")
        }
    }

    @JvmStatic
    fun doAutoLogin() {
        // Undoes the Sly.register(this) that autoLogin makes when the service is not connected,
        // so this object stops receiving events once an attempt starts.
        Sly.unregister(this)
        // Sends two counts under the same id, named "click" and "connect", before the account is
        // checked.
        ServiceLocator.AxisService.getService(IWellato::class.java)?.reportCount(50227, "autoLogin", "click", 1L)
        Logger3.info("Auth", "autoLogin() Service connect status is " + ServiceBinder.getConnectStatus())
        ServiceLocator.AxisService.getService(IWellato::class.java)?.reportCount(50227, "autoLogin", "connect", 1L)
        // The account is read before syncAccount, so the check below uses the values from before
        // the sync.
        val account = AccountManager.getCurrentAccount()
        AccountManager.syncAccount()
        // Needs a non-zero uid and a credit; otherwise no login starts, the state is left as it
        // was and no listener is called.
        if (account.userId != 0L && account.hasCredit()) {
            updateLoginState(AuthState.LOGINING)
            val creditLoginProxy = CreditLoginProxy(account.userId, proxyListener)
            // The code is stored before login() so that any callback the proxy makes already sees
            // this login's code.
            setLoginCode(creditLoginProxy.loginWay)
            creditLoginProxy.login()
        }
    }

    /**
     * Auto-login at start: logs the saved account in again with the credit the login SDK kept on
     * the device. Skipped while a login runs, after a kick-out, and when the saved account has no
     * uid or was logged out (autoLogin off).
     */
    @JvmStatic
    fun autoLoginNow2() {
        if (getLoginState() == AuthState.LOGINING || ServiceBinder.isKickedOff()) {
            Logger3.info("Auth", "autoLoginNow2() skipped, state:${getLoginState()}")
            return
        }
        // Unlike doAutoLogin, this reads the saved account and its autoLogin flag, and it neither
        // checks the connection nor sends counts.
        val account = AccountManager.loadSavedAccount()
        if (account.userId == 0L || !account.autoLogin) {
            Logger3.info("Auth", "autoLoginNow2() no saved account to log in")
            return
        }
        updateLoginState(AuthState.LOGINING)
        val creditLoginProxy = CreditLoginProxy(account.userId, proxyListener)
        setLoginCode(creditLoginProxy.loginWay)
        creditLoginProxy.login()
    }

    /**
     * returns -10 when a login is already running, otherwise 0
     */
    @JvmStatic
    fun autoLoginNow(): Int? {
        // Only a running login is checked here; a kick-out and the connection status are not.
        if (getLoginState() == AuthState.LOGINING) {
            Logger3.info("Auth", "autoLoginNow() isLogining , skip autoLoginNow")
            return -10
        }
        ServiceLocator.AxisService.getService(IWellato::class.java)?.reportCount(50227, "autoLogin", "click", 1L)
        Logger3.info("Auth", "autoLoginNow() Service connect status is " + ServiceBinder.getConnectStatus())
        ServiceLocator.AxisService.getService(IWellato::class.java)?.reportCount(50227, "autoLogin", "connect", 1L)
        val account = AccountManager.getCurrentAccount()
        AccountManager.syncAccount()
        // The method returns 0 whether or not a login starts, so the result alone does not tell
        // the caller that nothing happened.
        if (account.userId != 0L && account.hasCredit()) {
            updateLoginState(AuthState.LOGINING)
            val creditLoginProxy = CreditLoginProxy(account.userId, proxyListener)
            setLoginCode(creditLoginProxy.loginWay)
            creditLoginProxy.login()
            return 0
        }
        return 0
    }

    /**
     * login from login activity or fragment
     */
    @JvmStatic
    fun loginWithMethod(activity: Activity, product: LoginMethod) {
        // An empty extInfo is passed as the default.
        loginWithMethodAndExt(activity, product, "")
    }

    @JvmStatic
    fun loginWithMethodAndExt(activity: Activity, product: LoginMethod, extInfo: String) {
        updateLoginState(AuthState.LOGINING)
        // This proxy is not stored in loginProxy, so dispatchActivityResult does not reach it.
        val thirdLoginProxy = ThirdLoginProxy(activity, product, extInfo, proxyListener, needInterceptor)
        setLoginCode(thirdLoginProxy.loginWay)
        thirdLoginProxy.login()
    }

    /**
     * login from udb
     */
    @JvmStatic
    fun loginByPassword(account: String, password: String, params: Map<String, String>? = null) {
        // loginState is not set to LOGINING here, so the auto-login checks do not treat this login
        // as running until the proxy reports back.
        val passwordLoginProxy = PasswordLoginProxy(account, password, params, proxyListener, needInterceptor)
        setLoginCode(passwordLoginProxy.loginWay)
        passwordLoginProxy.login()
    }

    /**
     * login by sms code
     */
    @JvmStatic
    fun loginByPhone(countryCode: Int, phoneNum: String, smsCode: String, dynCode: String) {
        updateLoginState(AuthState.LOGINING)
        val smsLoginProxy = SmsLoginProxy(countryCode, phoneNum, smsCode, dynCode, proxyListener, needInterceptor)
        setLoginCode(smsLoginProxy.loginWay)
        // Replaces any stored proxy; the previous one stops receiving activity results.
        loginProxy = smsLoginProxy
        loginProxy?.login()
    }

    @JvmStatic
    fun loginByThirdPartyToken(channel: String, token: String, productVersion : Int, openid: String, authUrl: String, extInfo: String) {
        // The third argument is passed as an empty string. As with the password login, the state
        // is not set to LOGINING and the proxy is not stored.
        var thirdPartyProxy = ThirdLoginProxy2(channel, token, "", productVersion, openid, authUrl, extInfo, proxyListener, needInterceptor)
        setLoginCode(thirdPartyProxy.loginWay)
        thirdPartyProxy.login()
    }

    /**
     * login by activity
     */
    fun loginWithActivity(context: Activity) {
        updateLoginState(AuthState.LOGINING)
        val loginProxy = GoogleLoginProxy(proxyListener, needInterceptor, context)
        setLoginCode(loginProxy.loginWay)
        this.loginProxy = loginProxy
        loginProxy.login()
    }

    /**
     * login by fragment
     */
    fun loginWithFragment(activity: FragmentActivity) {
        updateLoginState(AuthState.LOGINING)
        val loginProxy = GuestLoginProxy(proxyListener, needInterceptor, activity)
        setLoginCode(loginProxy.loginWay)
        this.loginProxy = loginProxy
        loginProxy.login()
    }

    /**
     * login with facebook
     */
    fun loginWithFacebook(activity: FragmentActivity) {
        updateLoginState(AuthState.LOGINING)
        val loginProxy = FacebookLoginProxy(proxyListener, needInterceptor, activity)
        setLoginCode(loginProxy.loginWay)
        this.loginProxy = loginProxy
        loginProxy.login()
    }

    /**
     * request verification code
     */
    @JvmStatic
    fun loginByVerificationCode(countryCode: Int, phoneNum: String, dynCode: String) {
        // Only requests a code. The result arrives through onRequestVerificationCodeRes, which
        // leaves loginState alone, but loginCode is still overwritten.
        val smsCodeProxy = SmsCodeProxy(countryCode, phoneNum, dynCode, proxyListener)
        setLoginCode(smsCodeProxy.loginWay)
        smsCodeProxy.login()
    }

    @JvmStatic
    fun updateLoginProfile(uid: Long, accountId: Long, nickName: String, headerUrl: String, isRegister: Boolean, loginMethod: LoginMethod) {
        // The proxy is not stored, and loginState changes only when it reports success, failure or
        // cancel.
        UpdateUserProxy(uid, accountId, nickName, headerUrl, isRegister, proxyListener, needInterceptor, loginMethod).login()
    }

    /**
     * Ends an intercepted login once the app's server accepted the user: the account, with its
     * nickname and avatar, becomes the logged-in one (the credit stays with the login SDK).
     */
    @JvmStatic
    fun loginWithProfile(uid: Long, uno: Long, nickName: String, headerUrl: String, credit: String, loginMethod: LoginMethod) {
        // Logs only whether credit is non-empty, never its value. credit is not used further, and
        // isRegister is passed as false.
        Logger3.info("Auth", "loginWithProfile uid:$uid credit:${credit.isNotEmpty()}")
        loginWithProfile(uid, uno, nickName, headerUrl, false, loginMethod)
    }

    /** As above, for a user who just registered ([isRegister]) on the profile page. */
    @JvmStatic
    fun loginWithProfile(uid: Long, uno: Long, nickName: String, headerUrl: String, isRegister: Boolean, loginMethod: LoginMethod) {
        // uno is passed in the same position that updateLoginProfile uses for accountId.
        UpdateUserProxy(uid, uno, nickName, headerUrl, isRegister, proxyListener, needInterceptor, loginMethod).login()
    }

    /**
     * add auth event listener
     */
    @JvmStatic
    fun setEventListener(listener: IAuthListener, needInterceptor: Boolean) {
        // Only one listener is held. Repeating the same listener with the same flag does nothing
        // and writes no log; any other call replaces both values.
        if (this.needInterceptor == needInterceptor && this.listener == listener) {
            return
        }
        Logger3.info("Auth", "curListener:${this.listener} setEventListener:$listener needInterceptor:$needInterceptor")
        this.needInterceptor = needInterceptor
        this.listener = listener
    }

    /**
     * remove auth event listener
     */
    @JvmStatic
    fun removeEventListener(listener: IAuthListener) {
        Logger3.info("Auth", "curListener:${this.listener} removeEventListener: $listener")
        // Clears the listener only when it is the one registered, so removing an old listener
        // cannot drop a newer one.
        if (this.listener == listener) {
            this.listener = null
        }
    }

    /**
     * reset login state
     */
    @JvmStatic
    fun resetLogin() {
        // Clears the code, logs the account out (the proxies' logout) and the state together. The
        // stored loginProxy is kept; clearLoginProxy drops it.
        loginCode = 0
        // Calls the static logout on BaseLoginProxy, so it does not depend on any stored proxy
        // instance.
        BaseLoginProxy.logout()
        updateLoginState(AuthState.NOTLOGIN)
    }

    fun clearLoginProxy() {
        Logger3.info("Auth", "resetLoginProxy")
        // Drops the held Activity reference; after this, dispatchActivityResult does nothing until
        // another login stores a proxy.
        loginProxy = null
    }

    fun setEnableAnti(enable: Boolean) {
        enableAnti = enable
        Logger3.info("Auth", "setEnableAnti auth isReady" + AccountManager.isReady() + " antiEnable:" + enableAnti)
        // When AccountManager is not ready, the value is only stored, and init applies it later.
        if (AccountManager.isReady()) {
            AuthCore.getInstance().setEnableAnti(enable)
        }
    }

    @JvmStatic
    fun syncPcid(bizName: String, skipSync: Boolean) {
        Logger3.info("Auth", "syncPcid")
        // skipSync takes the same branch as a missing AuthCore, so it logs the uninitialized error
        // and skips the sync.
        if (AuthCore.getInstance() == null || skipSync) {
            Logger3.error("Auth", "syncPcid() error: uninitialized!!")
        } else {
            AuthCore.getInstance().risk.syncPcid(bizName)
        }
    }

    @JvmStatic
    fun getPcid(): String {
        Logger3.info("Auth", "getPcid")
        if (AuthCore.getInstance() == null) {
            Logger3.error("Auth", "getPcid() error: uninitialized!!")
            return ""
        }
        // A null pcid from the risk module is returned as "".
        return AuthCore.getInstance().risk.pcid ?: ""
    }

    @JvmStatic
    fun getRisk(): IRisk? {
        // Returns null both when AuthCore is missing and when its risk module is null.
        return if (AuthCore.getInstance() == null) {
            Logger3.error("Auth", "getRisk() error: uninitialized!!")
            null
        } else {
            AuthCore.getInstance()?.risk
        }
    }


    @JvmStatic
    fun getAcrossBusinessAccessToken(targetAppId: String = ""): String {
        // Returns "" when AuthCore is missing or no token bytes come back; otherwise the bytes are
        // decoded as UTF-8.
        val core = AuthCore.getInstance() ?: return ""
        val data = core.getAcrossBusinessAcessOtpToken(targetAppId) ?: return ""
        return String(data, Charset.forName("utf-8"))
    }

    /** The logged-in account's token for this app's own servers (push binding); "" when logged out. */
    @JvmStatic
    fun getAuthToken(): String = getAcrossBusinessAccessToken("")

    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards only to the stored proxy; results for proxies that were not stored are ignored.
        loginProxy?.onActivityResult(requestCode, resultCode, data)
    }

    fun getLoginCode() = loginCode

    fun setLoginCode(code: Int) {
        loginCode = code
    }

    fun setPendingLoginInfo(loginFrom: LoginMethod, phoneNum: String, openid: String) {
        pendingLoginInfo = LoginTempInfo(loginFrom, phoneNum, openid)
    }

    fun getLoginState(): AuthState {
        return loginState
    }

    /**
     * Every state change inside this object goes through here, so each change is logged by
     * setLoginState.
     */
    fun updateLoginState(state: AuthState) {
        setLoginState(state)
    }

    fun setLoginState(value: AuthState) {
        Logger3.info("Auth", "loginState" + value)
        loginState = value
    }

    //udb custom log report
    @JvmStatic
    fun logUdbMessage(tag: String?, message: String?) {
        // Replaces a null tag with "UdbLog" and a null message with fixed text, so the logger
        // never receives null.
        Logger3.info(tag ?: "UdbLog", message ?: "UdbLog msg empty.")
    }

    /**
     * The numeric values are carried with each state, but nothing in this object reads them; the
     * object compares the enum constants themselves.
     */
    enum class AuthState(val state: Int) {
        NOTLOGIN(0),
        LOGINING(1),
        SUCCESS(2),
        FAIL(3)
    }

}
