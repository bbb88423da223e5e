/*
 * Decides whether the splash screen should open the login page or continue as logged in, and
 * forwards push, schema and web intents to the URI service. From construction until onCleared it
 * listens for Auth callbacks and Sly messages. It reports the outcome through two flags, jumpLogin
 * and loginSuccess, which the screen observes. jump() first checks the saved account state, and if
 * that state is inconclusive it starts a delayed job that sets jumpLogin unless a login callback
 * cancels the job first. runOnceAfterPrivacy starts the RPC, login, account, A/B test and chat
 * services, and refreshes the headers only once the hdid update calls back.
 */
package com.dorvarex.velsanor

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.been.LoginModuleInitializedEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.push.api.bean.MiddleStyleNotifyInfo
import com.dorvarex.velsanor.push.api.bean.NotifyInfo
import com.dorvarex.velsanor.schemalaunch.IChannelService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.IRPCService
import app.auth.Account
import app.auth.AccountManager
import com.dorvarex.velsanor.BuildConfig
import app.env.EnvSettings
import log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext

class SplashViewModel : ViewModel(), IAuthListener {
    val TAG = "SplashViewModel"
    private var privacyReleaseTime: Long? = null
    private var pendingJob: Job? = null

    /**
     * Set to true when the screen should show the login page; the main thread sets value directly,
     * and the delayed job in jump() uses postValue.
     */
    val jumpLogin = SafeLiveData<Boolean>()
    /**
     * Set to true after a successful Auth login, or when jump() finds an account that is already
     * logged in.
     */
    val loginSuccess = SafeLiveData<Boolean>()

    /**
     * Fallback timer started by jump(). Login success, login failure and onCleared all cancel it,
     * so a late timeout cannot raise jumpLogin after the outcome is known.
     */
    private var jumpLoginPageJob: Job? = null

    init {
        Logger.info(TAG, "init SplashViewModel()")
        // Registers for login results without an interceptor. Sly.register lets the generated
        // binder deliver LoginModuleInitializedEvent to this model.
        Auth.setEventListener(this, needInterceptor = false)
        Sly.register(this)
    }

