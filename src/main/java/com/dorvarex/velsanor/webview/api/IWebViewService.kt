package com.dorvarex.velsanor.webview.api

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

interface IWebViewService{
    fun commonActiveWebViewDialogShown(uniqueTag: String, context: FragmentActivity): Boolean
    fun showWebViewDialog(activity: Activity, url: String)
    fun showWebViewDialog(activity: Activity, url: String, bundle: Bundle)
    /**
     * Returns the dialog class and its arguments without showing it; cancelable defaults to true.
     */
    fun getQueueWebViewDialog(url: String, cancelable: Boolean = true): Pair<Class<out DialogFragment>, Bundle>
    fun iDialogFragment(url: String?, height: Int, showNavigationBar: Boolean): IDialogFragment?
    fun getWebViewFragment(url: String, data: String? = ""): IWebViewFragment
    fun currentWebViewDialog(context: FragmentActivity): IWebViewFragment?
    fun webViewDialogShown(context: FragmentActivity): Boolean
    /**
     * Every argument except activity has a default, and activity itself may be null.
     */
    fun toJSSupportedWebView (activity: Activity?, url: String? = "", title: String? = "", specificTag: String? = "", showTopbar: Boolean = true,
                              showCloseIcon: Boolean = false, isFullScreen: Boolean = false, bottomHeight: Int = 0, topHeight: Int = -1,
                              isNothing: Boolean = true, isAttentionBg: Boolean = false, isLandscape: Boolean = false, optionalObj: Bundle? = null)

    fun addJsApiModule(module: IJsApiModule)
    /**
     * Nullable, so callers must handle a name with no module.
     */
    fun getJsApiModule(moduleName: String): IJsApiModule?
    fun isInWebView(): Boolean
    fun isCustomerServiceUrl(comingUrl: String, configCSUrl: String): Boolean

    fun getCookie(): String
    /**
     * Suspends, so it must be called from a coroutine, unlike getCookie and cleanWebCookie.
     */
    suspend fun snyWebCookie()
    fun cleanWebCookie()
    fun invokeJsMethodManual()
    fun x5CookieTask(block: () -> Unit)
    fun x5CrashInfo(): String?
    fun initX5(init: Boolean)
    fun isX5Ready(): Boolean
}
