/*
 * Opens the account web pages in a JavaScript-enabled web view: forgot password, third-party
 * unbind, change password, mobile bind, device manage and cancel account. Each opener fills a
 * HashMap of query parameters and appends it to the matching AccountUrls address through
 * UrlParser.appendParams. The parameters are the app id for the current environment, an empty
 * subappid, usually the logged-in uid and a URL-encoded token, and language codes. The web view
 * service is looked up only when the activity is non-null, and nothing opens if the lookup returns
 * null.
 */
package com.dorvarex.velsanor.login.util

import service.AxisService
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.UrlParser
import com.dorvarex.velsanor.webview.api.IWebViewService
import app.auth.AccountManager
import prefs.CommonPreferences
import app.env.EnvSettings
import java.net.URLEncoder

class AccountUtil {

    companion object {
        @JvmField
        val TAG = "AccountUtil"

        /**
         * Unlike the other pages, this sends no uid or ticket, only app id, empty subappid,
         * callback=js, type=1, default=0 and the two language codes.
         */
        fun openForgotPassword(activity: FragmentActivity?) {
            val gflag = HashMap<String, String>()

            gflag["appid"] = getAppId().toString()

            // subappid is always empty; putting it through a one-entry map and putAll has the same
            // effect as assigning it directly.
            val subappid = mutableMapOf<String, String>()
            subappid["subappid"] = ""
            gflag.putAll(subappid)

            gflag["callback"] = "js"

            gflag["type"] = "1"

            gflag["default"] = "0"

            gflag["lang"] = getLang()
            gflag["osLang"] = getOsLang()

            // The URL is built even when activity is null and is then just dropped.
            val targetUrl = UrlParser.appendParams(AccountUrls.getForgotPasswordUrl(), gflag)
            if (activity != null) {
                val dialog = AxisService.serviceLookup.getService(IWebViewService::class.java)
                // If no IWebViewService is registered, the ?. call skips the open with no error.
                dialog?.toJSSupportedWebView(activity, targetUrl)
            }
        }
        /**
         * 三方解绑页面.
         */
        fun openThirdPartyUnbind(activity: FragmentActivity?, channel: String) {
            // channel names the third-party login to unbind and is sent as given, without URL
            // encoding; deviceid is sent empty and clientSys is fixed to android.
            val gflag = HashMap<String, String>()

            val appid = getAppId().toString()
            gflag["appid"] = appid

            gflag["deviceid"] = ""
            // Unbind sends the cross-business token for this app id as otpTicket. Change password,
            // device manage and cancel account send Auth.getAcrossBusinessAccessToken() instead.
            gflag["otpTicket"] = URLEncoder.encode(Auth.getAcrossBusinessAccessToken(appid), "UTF-8")
            gflag["region"] = DeviceUtil.getRegion()

            val subappid = mutableMapOf<String, String>()
            subappid["subappid"] = ""
            gflag.putAll(subappid)

            gflag["clientSys"] = "android"

            gflag["channel"] = channel

            gflag["callback"] = "js"

            val targetUrl = UrlParser.appendParams(AccountUrls.getUnbindUrl(), gflag)
            if (activity != null) {
                val dialog = AxisService.serviceLookup.getService(IWebViewService::class.java)
                dialog?.toJSSupportedWebView(activity, targetUrl)
            }
        }

        /**
         * 修改密码.
         */
        fun openChangePassword(activity: FragmentActivity?) {
            val gflag = HashMap<String, String>()

            gflag["appid"] = getAppId().toString()
            gflag["uid"] = AccountManager.getLoggedInUserId().toString()

            val subappid = mutableMapOf<String, String>()
            subappid["subappid"] = ""
            gflag.putAll(subappid)

            // URLEncoder.encode with UTF-8 percent-escapes characters such as +, / and = so the
            // token survives as a query value; ticketType 0 is sent alongside it.
            gflag["ticket"] = URLEncoder.encode(Auth.getAcrossBusinessAccessToken(), "UTF-8")

            gflag["ticketType"] = "0"

            gflag["callback"] = "js"
            gflag["lang"] = getLang()
            gflag["osLang"] = getOsLang()


            val changPasswordUrl = UrlParser.appendParams(AccountUrls.getChangePasswordUrl(), gflag)
            if (activity != null) {
                val dialog = AxisService.serviceLookup.getService(IWebViewService::class.java)
                dialog?.toJSSupportedWebView(activity, changPasswordUrl)
            }
        }

        /**
         * 绑定手机.
         */
        fun openMobileBind(activity: Activity?, params: Map<String, String>?, requestCode: Int = 0, needResult: Boolean = false) {
            // Takes a plain Activity and sends no osLang; requestCode (default 0) and needResult
            // are passed on to toJSSupportedWebView.
            val gflag = HashMap<String, String>()

            val appId = getAppId().toString()
            gflag["appid"] = appId
            gflag["lang"] = getLang()
            gflag["uid"] = AccountManager.getLoggedInUserId().toString()
            // Here ticket is the cross-business token for this app id, not Auth.getAcrossBusinessAccessToken() as on
            // the other pages.
            gflag["ticket"] = URLEncoder.encode(Auth.getAcrossBusinessAccessToken(appId), "UTF-8")

            val subappid = mutableMapOf<String, String>()
            subappid["subappid"] = ""
            gflag.putAll(subappid)

            gflag["ticketType"] = "0"

            gflag["callback"] = "js"
            // Caller params are merged last, so a key in params replaces the default of the same
            // name, e.g. passing lang=en overrides getLang().
            params?.let {
                gflag.putAll(it)
            }
            val mobileBindUrl = UrlParser.appendParams(AccountUrls.getMobileBindUrl(), gflag)
            if (activity != null) {
                val dialog = AxisService.serviceLookup.getService(IWebViewService::class.java)
                dialog?.toJSSupportedWebView(activity, mobileBindUrl, requestCode = requestCode, needResult = needResult)
            }
        }

        /**
         * 设备管理页面.
         */
        fun openDeviceManage(activity: FragmentActivity?) {
            // Sends exactly the same parameters as openChangePassword; only the target URL
            // differs.
            val gflag = HashMap<String, String>()

            gflag["appid"] = getAppId().toString()
            gflag["uid"] = AccountManager.getLoggedInUserId().toString()

            val subappid = mutableMapOf<String, String>()
            subappid["subappid"] = ""
            gflag.putAll(subappid)

            gflag["ticket"] = URLEncoder.encode(Auth.getAcrossBusinessAccessToken(), "UTF-8")

            gflag["ticketType"] = "0"

            gflag["callback"] = "js"
            gflag["lang"] = getLang()
            gflag["osLang"] = getOsLang()


            val changPasswordUrl = UrlParser.appendParams(AccountUrls.getDeviceManageUrl(), gflag)
            if (activity != null) {
                val dialog = AxisService.serviceLookup.getService(IWebViewService::class.java)
                dialog?.toJSSupportedWebView(activity, changPasswordUrl)
            }
        }

        /**
         * TEST and DEV each have their own app id even though they share one host suffix, and
         * every other Env value gets Prod.
         */
        fun getAppId(): Long {
            return when (EnvSettings.getEnv()) {
                Env.TEST -> AppIdConfig.AccountConfigUrl.Test
                Env.DEV -> AppIdConfig.AccountConfigUrl.Dev
                else -> {
                    AppIdConfig.AccountConfigUrl.Prod
                }
            }
        }

        /**
         * 注销账号
         */
        fun openCancelAccount(activity: FragmentActivity?) {
            // Records the current uid under account_cancel_login_uid before the page opens; if
            // getOrCreate() returns null the write is skipped but the page still opens.
            CommonPreferences.getOrCreate()?.putLong("account_cancel_login_uid", AccountManager.getLoggedInUserId())
            val gflag = HashMap<String, String>()

            gflag["appid"] = getAppId().toString()
            gflag["uid"] = AccountManager.getLoggedInUserId().toString()

            val subappid = mutableMapOf<String, String>()
            subappid["subappid"] = ""
            gflag.putAll(subappid)

            gflag["ticket"] = URLEncoder.encode(Auth.getAcrossBusinessAccessToken(), "UTF-8")
            gflag["ticketType"] = "0"

            // Unlike the other pages, no callback=js parameter is sent here.
            gflag["lang"] = getLang()
            gflag["osLang"] = getOsLang()


            val changPasswordUrl = UrlParser.appendParams(AccountUrls.getCancelAccountUrl(), gflag)
            if (activity != null) {
                val dialog = AxisService.serviceLookup.getService(IWebViewService::class.java)
                dialog?.toJSSupportedWebView(activity, changPasswordUrl)
            }
        }

        /**
         * Both helpers pass false to LanguageUtils; getLang gives the app's language, getOsLang
         * the system's, and most pages receive both.
         */
        fun getLang(): String {
            return LanguageUtils.getAppLanguage(false)
        }

        fun getOsLang(): String {
            return LanguageUtils.getSystemLanguage(false)
        }
    }
}
