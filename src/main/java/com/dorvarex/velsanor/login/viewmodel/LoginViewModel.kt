/*
 * Drives the login screen. It starts each sign-in flow (SMS code, password, one-key token,
 * third-party and guest) through Auth and receives the outcome as an IAuthListener. Results reach
 * the UI through SafeLiveData fields such as loading, authFailResult, loginSuccess, skipInfoDone
 * and countdown. After authentication succeeds, a user-profile request follows, and its callbacks
 * either finish the login, build a default profile for a new user, or report a failure. Each start
 * method records loginMethod and phone, and the later callbacks and report helpers read those
 * fields, so they always reflect the most recent start call. Analytics events and return codes go
 * through services looked up from ServiceLocator, and any absent service is skipped through a safe
 * call.
 */
package com.dorvarex.velsanor.login.viewmodel

import app.auth.Account
import app.auth.AccountManager
import app.auth.LoginMethods
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.CountryHelper
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.TimeLogUtil as TimeTracker
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.toMap
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPhoneCodeModel
import com.dorvarex.velsanor.login.R as LoginR
import com.dorvarex.velsanor.login.activity.ConfirmInfoActivity
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.been.LoginModuleInitializedEvent
import com.dorvarex.velsanor.login.been.LoginResultEvent
import com.dorvarex.velsanor.login.util.BindPhoneUtil
import com.dorvarex.velsanor.login.util.DateUtil
import com.dorvarex.velsanor.login.util.WellatoLoginInfo
import com.dorvarex.velsanor.login.util.LastLoginStore
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IChannelService
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.IRPCService
import com.dorvarex.velsanor.setting.api.ISettingService
import com.norvino.feedback.IFeedback
import com.dorvarex.velsanor.BuildConfig
import com.dorvarex.velsanor.framework.util.CommonPref
import app.env.EnvSettings
import app.bizcode.BizType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.util.AppContext as AppRuntime
import tv.athena.util.NetworkUtils
import java.util.Random

/**
 * Registers itself with Sly and Auth when constructed. The owner has to call clear() to undo both
 * registrations, because onCleared only clears the Auth login proxy.
 */
class LoginViewModel : ViewModel(), IAuthListener {
    companion object {
        /**
         * Seconds the verification-code countdown starts from. The flow emits every value from
         * this down to 0, which is 61 values one second apart.
         */
        private const val COUNT_DOWN = 60
    }

    //用户信息
    private var userInfo: VelsanorUser.UserInfo? = null

    /** 当前选择登录方式*/
    private var loginMethod: LoginMethod? = null

    /** 预留国家信息 回显*/
    private var countryInfo: CountryHelper.CountryInfo? = null

    //验证码倒计时的job
    private var verifyCodeJob: Job? = null

    //返回到主页的状态
    private var loginSuccess = SafeLiveData<Boolean>()

    /**
     * Set to true by onServerLoginFailed, on the path where a new user goes through profile
     * confirmation instead of entering directly.
     */
    private var loginFailed : SafeLiveData<Boolean> = SafeLiveData<Boolean>()

    //确认资料完成
    private var skipInfoDone = SafeLiveData<Boolean>()

    //登录失败
    private val authFailResult = SafeLiveData<AuthFailResult?>()

    /**
     * Holds the pending snackbar request. showSnackbar replaces it and clearSnackbar resets it to
     * null.
     */
    private val snackbar = SafeLiveData<SnackbarInfo?>()

    /**
     * True while a login or code request is in flight. The start methods set it and the result
     * callbacks clear it through hideLoading.
     */
    private val loading = SafeLiveData<Boolean>()

    private val dialogVisible = SafeLiveData<Boolean>()

    /**
     * Calling code used in SMS requests and in the first-send snackbar text. loginWithSms and
     * requestVerificationCode overwrite it from countryInfo, falling back to 86 when no country is
     * recorded.
     */
    var defaultCallingCode = 86 //选择国家

    /**
     * Number passed to the most recent SMS login, code request or password login. It is read by
     * getPhone, getFullPhoneNumber, the snackbar text, the profile request in requestUserInfo and
     * savePhoneCode.
     */
    private var phone = "" // 临时保存

    /**
     * Code from the last loginWithSms call; password below is likewise the value from the last
     * loginWithPassword2 call.
     */
    var smsCode = ""

    var password = ""

    /**
     * Receives each countdown value, from 60 down to 0, posted by the countdown job in
     * onRequestVerificationCodeRes.
     */
    private var countdown = SafeLiveData<Int>() // 计数器
    /**
     * Becomes true only after a successful code request. From then on, a success shows the resend
     * snackbar instead of the first-send one, and the reported resend type changes from "1" to
     * "2".
     */
    private var codeRequested = false

    /** 默认展示登录手机号*/
    private var lastPhone = SafeLiveData<String>()
    /**
     * Country restored from the previous login, posted by loadLastLoginInfo.
     */
    private var countryLive: SafeLiveData<CountryHelper.CountryInfo> = SafeLiveData()

    /** 手机号-密码登录 tab状态 */
    private var passwordLogin: SafeLiveData<Boolean> = SafeLiveData()
    /**
     * Makes reportServiceUnavailable send its feedback at most once per view model instance.
     */
    private var serviceUnavailableReported = false

    /**
     * Registration happens at construction, so Auth callbacks can arrive before any login method
     * is called. When the DROP_CREDIT_RESULT_ON_LOGIN_PAGE switch is on, the Auth login code is
     * reset to 0 each time a view model is created.
     */
    init {
        Sly.register(this)
        Auth.setEventListener(this, true)
        Logger.info("LoginViewModel", "init")
        if (AppConfigV2.getBoolean(AppConfigKey.DROP_CREDIT_RESULT_ON_LOGIN_PAGE)) {
            Auth.setLoginCode(0)
        }
    }

