/*
 * Implements the login service facade mostly by delegating to Auth, AccountUtil, CountryHelper and
 * the login activities. The only state it holds is three screen flags, which callers set and read
 * back. init is the main setup path. It reads the yidun remote config and builds an AuthConfig
 * whose hdid/hid getter is backed by the IWellato service. It then initializes Auth and Google
 * sign-in, posts LoginModuleInitializedEvent, and registers the kick-out handling. getLoginType
 * turns a LoginMethod into the integer code that toConfirmInfoActivity passes along as an extra.
 */
package com.dorvarex.velsanor.login.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.util.CountryHelper
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.auth.proxy.GoogleLoginProxy
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.activity.ConfirmInfoActivity
import com.dorvarex.velsanor.login.activity.KickOutActivity
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.been.LoginModuleInitializedEvent
import com.dorvarex.velsanor.login.util.BindPhoneHelper
import com.dorvarex.velsanor.login.util.LoginKickOutUtil
import com.hydra.Hydra
import com.yy.platform.loginlite.AuthConfig
import com.yy.platform.loginlite.AuthInfo
import com.yy.platform.loginlite.IHdidReceiver
import com.yy.platform.loginlite.ILoginliteListener
import com.yy.platform.loginlite.LoginRequestType
import auth.AccountUtil
import app.env.EnvSettings
import log.Logger3
import service.ServiceLocator
import wxapi.WxEntryHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.util.taskexecutor.CoroutinesTask
import java.util.LinkedHashMap

@ServiceRegister(serviceInterface = ILoginService::class)
class LoginService : WxEntryHandler(), ILoginService {
    /**
     * These flags are only stored and returned; nothing in this class reads them to change its own
     * behaviour.
     */
    private var runOnceAfterPrivacy = false
    private var confirmActivityExist = false
    private var loginActExist: Boolean = false

    override fun setLoginActExistStatus(exist: Boolean) {
        loginActExist = exist
    }

    override fun isLoginActExist(): Boolean = loginActExist

    override fun setRunOnceAfterPrivacy(runOnce: Boolean) {
        runOnceAfterPrivacy = runOnce
    }

    override fun isRunOnceAfterPrivacy() = runOnceAfterPrivacy

    override fun setConfirmActivityExistStatus(exist: Boolean) {
        confirmActivityExist = exist
    }

    override fun isConfirmActivityExist() = confirmActivityExist

    override fun isLogin() = AccountUtil.isLoggedIn()

    override val uid: Long get() = AccountUtil.getLoggedInUserId()

    /**
     * Empty string when no IWellato service is registered.
     */
    override val UDBid: String get() = ServiceLocator.getAxisService(IWellato::class.java)?.getHdid() ?: ""

    /**
     * Always asks Auth with an empty string argument.
     */
    override val OTP: String get() = Auth.getAcrossBusinessAccessToken("")

    /**
     * The callback always gets either the country's English name or the code it was given, never
     * null.
     */
    override fun getCountryNameByCountryCode(code: String, callback: (String) -> Unit) {
        if (!CountryHelper.isLoaded()) {
            // When the list is not yet loaded, loading runs as a CoroutinesTask and the result
            // comes back on the main thread; the already-loaded branch calls back on the caller's
            // thread instead.
            CoroutinesTask { CountryHelper.loadCountries() }
                .returnMode(CoroutinesTask.RETURN_TO_MAIN_THREAD)
                .failMode(CoroutinesTask.FAIL_RETURN_TO_MAIN_THREAD)
                .onResult {
                    if (it!!) {
                        callback(CountryHelper.findCountry(code)?.englishName ?: code)
                    } else {
                        // A failed load also falls back to the raw code, so callers cannot tell a
                        // failure from an unknown code.
                        callback(code)
                    }
                }.start()
        } else {
            // Once loaded, an unknown code reports the raw code instead of a name.
            callback(CountryHelper.findCountry(code)?.englishName ?: code)
        }
    }

    override fun updateLanguage() {
        // Pushes the current locale tag, e.g. "en-US", into AuthInfo under the "language" key;
        // call it again after the app language changes.
        AuthInfo.setExtKey("language", getLanguageTag())
    }

    override fun showKickOutDialog(act: Activity, title: String, msg: String, bt: String) {
        KickOutActivity.start(act, title, msg, bt)
    }

    override fun consumeKickOutEvent() {
        LoginKickOutUtil.reset()
    }

    override fun isConfirmActivityClass(context: Context) = context is ConfirmInfoActivity

