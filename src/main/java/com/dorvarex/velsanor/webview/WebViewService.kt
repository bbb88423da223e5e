/*
 * Bridges login state into embedded web pages and opens web screens and dialogs. On construction
 * it subscribes to the event bus and clears SessionHelper, and from then on kick-out and logout
 * events clear the web cookies. snyWebCookie fetches cookie values over HTTP and turns them into
 * JSON with toCookieJson. It passes that JSON to SyncCookies, which parses it back into a map,
 * replaces every CookieManager cookie on the main looper and hands the same map to SessionHelper
 * through x5CookieTask. Dialog methods show WebViewDialog under the "webViewDialog" tag, the same
 * tag that webViewDialogShown and currentWebViewDialog look up.
 */
package com.dorvarex.velsanor.webview

import com.dorvarex.velsanor.BuildConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.auth.AccountManager
import app.config4.UrlConfig
import app.env.EnvSettings
import log.KLog
import app.session.SessionHelper
import com.dorvarex.velsanor.commonresource.activedialog.CommonActiveDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.IdentityUtils
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.UrlParser
import com.dorvarex.velsanor.framework.util.timerCoroutines as timerFlow
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.webview.api.IDialogFragment
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.fragment.DelayShowWebDialogParam
import com.dorvarex.velsanor.webview.fragment.WebViewDialog
import com.dorvarex.velsanor.webview.fragment.WebViewDialogFragment
import com.dorvarex.velsanor.webview.fragment.WebViewFragment
import com.dorvarex.velsanor.webview.fragment.showDialogFragment
import com.dorvarex.velsanor.webview.jsapi.JsApiModuleRegistry
import event2.EmptyEvent
import event2.ErrorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.time.DurationUnit
import org.json.JSONObject
import service.ServiceLocator
import trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.http.api.IHttpService

@ServiceRegister(serviceInterface = IWebViewService::class)
class WebViewService : IWebViewService {

    init {
        Sly.register(this)
        SessionHelper.clear()
    }

    /**
     * isX5Ready reads SessionHelper's initialized flag. While it is false the task goes to
     * SessionHelper.runTask instead of running on the caller's thread.
     */
    override fun x5CookieTask(task: () -> Unit) {
        if (isX5Ready) {
            task.invoke()
        } else {
            SessionHelper.runTask(task)
        }
    }

    /**
     * Any exception from getToken becomes null through runCatching, and the log records only
     * whether a token was present, never its value.
     */
    override fun x5CrashInfo(): String? {
        return runCatching {
            SessionHelper.getToken().also {
                KLog.error("WebViewService", "append x5Crash info, present: ${!it.isNullOrEmpty()}")
            }
        }.getOrNull()
    }

    /**
     * 初始化X5
     */
    override fun initX5(useX5: Boolean) {
        SessionHelper.clear()
    }

    /**
     * Guarded by the SNY_UDB_COOKIE config flag. If the HTTP service cannot be located, the ?.
     * chain yields null and the method returns without a request.
     */
    override suspend fun snyWebCookie() {
        if (!AppConfigV2.getBoolean(AppConfigKey.SNY_UDB_COOKIE)) {
            KLog.info("WebViewService", "snyWebCookie false")
            return
        }
        KLog.info("WebViewService", "snyWebCookie start")
        // The device hdid falls back to "" when no IWellato service is registered, and the app id
        // comes from getAppId for the current environment.
        val webCookie = ServiceLocator.getService(IHttpService::class.java)?.create(IWebCookieHttpService::class.java)
            ?.getWebCookie(
                UrlConfig.otpUrl,
                getAppId().toString(),
                Auth.getAcrossBusinessAccessToken(""),
                ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: "",
                "json"
            ) ?: return
        // Exceptions thrown while awaiting or reading the result are caught and only logged, so
        // the suspend caller never sees a failure.
        try {
            webCookie.await().let { result ->
                if (result.rescode != "0") {
                    KLog.info("WebViewService", "snyWebCookie request failed, returned")
                    return@let
                }
                val data = result.data
                KLog.info(
                    "WebViewService",
                    "snyWebCookie result present: ${data != null} thread ${Thread.currentThread().name}"
                )
                // 在主线程写入Cookie
                GlobalScope.launch(Dispatchers.Main) {
                    // The cookies are built and applied inside onEach. The values are therefore
                    // read, including the logged-in user id, when the flow emits rather than when
                    // the response arrived.
                    timerFlow(0L, DurationUnit.MILLISECONDS)
                        .flowOn(Dispatchers.Main)
                        .onEach {
                            // app_login is fixed to "1". A null value in this map is dropped by
                            // toCookieJson, so that name is not written at all.
                            SyncCookies(
                                toCookieJson(
                                    linkedMapOf<String, String?>().apply {
                                        put("osudb_c", data.osudb_c)
                                        put("osudb_oar", data?.osudb_oar)
                                        put("app_login", "1")
                                        put("osudb_uid", AccountManager.getLoggedInUserId().toString())
                                        put(
                                            "osudb_appid", getAppId()
                                                .toString()
                                        )
                                    }
                                )
                            ).apply {
                                // service must be set before run. Without it, snyCookie's
                                // service?.x5CookieTask call is skipped and SessionHelper never
                                // receives the map.
                                service = this@WebViewService
                            }.run()
                        }
                        .flowOn(Dispatchers.Main)
                        .launchIn(this)
                }
            }
        } catch (e: Exception) {
            KLog.info("WebViewService", "snyWebCookie error $e")
        }
    }

