package com.dorvarex.velsanor.login.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.bean.AppVersionUpgradeEvent
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.framework.R as FR
import com.dorvarex.velsanor.login.been.PreLoginSucEvent
import com.dorvarex.velsanor.login.event.KickOutActivityDestroyEvent
import com.dorvarex.velsanor.login.util.LoginKickOutUtil
import com.dorvarex.velsanor.login.fragment.PasswordLoginFragment
import com.dorvarex.velsanor.login.fragment.PhoneLoginFragment
import com.dorvarex.velsanor.login.viewmodel.LoginViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import log.Logger
import messaging.SlyMessageStub
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext

/**
 * The log-in screen: the agreement tip, the log-in methods (phone and SMS code, password, guest,
 * Google, Facebook), and the phone and password pages shown in login_fragment_container. All
 * share the activity's [LoginViewModel]; its results move the screen on: home once the account is
 * in, the profile page for a new user, a notice when the log-in fails.
 */
class LoginActivity : BaseActivity() {

    private lateinit var vm: LoginViewModel

    /** The login type (ILoginService.getLoginType) of the last attempt, reported after the jump. */
    private val loginType = Ref.IntRef()

    /** The identity gate running after a log-in, cleared when it completes. */
    private val realIdentifySwitchVerify = Ref.ObjectRef<IRealIdentifySwitchVerify>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_single)
        vm = ViewModelProvider(this).get(LoginViewModel::class.java)
        Sly.register(this)
        ServiceLocator.getService(ILoginService::class.java)?.setLoginActExistStatus(true)
        findViewById<TextView>(R.id.login_privacy_text).apply {
            text = ServiceLocator.getService(IPrivacyService::class.java)?.privacyCheckTipsText(this@LoginActivity, null)
            movementMethod = LinkMovementMethod.getInstance()
        }
        val privacy = findViewById<CheckBox>(R.id.login_privacy_checkbox)
        findViewById<View>(FR.id.login_method_phone).setOnClickListener { gotoLogin(PAGE_MAIN, privacy, LoginMethod.MOBILE_SMS) }
        findViewById<View>(FR.id.login_method_password).setOnClickListener { gotoLogin(PAGE_MAIN, privacy, LoginMethod.PASSWORD) }
        findViewById<View>(FR.id.login_method_guest).setOnClickListener { gotoLogin(PAGE_MAIN, privacy, LoginMethod.GUEST) }
        findViewById<View>(FR.id.login_method_google).setOnClickListener { gotoLogin(PAGE_MAIN, privacy, LoginMethod.GOOGLE) }
        findViewById<View>(FR.id.login_method_facebook).setOnClickListener { gotoLogin(PAGE_MAIN, privacy, LoginMethod.FACEBOOK) }
        intent?.getStringExtra(KEY_POPUP_MSG)?.takeIf { it.isNotEmpty() || LoginKickOutUtil.isKickedOut() }?.let { ServiceLocator.getService(ILoginService::class.java)?.showKickOutDialog(this, message = it) }
        LoginActivityOnCreateAction(this).invoke()
        lifecycleScope.launch { loadCountriesData() }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { fetchPrivacyAgreementOnResume() }
    }

    override fun onDestroy() {
        ServiceLocator.getService(ILoginService::class.java)?.setLoginActExistStatus(false)
        Sly.unregister(this)
        if (isFinishing) vm.clear()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The sign-in screens of Google and Facebook answer here; the proxy waiting for them reads it.
        Auth.dispatchActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun getVm(): LoginViewModel = vm

    /** Watches the view model's results (called once from onCreate). */
    fun observeViewModel() {
        vm.getLoginSuccess().observe(this) { if (it == true) onLoginDone() }
        vm.getSkipInfoDone().observe(this) { if (it == true) toConfirmInfo() }
        vm.getLoginFailed().observe(this) { if (it == true) toConfirmInfo() }
        vm.getAuthFailResult().observe(this) { result -> result?.let { showLoginFailure(it) } }
        vm.getLoading().observe(this) { if (it == true) showLoading() else hideLoading() }
    }

    /**
     * Starts a log-in with [method] from [loginPage]. The log-in agreement ([privacyView]) must be
     * ticked first, else the agreement dialog asks for it. The phone and password methods open
     * their page; [callback] (the password page's log-in) runs instead when given.
     */
    fun gotoLogin(loginPage: Int, privacyView: View?, method: LoginMethod, callback: (() -> Unit)? = null) {
        val checked = (privacyView as? CheckBox)?.isChecked ?: privacyView?.isSelected ?: true
        if (!checked) {
            showAgreePrivacyDialog {
                if (privacyView is CheckBox) privacyView.isChecked = true else privacyView?.isSelected = true
                gotoLogin(loginPage, privacyView, method, callback)
            }
            return
        }
        loginType.element = ServiceLocator.getService(ILoginService::class.java)?.getLoginType(method) ?: 0
        when {
            callback != null -> checkOAIDAndGo(method, loginPage, callback)
            method == LoginMethod.MOBILE_SMS -> showPage(PhoneLoginFragment())
            method == LoginMethod.PASSWORD -> showPage(PasswordLoginFragment())
            method == LoginMethod.GUEST -> checkOAIDAndGo(method, loginPage) { vm.loginWithGuest(this) }
            method == LoginMethod.GOOGLE -> checkOAIDAndGo(method, loginPage) { vm.loginWithGoogle(this) }
            method == LoginMethod.FACEBOOK -> checkOAIDAndGo(method, loginPage) { vm.loginWithFacebook(this) }
            else -> lifecycleScope.launch {
                loginThirdPartyCheck(ServiceLocator.getService(com.dorvarex.velsanor.wellato.api.IOaid::class.java)?.getOaidSuspend(), this@LoginActivity, method)
            }
        }
    }

    private fun checkOAIDAndGo(method: LoginMethod, loginPage: Int, go: () -> Unit) {
        lifecycleScope.launch { runCheckOAIDAndGo(method, this@LoginActivity, loginPage, go) }
    }

    private fun showPage(page: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_fragment_container, page)
            .addToBackStack(page.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /** The privacy dialog of the log-in; [callback] runs once the user agrees (a refusal asks again). */
    fun showAgreePrivacyDialog(callback: () -> Unit) {
        val service = ServiceLocator.getService(IPrivacyService::class.java)
        if (service == null) {
            callback()
            return
        }
        service.getPrivacyDialog(this, IPrivacyService.Scenes.LOGIN, PrivacyDialogRetryClickListener(callback, this)).show()
    }

    /** Tells the user the log-in service is not reachable (the connection is down). */
    fun showServiceUnavailableDialog() {
        vm.reportServiceUnavailable()
        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
    }

    /** Makes [fakeStatusBar] as tall as the status bar, for pages drawn under it. */
    fun setTransparencyBar(fakeStatusBar: View?) {
        fakeStatusBar ?: return
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        fakeStatusBar.layoutParams = fakeStatusBar.layoutParams?.apply { this.height = height }
    }

    @MessageBinding
    fun onAppVersionUpgradeEvent(event: AppVersionUpgradeEvent) {
        // The upgrade progress dialog reacts to the states itself; the screen only notes it.
        Logger.info(TAG, "onAppVersionUpgradeEvent $event")
    }

    @MessageBinding
    fun onKickOutActivityDestroyEvent(event: KickOutActivityDestroyEvent) {
        Logger.info(TAG, "onKickOutActivityDestroyEvent")
        ServiceLocator.getService(ILoginService::class.java)?.consumeKickOutEvent()
    }

    @MessageBinding
    fun onPrivacyConfirmAndHdidChangeEvent(event: SlyMessageStub) {
        Logger.info(TAG, "onPrivacyConfirmAndHdidChangeEvent")
        vm.initAfterPrivacy()
    }

    @MessageBinding
    fun preLoginSucEvent(event: PreLoginSucEvent) {
        Logger.info(TAG, "preLoginSucEvent")
    }

    /** The account is in: the identity gate runs (when the app has one), then home opens. */
    private fun onLoginDone() {
        Sly.post(PreLoginSucEvent())
        val verify = ServiceLocator.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
        val done = LoginActivityDataLoadedCallback(realIdentifySwitchVerify, this, loginType)
        if (verify == null) {
            done.invoke(true)
            return
        }
        realIdentifySwitchVerify.element = verify
        verify.setVerifyCompleteCallback(done)
        verify.registerRealIdentifySwitchVerify(SCENE_LOGIN)
    }

    /**
     * A new user: the profile page (nickname, gender, birthday, avatar) comes next and ends the
     * log-in itself (its gate, then home; its exit opens a new log-in screen), so this one closes
     * (its loading first: a finishing screen no longer hides it).
     */
    private fun toConfirmInfo() {
        val info = vm.getUserInfo() ?: return
        ServiceLocator.getService(ILoginService::class.java)
            ?.toConfirmInfoActivity(this, info, vm.getPhone(), loginType.element)
        hideLoading()
        finish()
    }

    private fun showLoginFailure(result: AuthFailResult) {
        Logger.info(TAG, "login failed $result")
        when {
            // A cancel (loginResCode "4", or Facebook's 900011) is not an error to show.
            result.loginResCode == "4" || result.rawCode == 900011 -> Unit
            result.errorType == 400006 -> showAccountBandDialog(result, this)
            result.desc.isNotEmpty() -> ToastUtil.showShortToast(result.desc)
            else -> ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.login_fail_toast)
        }
    }

    companion object {
        private const val TAG = "LoginActivity"
        const val KEY_IS_FROM_LOGOUT = "key_is_from_logout"
        const val KEY_POPUP_MSG = "key_popup_msg"

        /** The page a log-in starts from: the method list. */
        const val PAGE_MAIN = 1

        /** Scene of the identity gate after a log-in. */
        const val SCENE_LOGIN = 1

        private const val REQUEST_PHONE_STATE = 0x51

        /**
         * Opens the log-in screen from [scene] (the application context when null). [clearTask]
         * makes it the only screen of a new task; a [requestCode] above 0 from an activity asks
         * for a result.
         */
        @JvmStatic
        fun start(
            scene: Context?,
            clearTask: Boolean = false,
            requestCode: Int = 0,
            isFromLogout: Boolean = false,
            popupMsg: String? = null
        ) {
            val context = scene ?: AppContext.getContext() ?: return
            val intent = Intent(context, LoginActivity::class.java).apply {
                putExtra(KEY_IS_FROM_LOGOUT, isFromLogout)
                putExtra(KEY_POPUP_MSG, popupMsg)
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (context is Activity && requestCode > 0) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }

        /** The phone permission is settled (or not asked): the log-in goes on. */
        @JvmStatic
        fun requestPhonePermissionCallback(activity: LoginActivity, loginPage: Int, loginType: LoginMethod, callback: () -> Unit) {
            Logger.info(TAG, "continue login $loginType from page $loginPage")
            callback()
        }

        /** The user accepted the explanation: the phone permission is asked, and the log-in goes on. */
        @JvmStatic
        fun requestPhonePermissionAndLogin(activity: LoginActivity, loginPage: Int, loginType: LoginMethod, callback: () -> Unit) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PHONE_STATE)
            requestPhonePermissionCallback(activity, loginPage, loginType, callback)
        }

        @JvmStatic
        fun loginByOneKeyFallback(activity: LoginActivity, token: String) {
            activity.vm.loginOneKey(token)
        }

        @JvmStatic
        fun loginOneKeyPermission(activity: LoginActivity, token: String) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PHONE_STATE)
            loginByOneKeyFallback(activity, token)
        }

        @JvmStatic
        fun loginThirdPartyFallback(activity: LoginActivity, product: LoginMethod) {
            activity.vm.loginThirdParty(activity, product)
        }

        @JvmStatic
        fun loginThirdPartyPermission(activity: LoginActivity, product: LoginMethod) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PHONE_STATE)
            loginThirdPartyFallback(activity, product)
        }
    }
}