    override fun instagramAuth(activity: Activity) {
        // The activity must be an AeFragmentActivity; any other Activity fails the cast with
        // ClassCastException.
        Auth.loginWithMethod(activity as AeFragmentActivity, LoginMethod.INSTAGRAM)
    }

    override fun toLoginActivity(scene: Context?, clearTask: Boolean, requestCode: Int, isFromLogout: Boolean, popupMsg: String?) {
        // Navigation is skipped only for an Activity scene that BindPhoneHelper allows to skip
        // binding; a null or non-Activity context always goes on to LoginActivity.start.
        if (scene != null && scene is Activity && BindPhoneHelper.canSkipBind(scene)) {
            Logger3.debug("LoginService", "toLoginActivity return")
        } else {
            LoginActivity.start(scene, clearTask, requestCode, isFromLogout, popupMsg)
        }
    }

    override fun toConfirmInfoActivity(act: Activity, userInfo: VelsanorUser.UserInfo, phone: String, loginType: Int) {
        // Each profile field, the phone and the login type are sent as separate extras, so a
        // receiver must read them under these exact key names.
        val intent = Intent(act, ConfirmInfoActivity::class.java)
        intent.putExtra("nickname", userInfo.nickName)
        intent.putExtra("headUrl", userInfo.avatarUrl)
        intent.putExtra("uid", userInfo.uid)
        intent.putExtra("uno", userInfo.uno)
        intent.putExtra("gender", userInfo.gender)
        intent.putExtra("phoneNumber", phone)
        intent.putExtra("loginType", loginType)
        act.startActivity(intent)
    }

    override fun doRiskCheckHf(uid: Long, scene: String, forceCheck: Boolean) {
        // Runs in GlobalScope, so it is not cancelled with any screen; it does nothing when
        // getRisk() returns null.
        GlobalScope.launch(Dispatchers.Main) {
            Logger3.info("LoginService", "doRiskCheckHf $uid $scene")
            Auth.getRisk()?.doRiskCheckHf(uid, scene, forceCheck)
        }
    }

    /**
     * For example, GOOGLE maps to 2 and GUEST to 8, while null or any unlisted method stays 0.
     */
    override fun getLoginType(partyProduct: LoginMethod?): Int {
        var loginType = 0 // 未绑定过三方帐号

        if (null == partyProduct)
            return loginType

        when (partyProduct) {
            LoginMethod.FACEBOOK -> loginType = 1
            LoginMethod.GOOGLE -> loginType = 2
            LoginMethod.TWITTER -> loginType = 3
            LoginMethod.INSTAGRAM -> loginType = 4
            LoginMethod.WECHAT -> loginType = 5
            LoginMethod.SNAPCHAT -> loginType = 6
            LoginMethod.GUEST -> loginType = 8
            else -> {

            }
        }
        return loginType
    }