    /**
     * Reverses the registrations made in init and drops the cached profile. The listener callbacks
     * above stop arriving after this call.
     */
    fun clear() {
        Logger.info("LoginViewModel", "clear")
        Auth.removeEventListener(this)
        Sly.unregister(this)
        userInfo = null
    }

    /**
     * 激活登录事件
     */
    @MessageBinding
    fun loginModuleInitializedEvent(event: LoginModuleInitializedEvent) {
        // Calls setEventListener again, with the same arguments as init, once the login module
        // posts its initialized event.
        Logger.info("LoginViewModel", "loginModuleInitializedEvent()")
        Auth.setEventListener(this, true)
    }


    /**
     * Only clears the Auth login proxy. The listener and Sly registrations stay until clear() is
     * called.
     */
    override fun onCleared() {
        super.onCleared()
        Auth.clearLoginProxy()
        Logger.info("LoginViewModel", "onCleared")
    }

    /**
     * A cancelled login is reported as an UNKNOWN failure with code 0 and loginResCode "4", so the
     * UI handles it through the same authFailResult observer as real failures.
     */
    override fun onLoginCancel() {
        Logger.info("LoginViewModel", "onLoginCancel")
        hideLoading()
        authFailResult.setValue(
            AuthFailResult(
                AuthFailResult.FailType.UNKNOWN,
                0,
                "",
                "",
                loginResCode = "4"
            )
        )
    }