    @MessageBinding
    fun loginModuleInitializedEvent(event: LoginModuleInitializedEvent) {
        Logger.info(TAG, "loginModuleInitializedEvent() mJumpLogin:${jumpLogin.value}")
        // Registers the listener again once the login module has finished initializing, so later
        // login results still reach this model; this is skipped if the login page has already been
        // chosen.
        if (jumpLogin.value != true) {
            Auth.setEventListener(this@SplashViewModel, needInterceptor = false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger.info(TAG, "onCleared()")
        // Detaches from Auth and Sly and cancels both jobs, so a cleared model gets no more
        // callbacks and posts no more flags.
        Auth.removeEventListener(this)
        cancelJump()
        pendingJob?.cancel()
        Sly.unregister(this)
    }

    override fun onLoginCancel() {
        Logger.error(TAG, "onLoginCancel()")
    }

    override fun onLoginFailed(result: AuthFailResult) {
        Logger.error(TAG, "onLoginFailed() error is: ${result.detail}")
        // Only result code 400020 with a non-empty detail shows a toast; every other failure is
        // just logged and reported.
        if (result.getResultCode() == 400020 && result.detail.isNotEmpty()) {
            ToastUtil.showShortToast(result.detail)
        }
        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(
            uri = ReportCodeURI.UDB_LOGIN_FAILED,
            msg = "${result.getResultCode()}"
        )
        // Stops the fallback timer first, so jumpLogin is raised only from here and not a second
        // time when the timer fires.
        cancelJump()
        jumpLogin.value = true
        reportCertificateLogin(isSuccess = false, errorCode = result.rawResCode, errorMsg = result.errorType.toString())
    }

    override fun onLoginSuccess(info: Account) {
        Logger.info(TAG, "onLoginSuccess(), PrivacyReleaseTime:$privacyReleaseTime userInfo is: $info")
        // 登录成功自动自动登录
        AutoLoginUtil.autoLogin(info)
        ServiceLocator.getService(IWellato::class.java)?.reportLogin()
        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(uri = ReportCodeURI.UDB_LOGIN_FAILED, msg = "1000")
        // Cancels the fallback before raising loginSuccess, so the timer cannot later send the
        // screen to the login page as well.
        cancelJump()
        loginSuccess.value = true
        reportCertificateLogin(isSuccess = true)
    }

    /**
     * 处理push打开的信息
     */
    fun handlerPushIntent(intent: Intent?) {
        // The parsed link may be null; it is passed on flagged as coming from the first activity.
        Logger.info(TAG, "handlerPushIntent intent = $intent.")
        ServiceLocator.getService(IUriService::class.java)
            ?.handlerUriWithFlag(parsePushUri(intent), isFirstActivity = true)
    }

    /**
     * Resolves a link in this order: skiplink from the payload parsed as NotifyInfo; if that is
     * empty, yypushskiplink from the same payload parsed as MiddleStyleNotifyInfo; finally, a
     * non-empty extra_uri overrides both. For example, a payload skiplink "a" with extra_uri "b"
     * returns "b".
     */
    private fun parsePushUri(intent: Intent?): String? {
        var link: String? = null
        try {
            intent?.getStringExtra("payload")?.let {
                if (it.isNotEmpty()) {
                    Logger.info("SplashActivity", "handlerFcmPush payload = $it")
                    val notifyInfo = JsonUtil2.fromJson(it, NotifyInfo::class.java)
                    link =
                        if (!notifyInfo?.skiplink.isNullOrEmpty()) {
                            notifyInfo?.skiplink
                        } else {
                            JsonUtil2.fromJson(it, MiddleStyleNotifyInfo::class.java)?.yypushskiplink
                        }
                    // A missing or non-numeric msgid or pushid is sent as 0.
                    val msgid = intent.getStringExtra("msgid")?.toLongOrNull() ?: 0L
                    val pushid = intent.getStringExtra("pushid")?.toLongOrNull() ?: 0L
                    // The click event is uploaded only when a non-empty payload is present, even
                    // if no link is found in it.
                    ServiceLocator.getService(IPushService::class.java)
                        ?.uploadFcmClickEvtToWellato(AppContext.context, msgid, pushid)
                }
            }
            intent?.getStringExtra("extra_uri")?.let {
                if (it.isNotEmpty()) {
                    link = it
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return link
    }


    override fun onLoginInterceptor(account: Account) {
        Logger.info(TAG, "onLoginInterceptor() account is: $account")
    }

    override fun onRequestVerificationCodeRes(result: AuthFailResult) {
        Logger.info(TAG, "onRequestVerificationCodeRes()")
    }

    override fun onThirdPartLoginResult(loginMethod: LoginMethod, code: Int) {

    }

    override fun onUdbCreditLoginSuccess() {
        Logger.info(TAG, "onUdbCreditLoginSuccess()")
    }

    /**
     * 处理h5页面跳入APP的跳转信息,schema
     */
    fun handlerSchemaIntent(intent: Intent?) {
        // A null intent does nothing; a non-null one passes the "jump" parameter, which may be an
        // empty string.
        intent?.let {
            ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(parseH5JumpParam(intent))
        }
    }

    /**
     * 处理h5页面跳入APP的跳转信息，h5 web
     */
    fun handlerH5Intent(intent: Intent?) {
        Logger.info(TAG, "handlerH5Intent intent = $intent.")
        // The raw data string is passed through unparsed, including null.
        ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(intent?.dataString)
    }

    private fun parseH5JumpParam(intent: Intent): String {
        var jumpUri = ""
        try {
            val schemaUrl = intent.dataString
            Logger.info(TAG, "schemaUrl : $schemaUrl")
            if (schemaUrl != null && schemaUrl.startsWith("http")) {
                val uri = Uri.parse(schemaUrl)
                uri.getQueryParameter("jump")?.let {
                    jumpUri = it
                }
            }
        } catch (e: Exception) {
        }

        return jumpUri
    }

    /**
     * 证书登录结果上报
     */
    private fun reportCertificateLogin(isSuccess: Boolean, errorCode: String = "", errorMsg: String = "") {
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent(
                "20001",
                "0003",
                LoginMethod.CERTIFICATE.index.toString(),
                if (isSuccess) "1" else "2",
                "2",
                "7",
                "",
                "",
                errorCode,
                errorMsg
            )
    }

    /**
     * Runs the steps in a fixed order: RPC, then login with the environment app id, then account,
     * A/B test and group chat. The hdid callback receives the new hdid as it, refreshes the RPC
     * headers, starts channel tracing and sets the X-Hdid header. A throw skips any steps that
     * remain and is logged.
     */
    fun runOnceAfterPrivacy() {
        Logger.info(TAG, "runOnceAfterPrivacy")
        try {
            ServiceLocator.getService(IRPCService::class.java)?.initService()
            ServiceLocator.getService(ILoginService::class.java)?.init(getServiceAppId())
            ServiceLocator.getService(IAccountService::class.java)?.init()
            ServiceLocator.getService(IABTestService::class.java)?.init()
            ServiceLocator.getService(IWellato::class.java)?.updateHdid(AppContext.context) {
                ServiceLocator.getService(IRPCService::class.java)?.refreshServiceHeaders()
                ServiceLocator.getService(IChannelService::class.java)?.initChannelTrace("funmet")
                ServiceLocator.getService(ICommonHeader::class.java)
                    ?.updateCommonRevenueHeader("X-Hdid", it)
            }
            ServiceLocator.getService(IIMChatService::class.java)?.initGroupChat()
        } catch (e: Exception) {
            Logger.errorWithThrowable(TAG, "runAfterPrivacy error", e)
        }
    }

    private fun getServiceAppId(): Long {
        return when (EnvSettings.getEnv()) {
            // Any environment other than TEST or DEV uses the product app id.
            Env.TEST -> BuildConfig.service_appid_test
            Env.DEV -> BuildConfig.service_appid_dev
            else -> BuildConfig.service_appid_product
        }.toLong()
    }

    /**
     * Reloads the saved account on every call, and needsLogin calls this twice.
     */
    @DebugLog
    private fun getAccount() = AccountManager.loadSavedAccount()

    private fun needsLogin(): Boolean {
        // Returns false whenever the account has not been migrated; otherwise it returns true if
        // auto-login is off or the saved user id is 0.
        val needsLogin = AccountManager.migrated &&
            (!getAccount().autoLogin || getAccount().userId == 0L)
        return needsLogin
    }


    /**
     * Checks in order: a last stored login uid of 0 means the login page (this check is skipped if
     * the user service is absent); then needsLogin means the login page; then an existing login
     * means success; otherwise a delayed recheck runs.
     */
    fun jump() {
        ServiceLocator.getService(IUserService::class.java)?.let {
            if (it.getLastSpLoginUid() == 0L) {
                Logger.info(TAG, "logout ,jump() is login: false")
                jumpLogin.value = true
                return
            }
        }
        if (needsLogin()) {
            Logger.info(TAG, "jump() is login: false")
            jumpLogin.value = true
        } else if (AccountManager.isLoggedIn()) {
            Logger.info(TAG, "jump() AuthModel.isLogin: true")
            AutoLoginUtil.autoLogin(AccountManager.loggedInAccount)
            ServiceLocator.getService(IWellato::class.java)?.reportLogin()
            cancelJump()
            loginSuccess.value = true
        } else {
            Logger.info(TAG, "jump() AuthModel.isLogin: false")
            // Runs on the IO dispatcher, which is why the flag is set with postValue instead of
            // value.
            jumpLoginPageJob = viewModelScope.launch(Dispatchers.IO) {
                // 稍等片刻后再次确认登录状态
                delay(500L)
                if (needsLogin()) {
                    Logger.info(TAG, "jump() mJumpLoginPageJob sure not logged in")
                    jumpLogin.postValue(true)
                    return@launch
                }
                // If login is still undecided, the job waits a further 3500 ms, 4000 ms after
                // jump() in total, and then opens the login page unless a login callback has
                // cancelled the job.
                delay(3500L)
                Logger.info(TAG, "jump() mJumpLoginPageJob time out")
                jumpLogin.postValue(true)
            }
        }
    }

    private fun cancelJump() {
        jumpLoginPageJob?.cancel()
    }
}