    /**
     * Logging out writes the same five names with empty values. Because SyncCookies first removes
     * every cookie, the result is those names set to empty strings, and the stored cookie becomes
     * "osudb_c=;osudb_oar=;…" in map iteration order.
     */
    override fun cleanWebCookie() {
        KLog.info("WebViewService", "cleanWebCookie")
        SyncCookies(toCookieJson(linkedMapOf<String, String?>().apply {
            put("osudb_c", "")
            put("osudb_oar", "")
            put("app_login", "")
            put("osudb_uid", "")
            put("osudb_appid", "")
        })).apply {
            service = this@WebViewService
        }.run()
    }

    override fun invokeJsMethodManual() {
    }

    /**
     * Registration and lookup are delegated entirely to JsApiModuleRegistry, which holds the
     * modules.
     */
    override fun addJsApiModule(iApiModule: IJsApiModule) {
        JsApiModuleRegistry.register(iApiModule)
    }

    override fun getJsApiModule(moduleName: String): IJsApiModule? {
        return JsApiModuleRegistry.getModule(moduleName)
    }

    /**
     * Returns quietly when activity is null or url is null or empty. Otherwise it starts
     * JsSupportWebActivity with the extras below.
     */
    override fun toJSSupportedWebView(
        activity: Activity?,
        url: String?,
        data: String?,
        title: String?,
        usePageTitle: Boolean,
        disableRefresh: Boolean,
        exitBackStyle: Boolean,
        errorCodeOrToastId: Int, //错误码或toast id
        canSkip: Int,
        canBack: Boolean,
        forgetTeenagerPassword:Boolean,
        isFirstActivity: Boolean,
        bundle:Bundle?,
        requestCode: Int,
        needResult: Boolean
    ) {
        KLog.info("WebViewService", "toJSSupportedWebView context:$activity，url:$url start erorrCodeOrToastId$errorCodeOrToastId")
        if (activity == null) {
            KLog.warn("toJSSupportedWebView", "context is null")
            return
        }
        if (TextUtils.isEmpty(url)) {
            KLog.warn("toJSSupportedWebView", "to url is empty, ignored.")
            return
        }
        val intent = Intent()
        intent.setClass(activity, JsSupportWebActivity::class.java)
        // The url!! cannot fail here because TextUtils.isEmpty already rejected null. The identity
        // result is used both as the extra and for the customer-service check.
        val urlFinal = IdentityUtils.identity(url!!)
        intent.putExtra("yyweburl", urlFinal)
        intent.putExtra("yywebtitle", title)
        intent.putExtra("yywebdata", data)
        intent.putExtra("usepagetitle", usePageTitle)
        intent.putExtra("can_skip", canSkip)
        intent.putExtra("can_back", canBack)
        // The extras "BUNDLE", "disableRefresh" and "web_page_back_style" are added only when
        // their input is set, so the receiver must test for their presence rather than read a
        // false value.
        if (bundle != null) {
            intent.putExtra("BUNDLE",bundle)
        }
        intent.putExtra("key_is_first_activity", isFirstActivity)
        if (disableRefresh) {
            intent.putExtra("disableRefresh", "disableRefresh")
        }
        if (exitBackStyle) {
            intent.putExtra("web_page_back_style", "exit")
        }
        // 判断是否为客服链接
        val isCustomer = isCustomerServiceUrl(urlFinal,AppConfigV2.getString3(
            AppConfigKey.CUSTOMER_SERVISE_CENTER_URL
        ))
        // True when the caller asked for it or when the final URL matches the configured
        // customer-service URL.
        intent.putExtra("is_forget_teenager_password",forgetTeenagerPassword||isCustomer)
        // requestCode matters only when needResult is true.
        if (needResult) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Both strings pass through UrlParser.stripQuery and match only when the stripped forms are
     * equal. An empty input on either side, or a parse exception, gives false, and the finally
     * block logs whatever was computed.
     */
    override fun isCustomerServiceUrl(comingUrl: String, configCSUrl: String): Boolean {
        var comingHostAndPath = ""
        var CSHostAndPath = ""
        var result = false
        KLog.info("WebViewService","isCustomerServiceUrl comingUrl = $comingUrl customerServiceURL = $configCSUrl")
        if (!comingUrl.isNullOrEmpty() && !configCSUrl.isNullOrEmpty()) {
            try {
                val comingEntry = UrlParser.stripQuery(comingUrl)
                comingHostAndPath = comingEntry
                val CSEntry = UrlParser.stripQuery(configCSUrl)
                CSHostAndPath = CSEntry
                result = CSEntry == comingEntry
            } catch (e: Exception) {
                KLog.info("WebViewService","isCustomerServiceUrl parse URL failed.")
            }finally {
                KLog.info("WebViewService","isCustomerServiceUrl comingHostAndPath = $comingHostAndPath, CSHostAndPath = $CSHostAndPath. result = $result.")
            }
        }
        return result
    }

    override val isX5Ready: Boolean
        get() = SessionHelper.getInitializedFlag().get()

    /**
     * False when there is no live top activity. Any subclass of BaseWebActivity counts as being in
     * a web view.
     */
    override fun isInWebView(): Boolean {
        val activity = BasicConfig.getNotDestroyedTopActivity()
        return activity != null && activity is BaseWebActivity
    }

    override fun showWebViewDialog(context: Activity, url: String) {
        showWebViewDialog(context, url, Bundle())
    }

    /**
     * Contexts that are not a FragmentActivity are ignored. runOnUiThread runs the block
     * immediately if called from the UI thread, otherwise it posts it.
     */
    override fun showWebViewDialog(context: Activity, url: String, bundle: Bundle) {
        KLog.info("WebViewService", "showWebViewDialog() context: $context, url: $url $bundle")
        if (context is FragmentActivity) {
            context.runOnUiThread { showDialogOnUi(context, url, bundle) }
        }
    }

    /**
     * Only a fragment that is a WebViewDialog and carries the tag "webViewDialog" counts. Another
     * fragment under that tag gives false.
     */
    override fun webViewDialogShown(context: FragmentActivity): Boolean {
        return context
            .supportFragmentManager
            .findFragmentByTag("webViewDialog") is WebViewDialog
    }

    override fun currentWebViewDialog(context: FragmentActivity): IWebViewFragment? {
        return (context
            .supportFragmentManager
            .findFragmentByTag("webViewDialog") as? WebViewDialog)
            ?.findWebViewFragment()
    }

    /**
     * Nothing is shown here. The caller gets the dialog class and argument bundle to show later,
     * with cancelable set on the param before toBundle is called.
     */
    override fun getQueueWebViewDialog(
        url: String,
        cancelable: Boolean
    ): Pair<Class<out DialogFragment>, Bundle> {
        return DelayShowWebDialogParam(url).apply {
            this.cancelable = cancelable
        }.run {
            WebViewDialog::class.java to toBundle()
        }
    }

    /**
     * Scans every attached fragment. return@let leaves with true at the first CommonActiveDialog
     * whose matchesUniqueTag accepts the tag, and an empty list or no match gives false.
     */
    override fun commonActiveWebViewDialogShown(uniqueTag: String, context: FragmentActivity): Boolean {
        return context.supportFragmentManager.fragments.let { fragments ->
            for (fragment in fragments) {
                if (fragment is CommonActiveDialog) {
                    if (fragment.matchesUniqueTag(uniqueTag)) {
                        return@let true
                    }
                }
            }
            return@let false
        }
    }

    /**
     * A timing mark is logged before each fragment is created.
     */
    override fun getWebViewFragment(url: String, data: String?): IWebViewFragment {
        TimeLogUtil.logTime("getWebViewFragment")
        return WebViewFragment.newInstance(url, data)
    }

    override fun iDialogFragment(
        url: String?,
        height: Int,
        showNavigationBar: Boolean
    ): IDialogFragment? {
        return if (isX5Ready) {
            WebViewDialogFragment.newInstance(url, height, showNavigationBar)
        } else {
            WebViewDialogFragment.newInstance(url, height, showNavigationBar)
        }
    }

    /**
     * Returns the string last built by applyCookies, which is "" until a sync has completed.
     */
    override fun getCookie(): String {
        return cookie
    }

    /**
     * Any environment other than Env.TEST uses the product id. toLong throws NumberFormatException
     * if the configured string is not numeric.
     */
    fun getAppId(): Long {
        return when (EnvSettings.getEnv()) {
            Env.TEST -> BuildConfig.service_appid_test.toLong()
            else -> BuildConfig.service_appid_product.toLong()
        }
    }

    @MessageBinding
    fun onKickOut(event: ErrorEvent) {
        cleanWebCookie()
    }

    @MessageBinding
    fun onLogout(event: EmptyEvent) {
        cleanWebCookie()
    }

    companion object {
        /**
         * Written only by applyCookies, after every cookie has been set and flushed.
         */
        var cookie = ""

        /**
         * extras are merged last with putAll, so caller keys replace same-named keys from
         * DelayShowWebDialogParam. The FragmentActivity cast relies on showWebViewDialog having
         * checked the type.
         */
        private fun WebViewService.showDialogOnUi(context: Activity, url: String, extras: Bundle) {
            DelayShowWebDialogParam(url).also {
                showDialogFragment(
                    context,
                    (context as FragmentActivity).supportFragmentManager,
                    WebViewDialog::class.java,
                    "webViewDialog",
                    it.toBundle().apply { putAll(extras) }
                )
            }
        }
    }

    /**
     * Carries the cookies as a JSON string until run parses it into a map and applies it.
     */
    class SyncCookies(val cookies: String) : Runnable {
        var service: IWebViewService? = null

        override fun run() {
            snyCookie(cookiesList = parseCookies())
        }

        @DebugLog
        fun snyCookie(cookiesList: Map<String, String>) {
            TryCatchUtils.tryCatch({
                val cookieManager = CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                }
                // 先清空旧Cookie，再写入新Cookie
                Handler(Looper.getMainLooper()).post {
                    cookieManager.removeAllCookies { value ->
                        applyCookies(cookiesList, cookieManager)
                    }
                }
                service?.x5CookieTask {
                    KLog.info(
                        "WebViewService",
                        "x5CookieTask"
                    )
                    SessionHelper.setCookies(cookiesList.toMutableMap())
                }
            }, {
                KLog.error("WebViewService", "snyCookie error:${it.message}")
            })
        }

        /**
         * Each entry becomes its own setCookie call and a "key=value;" piece of the stored string.
         * The path and domain attributes are then set as separate cookies. For example, {a=1, b=2}
         * gives "a=1;b=2;path=/;domain=" followed by the domain, in HashMap order. flush persists
         * the store before the string is published.
         */
        private fun applyCookies(cookiesList: Map<String, String>, cookieManager: CookieManager) {
            val start = System.currentTimeMillis()
            var cookie = ""
            cookiesList.entries.forEach {
                cookieManager.setCookie(".portal.example", it.key + "=" + it.value)
                cookie += (it.key + "=" + it.value)
                cookie += ";"
            }
            cookieManager.setCookie(".portal.example", "path=/")
            cookie += "path=/;"
            cookieManager.setCookie(".portal.example", "domain=.portal.example")
            cookie += "domain=.portal.example"
            cookieManager.flush()
            WebViewService.cookie = cookie
            KLog.info(
                "WebViewService",
                "cookie in use: ${!cookieManager.getCookie(".portal.example").isNullOrEmpty()}."
            )
            KLog.info(
                "WebViewService",
                "refresh Cookies refreshCookie cost ${System.currentTimeMillis() - start} ms."
            )
            KLog.info("WebViewService", "cookieValue length: ${WebViewService.cookie.length}")
        }

        // 将cookies json解析为Map
        fun parseCookies(): Map<String, String> {
            val cookies = hashMapOf<String, String>()

            kotlin.runCatching {
                JSONObject(this.cookies).let {
                    it.keys().let { keys ->
                        keys.forEach { key ->
                            cookies[key] = it.getString(key)
                        }
                    }
                }
            }

            return cookies
        }
    }

    /**
     * org.json's put with a null value removes the key, so null entries never reach the JSON.
     * Errors are swallowed, which can return a partial object.
     */
    private fun toCookieJson(cookieMaps: Map<String, String?>): String {
        val obj = JSONObject()
        kotlin.runCatching {
            cookieMaps.keys.forEach {
                obj.put(it, cookieMaps[it])
            }
        }
        return obj.toString()
    }

}