    override fun init(appId: Long) {
        // When the account has already been migrated, init returns before any setup, including
        // LoginKickOutUtil.register at the end.
        if (AccountUtil.migrated) {
            return
        }

        try {
            // This takes only the region code, while languageTag joins language and region;
            // Auth.init receives both.
            val locale = LanguageUtils.getAppLocale().country
            val languageTag = getLanguageTag()
            Logger3.info("LoginService", "init login module start $languageTag")
            //get yidun config
            val yidunConfig = getYidunConfig()
            // Uses the "remoteJson" object as text when the config has one; otherwise this default
            // JSON is passed as the risk remote settings.
            val yidunAsyncConfig = yidunConfig?.optJSONObject("remoteJson")?.toString()
                .orElse("""
{
"ydAsyncDelayTime": 10000,
"ydCacheTokenDelayTime": 5000,
"ydCacheTokenValidMinutes": 20,
"ydGetTokenTimeout": 1000,
"ydImTimeInterval": 10000
}
""".trimIndent())
            // A missing config or a missing key reads as false, which keeps yidun off and makes it
            // synchronous.
            val yiduSwitch = yidunConfig?.optBoolean("switch") ?: false
            val yidunAbTest = yidunConfig?.optBoolean("async") ?: false
            val config = AuthConfig.AuthConfigBuilder()
                    .setRequestType(LoginRequestType.SERVICE)
                    .setRpcService(Hydra.newIRPCServiceInstance())
                    .setVerifyViewEnable(true)
                    .setEnableYiDun(!TextUtils.isEmpty(YD_PRODUCT) && yiduSwitch) //yidun dynamic turn on/off
                    .setYiDunAsync(yidunAbTest)
                    .setYiDunProductNum(YD_PRODUCT)
                    .setYiDunBusinessId(YD_BUSINESS_ID)
                    .setEnableRisk(EnvSettings.isNotProduct())
                    .setRiskRemoteSettings(yidunAsyncConfig)
                    .setHdidGetter(object : ILoginliteListener.IHdidGetter {
                        override
                        fun getHdid(ctx: Context?): String {
                            // Synchronous hdid comes straight from the IWellato service.
                            val wellato = ServiceLocator.getAxisService(IWellato::class.java)
                            return wellato!!.getHdid()
                        }

                        override
                        fun getHid(ctx: Context?): String {
                            val wellato = ServiceLocator.getAxisService(IWellato::class.java)
                            // Falls back to an empty hid when no IWellato service is registered.
                            return wellato?.getHid(ctx) ?: ""
                        }

                        /**
                         * 调用异步接口拿到hdid。
                         * @param context
                         * @param receiver
                         */
                        override
                        fun getHdid(context: Context?, receiver: IHdidReceiver?) {
                            // A null context means the receiver is never called.
                            context?.let {
                                val wellato = ServiceLocator.getAxisService(IWellato::class.java)
                                // The receiver is notified from the updateHdid callback, so the
                                // result arrives whenever IWellato finishes.
                                wellato!!.updateHdid(context) { receiver?.onHdidReceived(it) }
                            }
                        }
                        /**
                         * 异步获取hid
                         */
                        override fun getHid(context: Context?, receiver: IHdidReceiver?) {
                            receiver?.let {
                                val wellato = ServiceLocator.getAxisService(IWellato::class.java)
                                // The hid is computed synchronously but still delivered through
                                // onHdidReceived, and only when a receiver is given.
                                receiver.onHdidReceived(wellato?.getHid(context) ?: "")
                            }
                        }
                    })
                    .build()
            // Extra key/value pairs handed to Auth.init.
            val info = LinkedHashMap<String, String>()
            info["subappid"] = ""
            info["check_ban"] = "true"
            // The numeric appId is passed to Auth as its decimal string.
            Auth.init(appId.toString(), locale, languageTag, "funmet_andr", config, info)
            //init google auth info
            initGoogleAuth()
            Logger3.info("LoginService", "init login module end")
            // The event is posted only after Auth and Google sign-in are configured, so
            // subscribers see an initialized Auth.
            Sly.post(LoginModuleInitializedEvent())
            Auth.syncPcid("funmet_andr", DataConfigManager.isAuditStatus())
            Auth.getRisk()?.apply {
                setTestEnv(EnvSettings.isNotProduct())
            }
        }catch (e: UnsatisfiedLinkError) {
            Logger3.errorWithThrowable("LoginService", "initLogin failed", e)
        }catch (e: RuntimeException) {
            Logger3.errorWithThrowable("LoginService", "initLogin failed", e)
        }
        LoginKickOutUtil.register()
    }

    private fun getYidunConfig(): JSONObject? {
        // Returns null when the stored string is not valid JSON or reading it throws, so init
        // falls back to its defaults.
        return runCatching { JSONObject(AppConfigV2.getString3(AppConfigKey.YIDUN_CONFIG)) }.getOrNull()
    }

    private fun initGoogleAuth() {
        GoogleLoginProxy.configure(
            GANDROID_CLIENT_ID,
            GWEB_CLIENT_ID,
            GIDENTITY_CLIENT_SECRET)
    }

    /**
     * Example: language "en" and country "US" give "en-US"; a blank country gives just "en".
     */
    private fun getLanguageTag(): String {
        //example: zh-CN, or only the language when there is no region
        var languageTag = LanguageUtils.getAppLocale().language
        val region = LanguageUtils.getAppLocale().country
        if (!region.isNullOrBlank()) languageTag = "${languageTag}-${region}"
        return languageTag
    }

    companion object {
        private const val YD_PRODUCT = "YOUR_YIDUN_PRODUCT_NUMBER"
        private const val YD_BUSINESS_ID = "YOUR_YIDUN_BUSINESS_ID"
        private const val GWEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID"
        private const val GANDROID_CLIENT_ID = "YOUR_GOOGLE_ANDROID_CLIENT_ID"
        private const val GIDENTITY_CLIENT_SECRET = "YOUR_GOOGLE_CLIENT_SECRET"
    }

}