    /**
     * Runs after authentication succeeds. It posts a positive LoginResultEvent and reports the
     * login, then fetches the full profile; only that profile callback decides whether
     * loginSuccess fires. When IUserService is absent, nothing after the report runs on this path.
     */
    override fun onLoginSuccess(info: Account) {
        Logger.info(
            "LoginViewModel",
            "onLoginSuccess,info:$info, AuthModel.uid = ${AccountManager.getLoggedInUserId()}"
        )
        // An accountStatus of 1 is reported under UDB_LOGIN_FAILED with return code "1000" before
        // the login continues.
        if (info.accountStatus == 1) {
            ServiceLocator.getService(IReportCode::class.java)
                ?.reportReturnCode(ReportCodeURI.UDB_LOGIN_FAILED, "1000")
        }
        Sly.post(LoginResultEvent(true))
        val wellato: IWellato? = ServiceLocator.getService(IWellato::class.java)
        wellato?.reportLogin()
        val userService: IUserService? =
            ServiceLocator.getService(IUserService::class.java)
        userService?.let {
            val dataCallback: IDataCallback<VelsanorUser.UserInfo> =
                object : IDataCallback<VelsanorUser.UserInfo> {
                    // A failed profile fetch turns the whole login into an UNKNOWN failure with
                    // loginResCode "3", carrying the service's error code and description.
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger.info("LoginViewModel", "getUserInfo fail")
                        hideLoading()
                        getAuthFailResult().setValue(
                            AuthFailResult(
                                AuthFailResult.FailType.UNKNOWN,
                                errorCode,
                                desc,
                                "",
                                loginResCode = "3"
                            )
                        )
                    }

                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        Logger.info(
                            "LoginViewModel",
                            "getUserInfo success,uid = ${result.uid}"
                        )
                        hideLoading()
                        // 只有当之前状态没有处理过,才将其设置为True
                        if (getLoginSuccess().value != true && getSkipInfoDone().value != true) {
                            getLoginSuccess().setValue(true)
                            reportLoginResult()
                        }
                    }
                }
            it.getUserInfo(
                info.userId,
                dataCallback,
                IUserService.DataType.ALL_INFO
            )
        }
    }

    /**
     * All handling runs in a main-dispatcher coroutine in viewModelScope, so setValue is called on
     * the main thread whichever thread Auth calls from. If the scope is already cancelled, nothing
     * here runs.
     */
    override fun onLoginFailed(result: AuthFailResult) {

        viewModelScope.launch(Dispatchers.Main){
            hideLoading()
            authFailResult.setValue(result)
            Logger.info(
                "LoginViewModel",
                "onLoginFailed,result: $result, thread is: ${Thread.currentThread()}"
            )
            Sly.post(LoginResultEvent(false))
            WellatoLoginInfo.setLoginMode(2)

            // Error types 400011 and 400013 set failure kind 2, and 400012 and 400014 set failure
            // kind 1. Any other type leaves the failure kind as it was.
            if(result.errorType == 400011
                || result.errorType == 400013){
                WellatoLoginInfo.setFailureKind(2)
            }
            if(result.errorType == 400012
                || result.errorType == 400014){
                WellatoLoginInfo.setFailureKind(1)
            }
            reportLoginResult(result.rawResCode, result.failReason)

            // GOOGLE and FACEBOOK failures go to the third-party report with the raw response
            // code. Every other method goes to the return-code and feedback reports below.
            when (result.loginMethod) {
                LoginMethod.GOOGLE, LoginMethod.FACEBOOK -> reportThirdPartyFailure(
                    result.loginMethod,
                    result.rawResCode
                )
                else -> {
                    // rawCode 900006 is reported under SERVICE_LOGIN_FAILED instead of under the
                    // per-method URI.
                    if (result.rawCode == 900006) {
                        ServiceLocator.getService(IReportCode::class.java)
                            ?.reportReturnCode(ReportCodeURI.SERVICE_LOGIN_FAILED, result.rawCode.toString())
                        reportFeedback(
                            ReportCodeURI.SERVICE_LOGIN_FAILED,
                            result.rawCode.toString(),
                            result.toString()
                        )
                    } else {
                        // The return-code report and the feedback pack run on the IO dispatcher,
                        // and the coroutine waits for them before reportFeedback runs.
                        // getReportCode reads this view model's loginMethod, which is the method
                        // of the last start call, not result.loginMethod.
                        withContext(Dispatchers.IO) {
                            reportAuthFailed(result, getReportCode(loginMethod))
                            ServiceLocator.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(
                                BizType(BizType.login, result.rawCode, result.desc)
                            )
                        }
                        reportFeedback(
                            getReportCode(loginMethod),
                            result.rawCode.toString(),
                            result.toString()
                        )
                    }
                }
            }
        }

    }

    /**
     * A successful credit login is reported with "1000" under CREDIT_LOGIN_TOO_FLOW. No UI state
     * changes.
     */
    override fun onUdbCreditLoginSuccess() {
        ServiceLocator.getService(IReportCode::class.java)
            ?.reportReturnCode(ReportCodeURI.CREDIT_LOGIN_TOO_FLOW, "1000")
    }

    override fun onThirdPartLoginResult(loginMethod: LoginMethod, i: Int) {
        // A result of 0 is reported as "1000", and any other value as its decimal string; for
        // example, 12 becomes "12".
        reportThirdPartyFailure(loginMethod, if (i == 0) "1000" else i.toString())
    }

    /**
     * Handles the account passed to the interceptor callback. It binds the phone, then calls
     * requestUserInfo to ask the profile service whether the account already has a profile, and
     * reports "1000" under both UDB_LOGIN_FAILED and the per-method URI.
     */
    @DebugLog
    override fun onLoginInterceptor(account: Account) {
        Logger.info(
            "LoginViewModel",
            "onLoginInterceptor,account:$account, thread is: ${Thread.currentThread()}"
        )
        BindPhoneUtil.bindPhone()
        requestUserInfo(account)
        ServiceLocator.getService(IReportCode::class.java)
            ?.reportReturnCode(ReportCodeURI.UDB_LOGIN_FAILED, "1000")
        reportLoginFailureCode("1000")
    }

    /**
     * Handles the response to requestVerificationCode. Loading is cleared first, whichever branch
     * follows.
     */
    override fun onRequestVerificationCodeRes(result: AuthFailResult) {
        hideLoading()

        Logger.info("LoginViewModel", "onRequestCodeRes,result:$result")
        // Computed before codeRequested is updated below, so the first successful request reports
        // "1" and later ones report "2".
        val resendType = if (codeRequested) "2" else "1"
        if (result.errorType == 0) { //发送成功
            ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("20001", "0004", "")
            if (codeRequested) { // 重新发送
                // The first send passes the calling code and phone as snackbar arguments; a resend
                // passes none.
                showSnackbar(2)
            } else { // 发送，第一次发送
                showSnackbar(
                    1, defaultCallingCode.toString(), phone
                )
            }
            codeRequested = true
            // Cancels any running countdown, so a resend restarts from 60 and two timers never
            // post interleaved values.
            verifyCodeJob?.cancel()
            // The flow is produced on Dispatchers.Default and collected in viewModelScope, so the
            // countdown stops when the view model is cleared.
            verifyCodeJob = viewModelScope.launch {
                flow { //创建一个倒数的flow
                    for (count in COUNT_DOWN downTo 0) {
                        emit(count)
                        // 100L * 10 gives 1000 ms, so one value per second.
                        delay(100L * 10)
                    }
                }.flowOn(Dispatchers.Default).collect {
                    countdown.postValue(it) // 发送
                }
            }
        } else if (result.errorType == 400005) {
            ToastUtil.showToastRes(R.string.login_request_sms_failed)
            showSnackbar(-3, result.desc)
        } else if (result.errorType == 400006) {
            // 400006 produces no toast and is surfaced as an AUTH_SERVER failure with loginResCode
            // "5". 400015 and 400099 below only toast the server's description.
            authFailResult.setValue(
                AuthFailResult(
                    AuthFailResult.FailType.AUTH_SERVER,
                    400006,
                    result.desc,
                    "",
                    loginResCode = "5"
                )
            )
        } else if (result.errorType == 400050){
            ToastUtil.showShortToast(result.desc)
            showSnackbar(6)
        } else if (result.errorType == 400015 || result.errorType == 400099) {
            ToastUtil.showShortToast(result.desc)
        } else { // 其他错误
            // Any other non-zero type shows the generic request-failed toast and snackbar type 6.
            ToastUtil.showToastRes(R.string.login_request_sms_failed)
            showSnackbar(6)
            Logger.info(
                "LoginViewModel",
                "onRequestVerificationCodeRes fail,description:$result"
            )
        }
        // Runs for success and failure alike, so every response is reported; a success goes out
        // with error type "0".
        reportAuthFailed(
            result,
            ReportCodeURI.REQUEST_VERIFY_CODE
        )
        // 上报
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "10018",
            "0002",
            resendType,
            if (result.errorType == 0) "1" else "2"
        )
    }


    /**
     * Reports only methods listed in LoginMethods.methods(). Among those, only GOOGLE and FACEBOOK
     * have a report URI, so any other method is dropped without a report.
     */
    private fun reportThirdPartyFailure(method: LoginMethod, code: String) {
        if (LoginMethods.methods().contains(method)) {
            val uri= when (method) {
                LoginMethod.GOOGLE -> {
                    ReportCodeURI.GOOGLE_LOGIN_FAILED
                }
                LoginMethod.FACEBOOK -> {
                    ReportCodeURI.FACEBOOK_LOGIN_FAILED
                }
                else -> {
                    null
                }
            }
            uri?.let {
                ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(it,  code)
                reportFeedback(it, code, "")
            }
        }
    }


    @DebugLog
    private fun requestUserInfo(ua: Account) {
       var userInfo = VelsanorUser.UserInfo()
        userInfo.uno = ua.uno
        userInfo.country = DeviceUtil.getCountry()
        // One-element array holding the login type from ILoginService, left at 0 when that service
        // is absent. It is read inside the new-user branch and passed as the last loginSuccess
        // argument.
        var loginResCode = intArrayOf(0)
        ServiceLocator.getService(ILoginService::class.java)?.let {
            val type: Int = it.getLoginType(ua.loginMethod)
            loginResCode[0] = type
        }
        ServiceLocator.getService(IWellato::class.java)
            ?.reportDeviceOnly("LOGIN_USB_SUCCESS_DEVICE_ONLY")

        val userService = ServiceLocator.getService(IUserService::class.java)
            userService?.loginSuccess(
                userInfo,
                phone,
                object : IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger.error("LoginViewModel", "loginSuccessReq onDataNotAvailable() errorCode: $errorCode desc: $desc")
                        hideLoading()
                        when (errorCode) {
                            // Error code 1 is the new-user case. The account is cached first
                            // through saveUserInfo so the confirmation screen can read it via
                            // getUserInfo.
                            1 -> { //新用户注册，跳转信息确认页面
                                Logger.info(
                                    "LoginViewModel",
                                    "onDataNotAvailable " +
                                            "新用户注册，跳转信息确认页面"
                                )
                                saveUserInfo(ua)
                                // With the skip-confirm switch on and BasicConfig initialized, a
                                // complete default profile is built here and skipInfoDone fires.
                                // Otherwise onServerLoginFailed sends the user to confirmation.
                                if (AppConfigV2.getBoolean(AppConfigKey.REGISTER_SKIP_CONFIRM_USERINFO) && BasicConfig.isInitialized()) {
                                    setUserInfo(VelsanorUser.UserInfo())
                                    getUserInfo()?.uid = ua.userId
                                    getUserInfo()?.uno = ua.uno
                                    // Account gender 2 maps to 0; 1 and any other value map to 1.
                                    // For example, an account gender of 0 becomes 1.
                                    // randomNickname and randomAvatarUrl treat 0 as female.
                                    getUserInfo()?.gender =
                                        if (ua.gender == 1) {
                                            1
                                        } else if (ua.gender == 2) {
                                            0
                                        } else {
                                            1
                                        }
                                    getUserInfo()?.nickName =
                                        randomNickname(getUserInfo()?.gender ?: 1)
                                    getUserInfo()?.avatarUrl = randomAvatarUrl(getUserInfo()?.gender ?: 1)
                                    // Fixed default birthday stored as epoch milliseconds. It is
                                    // null if parseCalendar returns null.
                                    getUserInfo()?.birthday =
                                        DateUtil.parseCalendar("1990-01-01")?.time?.time
                                    getUserInfo()?.country = DeviceUtil.getCountry()
                                    getSkipInfoDone().setValue(true)
                                    ServiceLocator.getService(IWellato::class.java)
                                        ?.registerChannelEvent(ua.userId, HashMap())
                                    ServiceLocator.getService(IWellato::class.java)
                                        ?.sendEvent("10018", "0004", loginResCode[0].toString())

                                    WellatoLoginInfo.setLoginMode(1)
                                    WellatoLoginInfo.setAccountMode(1)

                                    // @WELLATO
                                    reportLoginResult(registerMode = "2")

                                } else {
                                    saveUserInfo(ua)
                                    onServerLoginFailed(ua.userId)

                                    WellatoLoginInfo.setLoginMode(1)
                                    WellatoLoginInfo.setAccountMode(1)

                                    // @WELLATO
                                    reportLoginResult(registerMode = "1")
                                }
                            }
                            // Error 2009 becomes an AUTH_SERVER failure with code 400006 and
                            // loginResCode "3", and it shows the service's description.
                            2009 -> { //业务端封禁
                                Logger.error(
                                    "LoginViewModel",
                                    "业务端封禁$desc"
                                )
                                getAuthFailResult().setValue(
                                    AuthFailResult(
                                        AuthFailResult.FailType.AUTH_SERVER,
                                        400006,
                                        desc,
                                        "",
                                        loginResCode = "3"
                                    )
                                )
                            }
                            else -> { //其他错误
                                Logger.error(
                                    "LoginViewModel",
                                    "服务器异常，稍后再试"
                                )
                                ServiceLocator.getService(IReportCode::class.java)
                                    ?.reportReturnCode(
                                        ReportCodeURI.SERVER_LOGIN_FAILED,
                                        errorCode.toString()
                                    )
                                // For any other error, the session is still completed in Auth with
                                // an empty name and avatar. The UI is then told the login failed,
                                // with the service's error code and loginResCode "3".
                                Auth.loginWithProfile(
                                    ua.userId,
                                    ua.uno,
                                    "",
                                    "",
                                    ua.credit,
                                    ua.loginMethod
                                )
                                reportLoginFeedback(errorCode, desc)
                                getAuthFailResult().setValue(
                                    AuthFailResult(
                                        AuthFailResult.FailType.UNKNOWN,
                                        errorCode,
                                        desc,
                                        "",
                                        loginResCode = "3"
                                    )
                                )
                            }
                        }
                    }

                    @DebugLog
                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        //正常登录
                        TimeTracker.logTime("loginSuccessReq start")
                        ServiceLocator.getService(IWellato::class.java)?.reportDeviceOnly("LOGIN_SELF_SUCCESS_DEVICE_ONLY")
                        Logger.info(
                            "LoginViewModel",
                            "loginSuccessReq Jump Home,uid = ${result.uid} user is: $result"
                        )

                        Auth.loginWithProfile(
                            result.uid,
                            result.uno,
                            if (TextUtils.isEmpty(result.nickName)) {
                                result.uid.toString()
                            } else {
                                result.nickName
                            },
                            result.avatarUrl,
                            ua.credit,
                            ua.loginMethod
                        )
                        Logger.info(
                            "LoginViewModel",
                            "AuthModel.uid2 = ${AccountManager.getLoggedInUserId()}"
                        )
                        // savePhoneCode writes on a background coroutine, so the number may be
                        // stored after loginSuccess has already been observed.
                        savePhoneCode()
                        LastLoginStore.saveLastLoginAvatar(result.avatarUrl)

                        WellatoLoginInfo.setAccountMode(2)
                        WellatoLoginInfo.setLoginMode(1)
                        ServiceLocator.getService(IReportCode::class.java)
                            ?.reportReturnCode(ReportCodeURI.SERVER_LOGIN_FAILED, "1000")
                        hideLoading()
                        // Sets the value only once, even when this callback and the profile
                        // callback in onLoginSuccess both succeed.
                        if (getLoginSuccess().value != true) {
                            getLoginSuccess().setValue(true)
                        }

                        reportLoginResult()

                        TimeTracker.logTime("loginSuccessReq end")
                    }
                },
                loginResCode[0]
            )
        }

    /**
     * Sends the login-attempt event with the client type and app source last recorded in
     * WellatoLoginInfo. Most start methods call this last.
     */
    fun reportLoginStats(){
        val wellatoService = ServiceLocator.getService(IWellato::class.java)
        wellatoService?.reportDeviceOnly("LOGIN_DEVICE_ONLY")
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20001",
            "0002",
            WellatoLoginInfo.getClientType().toString(), // 返回值是int
            "",
            "",
            WellatoLoginInfo.getAppSource().toString()
        )
    }

    fun loginOneKey(token: String) {
        // Returns before any state changes when there is no network. Client type 10 and app source
        // 5 are recorded for the later report events.
        if (!NetworkUtils.isNetworkConnected(AppRuntime.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        WellatoLoginInfo.setClientType(10)
        WellatoLoginInfo.setAppSource(5)
        loginMethod = LoginMethod.ONEKEY
        showLoading()
        Logger.info("LoginViewModel", "loginOneKey")
        // If building the JSON throws, extInfo is null and an empty string is passed to Auth
        // instead.
        val extInfo = kotlin.runCatching {
            JSONObject(mapOf(Pair("subappid", ""),
                // 极光appkey
                Pair("thirdAppid", "YOUR_JIGUANG_APP_KEY"))).toString()
        }.getOrNull()

        Auth.loginByThirdPartyToken("china-jiguang", token, 0, "", "", extInfo ?: "")
        reportLoginStats()
    }

    fun loginWithPassword2(phone: String, password: String) {
        // Client type 9 makes savePhoneCode store this number as the last password phone. The
        // number is always prefixed with "0086", whatever country is recorded; for example,
        // "12345" is sent as "008612345".
        WellatoLoginInfo.setClientType(9)
        Logger.info(
            "LoginViewModel",
            "loginWithPassword() phone: 0086$phone"
        )
        loginMethod = LoginMethod.PASSWORD
        showLoading()
        this.phone = phone
        this.password = password
        Auth.loginByPassword("0086$phone", password)
        reportLoginStats()

    }

    @DebugLog
    fun loginWithSms( phoneNumber: String, code: String,dynCode:String="") {
        if (!NetworkUtils.isNetworkConnected(AppRuntime.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        loginMethod = LoginMethod.MOBILE_SMS
        showLoading()
        phone = phoneNumber
        smsCode = code
        defaultCallingCode = Integer.parseInt(countryInfo?.callingCode ?: "86")
       Auth.loginByPhone(defaultCallingCode, phoneNumber, code, dynCode)
        Logger.info(
            "LoginViewModel",
            "loginWithSms phoneNumber $phoneNumber callingCode $defaultCallingCode ."
        )
        reportLoginStats()

    }

    /**
     * 请求验证码
     */
    fun requestVerificationCode(  phoneNumber: String, dynCode:String = "") {
        if (!NetworkUtils.isNetworkConnected(AppRuntime.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        showLoading()
        phone = phoneNumber
        defaultCallingCode = Integer.parseInt(countryInfo?.callingCode ?: "86")
        Auth.loginByVerificationCode(defaultCallingCode, phone, dynCode)
        Logger.info(
            "LoginViewModel",
            "requestVerificationCode callingCode $defaultCallingCode, phoneNumber = $phoneNumber, isLogin = ${AccountManager.isLoggedIn()}"
        )
    }

    // Google登录
    fun loginWithGoogle(activity: AeFragmentActivity) {
        if (!NetworkUtils.isNetworkConnected(AppRuntime.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        loginMethod = LoginMethod.GOOGLE
        showLoading()
        Auth.loginWithActivity(activity)
        Logger.info(
            "LoginViewModel",
            "loginWithGoogle login method ${loginMethod?.key}."
        )
        reportLoginStats()

    }

    // FB登录
    fun loginWithFacebook(activity: LoginActivity) {
        if (!NetworkUtils.isNetworkConnected(AppRuntime.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        loginMethod = LoginMethod.FACEBOOK
        showLoading()
        Auth.loginWithFacebook(activity)
        Logger.info(
            "LoginViewModel",
            "loginWithFacebook login method ${loginMethod?.key}."
        )
        reportLoginStats()
    }

    // 游客登录
    fun loginWithGuest(activity: LoginActivity) {
        if (!NetworkUtils.isNetworkConnected(AppRuntime.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        loginMethod = LoginMethod.GUEST
        showLoading()
        Auth.loginWithFragment(activity)
        Logger.info(
            "LoginViewModel",
            "loginWithGuest login method ${loginMethod?.key}."
        )
        reportLoginStats()
    }

    //第三方登陆
    fun loginThirdParty(activity: AeFragmentActivity, product: LoginMethod) {
        if (!NetworkUtils.isNetworkConnected(AppRuntime.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        loginMethod = product
        showLoading()
        loginMethod = product
        if (AppRuntime.isDebug) {
            if (CommonPref.instance().getBoolean("THIRD_PART_LOGIN_BIND_SWITCH", false)) {
                Logger.info(
                    "LoginViewModel",
                    "loginThirdParty,product:$product,normal"
                )
                Auth.loginWithMethod(activity, product)
                return
            }
        }
        // WECHAT and QQ add their consumer key from resources as thirdAppid. Every product gets
        // subappid set to an empty string.
        val thirdAppIdMap = mutableMapOf<String, String>()
        when (product) {
            LoginMethod.WECHAT -> {
                thirdAppIdMap["thirdAppid"] =
                    AppRuntime.getContext().getString(LoginR.string.com_tencent_mm_CONSUMER_KEY)
            }
            LoginMethod.QQ -> {
                thirdAppIdMap["thirdAppid"] =
                    AppRuntime.getContext().getString(LoginR.string.com_tencent_mobileqq_CONSUMER_KEY)
            }
            else -> {
            }
        }
        val extInfo = mutableMapOf<String, String>().apply {
            this["subappid"] = ""
        }
        thirdAppIdMap.putAll(extInfo)

        // The collected keys are laid over the LOGIN_EXTINFO config JSON, so they replace any keys
        // of the same name there.
        val extInfoFinal = appendExtInfo(AppConfigV2.getString(AppConfigKey.LOGIN_EXTINFO), thirdAppIdMap)
        Logger.info(
            "LoginViewModel",
            "loginThirdParty,product:${product},bindPhone extInfo${extInfoFinal}"
        )
        Auth.loginWithMethodAndExt(activity, product, extInfoFinal)
        reportLoginStats()
    }

    /**
     * Parses src into a map, adds ext on top and serializes the result again; if parsing or
     * serializing throws, src is returned unchanged. For example, src {"a":"1"} with ext
     * subappid="" yields an object holding both a and subappid. A null ext returns src as is.
     */
    private fun appendExtInfo(src: String, ext: Map<String, String>?): String {
        if (ext == null) return src
        return kotlin.runCatching {
            val map = src.toMap()
            map.putAll(ext)
            JSONObject(map).toString()
        }.getOrElse {
            null
        } ?: src
    }

    /**
     * Initializes the services that wait for privacy consent, once according to the flag kept by
     * ILoginService. The flag is set only after the account, RPC, login and A/B test services
     * initialize, so a throw in one of them leaves it unset and the next call starts over. When
     * ILoginService is absent, the check is false and the initialization runs on every call.
     */
    fun initAfterPrivacy() {
        Logger.info(
            "LoginViewModel",
            "runOnceAfterPrivacy"
        )
        if (ServiceLocator.getService(ILoginService::class.java)?.isRunOnceAfterPrivacy() == true) {
            Logger.warn(
                "LoginViewModel",
                "runOnceAfterPrivacy Already"
            )
            return
        }
        try {
            ServiceLocator.getService(IAccountService::class.java)?.init()
            ServiceLocator.getService(IRPCService::class.java)
                ?.initService()
            ServiceLocator.getService(ILoginService::class.java)
                ?.init(getAppId())
            ServiceLocator.getService(IABTestService::class.java)
                ?.init()
            ServiceLocator.getService(ILoginService::class.java)
                ?.setRunOnceAfterPrivacy(true)
            ServiceLocator.getService(IWellato::class.java)
                ?.reportDeviceOnly("AGREE_PRIVICY_DEVICE_ONLY")
            // Once the hdid is delivered, the RPC headers are refreshed, channel tracing starts,
            // and the revenue header X-Hdid is set to that value.
            ServiceLocator.getService(IWellato::class.java)
                ?.updateHdid(AppRuntime.getContext()) { hdid ->
                    ServiceLocator.getService(IRPCService::class.java)
                        ?.refreshServiceHeaders()
                    ServiceLocator.getService(IChannelService::class.java)
                        ?.initChannelTrace("funmet")
                    ServiceLocator.getService(ICommonHeader::class.java)
                        ?.updateCommonRevenueHeader("X-Hdid", hdid)
                }

            ServiceLocator.getService(ISettingService::class.java)
                ?.installShakeSetting(BasicConfig.getTopActivity())
            ServiceLocator.getService(IIMChatService::class.java)
                ?.initGroupChat()
        } catch (e: Exception) {
            Logger.errorWithThrowable("LoginViewModel", "runAfterPrivacy error", e)
        }
    }


    /**
     * 新用户未跳过资料确认时调用
     */
    fun onServerLoginFailed(uid: Long) {
        getLoginFailed().setValue(true)
        savePhoneCode()
        ServiceLocator.getService(IReportCode::class.java)
            ?.reportReturnCode(ReportCodeURI.SERVER_LOGIN_FAILED, "1001")
        ServiceLocator.getService(IWellato::class.java)
            ?.registerChannelEvent(uid, HashMap())
    }


    /**
     * 登录结果上报
     */
    fun reportLoginResult(errorCode: String = "", failReason: String = "", registerMode: String = ""){
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20001", "0003",
            WellatoLoginInfo.getClientType().toString(),
            WellatoLoginInfo.getDefaultLogin().toString(),
            WellatoLoginInfo.getBindMode().toString(),
            WellatoLoginInfo.getAppSource().toString(),
            if(WellatoLoginInfo.getClientType() == 3 && WellatoLoginInfo.getDefaultLogin() == 2){
                WellatoLoginInfo.getDefaultLoginExtra().toString()
            }else{
                ""
            },
            "",
            errorCode,
            failReason,
            registerMode
        )

        // 一键登录，记录事件
        if (loginMethod == LoginMethod.ONEKEY) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "20001",
                "0016",
                "1",
                "",
                WellatoLoginInfo.getDefaultLogin().toString(),
                if (WellatoLoginInfo.getDefaultLogin() == 2){
                    WellatoLoginInfo.getDefaultLoginExtra().toString()
                }else{
                    ""
                }

            )
        }
    }


    /**
     * Sends exception feedback under the URI for the current loginMethod, with the error code as
     * text.
     */
    private fun reportLoginFeedback(errorCode: Int, failReason: String){
        val reportCode = getReportCode(loginMethod)
        val feedback: IFeedback? = ServiceLocator.getService(IFeedback::class.java)
        feedback?.feedbackException(reportCode, errorCode.toString(), failReason)
    }



    /**
     * Picks the service app id for TEST or DEV, and for any other environment the production id,
     * converted to Long.
     */
    fun getAppId() =
        when (EnvSettings.getEnv()) {
            Env.TEST -> BuildConfig.service_appid_test.toLong()
            Env.DEV -> BuildConfig.service_appid_dev.toLong()
            else -> BuildConfig.service_appid_product.toLong()
        }

    fun getPhone(): String {
        return phone
    }

    /**
     * Prefixes the recorded calling code; for example, callingCode "86" and phone "12345" give
     * "+8612345". With no country recorded, the bare phone is returned.
     */
    fun getFullPhoneNumber(): String {
        countryInfo?.let {
            return "+" + it.callingCode + phone
        }
        return phone
    }


    /**
     * Reads the stored phone and country on the IO dispatcher and posts both for the UI. The
     * country is also recorded as countryInfo, so the next SMS request uses its calling code.
     */
    fun loadLastLoginInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            getLastPhone().postValue(ServiceLocator.getService(IPhoneCodeModel::class.java)?.getLastPhone())
            val code =
                ServiceLocator.getService(IPhoneCodeModel::class.java)?.getLastCountryCode()
            // TextUtils.isEmpty treats null as empty, so code is non-null at the assertion below.
            if (!TextUtils.isEmpty(code)) {
                // A code that findCountry does not know leaves countryInfo and countryLive
                // unchanged.
                CountryHelper.findCountry(code!!)?.let {
                    recordLoginCountry(it.code, it.callingCode)
                    getCountryLive().postValue(it)
                }
            }
        }
    }

    /**
     * Gender 0 picks from the configured female list when it is non-empty; otherwise the male list
     * is used, including for gender 0 when the female list is empty.
     */
    private fun randomNickname(gender: Int): String {
        AppConfigV2.getObject(
            AppConfigKey.RANDOM_NICKNAME,
            ConfirmInfoActivity.RandomNickname::class.java
        )?.apply {
            if (gender == 0 && !this.femaleNicknameList.isNullOrEmpty()) {
                return this.femaleNicknameList[Random().nextInt(this.femaleNicknameList.size)]
            }
            if (!this.maleNicknameList.isNullOrEmpty()) {
                return this.maleNicknameList[Random().nextInt(this.maleNicknameList.size)]
            }
        }
        // Used when the config object is missing or no list applies: "funmet" followed by a number
        // from 0 to 99998.
        return "funmet" + Random().nextInt(99999)
    }

    /**
     * Returns an empty string when the user service, its cached avatar info or the chosen list is
     * missing or empty. Gender 0 uses the female URLs and every other value the male URLs.
     */
    private fun randomAvatarUrl(gender: Int): String {
        return ServiceLocator.getService(IUserService::class.java)
            ?.getCachedRandomAvatarInfo()?.let {
                return when (gender) {
                    0 -> it.femaleAvatarUrls.randomOrNull() ?: ""
                    else -> it.maleAvatarUrls.randomOrNull() ?: ""
                }
            } ?: ""
    }

    /**
     * Replaces countryInfo with a new instance. Later SMS requests, getFullPhoneNumber and
     * savePhoneCode read it.
     */
    fun recordLoginCountry(countryCode: String, countryCallingNumber: String) {
        Logger.info(
            "LoginViewModel",
            "recordSelectLoginCountry countryCode $countryCode, countryCallingNumber $countryCallingNumber"
        )
        countryInfo = CountryHelper.CountryInfo().apply {
            this.code = countryCode
            this.callingCode = countryCallingNumber
        }
    }


    /**
     * Caches the account as a UserInfo with the same gender mapping as the new-user branch (2
     * becomes 0, everything else 1) and the device country.
     */
    private fun saveUserInfo(ua: Account) {
        val userInfo = VelsanorUser.UserInfo().apply {
            this.uid = ua.userId
            this.uno = ua.uno
            this.nickName = ua.name
            this.avatarUrl = ua.headUrl.toString()
            gender = when (ua.gender) {
                1 -> {
                    1
                }
                2 -> {
                    0
                }
                else -> {
                    1
                }
            }
            this.country = DeviceUtil.getCountry()
        }
        this.userInfo = userInfo
    }


    /**
     * Re-registers the auth listener; initNewIntent below does the same and also logs.
     */
    fun reinitAuth() {
        Auth.setEventListener(this, true)
    }

    fun initNewIntent() {
        Logger.info("LoginViewModel", "initNewIntent")
        Auth.setEventListener(this, true)
    }

    /**
     * Sends feedback with the service connection status the first time only; later calls do
     * nothing.
     */
    fun reportServiceUnavailable() {
        if (!serviceUnavailableReported) {
            val feedback: IFeedback? = ServiceLocator.getService(IFeedback::class.java)
            feedback?.feedbackImmediately(ReportCodeURI.SERVICE_UNAVAILABLE, "", "SERVICE status ${ServiceBinder.getConnectStatus()}")
            serviceUnavailableReported = true
        }
    }

    fun clearSnackbar() {
        snackbar.setValue(null)
    }

    /**
     * Current snackbar request, read without observing.
     */
    val snackbarValue get() = snackbar.value


    fun getLoginMethod() = loginMethod

    fun getUserInfo() = userInfo

    fun getSkipInfoDone() = skipInfoDone

    fun getLoginSuccess() = loginSuccess

    fun getLoginFailed() = loginFailed

    fun getDialogVisible() = dialogVisible

    fun getLoading() =loading

    fun getAuthFailResult() = authFailResult

    fun getCountryLive() = countryLive

    fun getCountryInfo() = countryInfo

    fun getLastPhone() = lastPhone

    fun getCountdown() = countdown

    fun getPasswordLogin() = passwordLogin

    fun getSnackbar() = snackbar

    /** 发送 Snackbar 的信息*/
    fun showSnackbar(type: Int, vararg args: String) {
        // The vararg arrives as an array and is stored as is; for example, showSnackbar(1, "86",
        // "12345") gives type 1 with args ["86", "12345"].
        snackbar.setValue(SnackbarInfo(type, args))

    }

    fun showLoading() {
        loading.postValue(true)
    }

    fun hideLoading() {
        loading.postValue(false)
    }

    /**
     * Because this data class holds an array, generated equality compares args by reference, so
     * two infos with the same strings are not equal.
     */
    @DontProguardClass
    data class SnackbarInfo(
        val type: Int,
        val args: Array<out String>
    )

    /**
     * Maps a login method to its failure report URI. A null method and any method without its own
     * case fall back to UDB_SMS_LOGIN_FAILED.
     */
    private fun getReportCode(loginMethod: LoginMethod?): ReportCodeURI {
        return when(loginMethod) {
            LoginMethod.GOOGLE -> {
                ReportCodeURI.UDB_THIRD_LOGIN_FAILED
            }
            LoginMethod.FACEBOOK -> {
                ReportCodeURI.UDB_SMS_LOGIN_FAILED
            }
            LoginMethod.MOBILE_SMS -> {
                ReportCodeURI.UDB_SMS_LOGIN_FAILED
            }
            LoginMethod.ONEKEY -> {
                ReportCodeURI.UDB_ONE_KEY_FAILED
            }
            LoginMethod.WECHAT -> {
                ReportCodeURI.UDB_WECHAT_FAILED
            }
            LoginMethod.QQ -> {
                ReportCodeURI.UDB_QQ_FAILED
            }
            LoginMethod.PASSWORD -> {
                ReportCodeURI.UDB_PASSWORD_FAILED
            }
            else -> { ReportCodeURI.UDB_SMS_LOGIN_FAILED }
        }
    }


    /**
     * Reports the given code under the URI of the current loginMethod.
     */
    fun reportLoginFailureCode(errorCode: String){
        ServiceLocator.getService(IReportCode::class.java)
            ?.reportReturnCode(getReportCode(loginMethod), errorCode)
    }

    private fun reportAuthFailed(result: AuthFailResult,reportCodeURI: ReportCodeURI ){
        // Uses the result's errorType as the return code; for example, 400005 is sent as "400005".
        ServiceLocator.getService(IReportCode::class.java)
            ?.reportReturnCode(reportCodeURI, result.errorType.toString())
    }

    fun setUserInfo(userInfo: VelsanorUser.UserInfo?) {
        this.userInfo = userInfo
    }

    /**
     * Runs in GlobalScope on the IO dispatcher, so it can finish after the view model is cleared.
     * Client type 3 stores the phone and the country code, client type 9 stores the last password
     * phone, and any other type stores nothing. It logs the elapsed milliseconds.
     */
    private fun savePhoneCode() {
        GlobalScope.launch(Dispatchers.IO) {
            val time = System.currentTimeMillis()
            if (WellatoLoginInfo.getClientType() == 3) {
                ServiceLocator.getService(IPhoneCodeModel::class.java)
                    ?.setPhoneCode(getPhone(), countryInfo?.code?:"")
                ServiceLocator.getService(IPhoneCodeModel::class.java)
                    ?.savePhoneCode()
            }else if (WellatoLoginInfo.getClientType() == 9) {
                ServiceLocator.getService(IPhoneCodeModel::class.java)?.setLastPwPhone(getPhone())
            }

            Logger.info(
                "LoginViewModel",
                "savePhoneCode time ${System.currentTimeMillis() - time}, wellatoLoginType ${WellatoLoginInfo.getClientType()}."
            )
        }
    }

    fun isServiceBound(): Boolean {
        return ServiceBinder.isConnected()
    }

    /**
     * Last phone stored by a password login, or null when IPhoneCodeModel is absent.
     */
    fun getLastPasswordPhone(): String? {
        return ServiceLocator.getService(IPhoneCodeModel::class.java)?.lastPwPhone
    }

    private fun reportFeedback( reportCodeURI: ReportCodeURI, // 错误码，用于监控归列
                        bussinseLogicCode: String?, // 业务逻辑错误代码
                        extMsg: String?  // 额外自定义信息
    ) {
        // Feedback is sent only while DataConfigManager reports audit status and is dropped
        // otherwise. A null logic code is sent as an empty string.
        if (DataConfigManager.isAuditStatus()) {
            val feedback: IFeedback? =
                ServiceLocator.getService(IFeedback::class.java)
            feedback?.feedbackImmediately(reportCodeURI, bussinseLogicCode.orEmpty(), extMsg)
        }
    }

    /**
     * Returns false on low-RAM devices and true otherwise.
     */
    fun canShowLoginVideo(context: Context): Boolean {
        val isLowRamDevice = DeviceUtil.isLowRamDevice(context)
        Logger.info(
            "LoginViewModel",
            "canShowLoginVideo isLowRamDevice $isLowRamDevice"
        )
        return !isLowRamDevice
    }
}
