/*
 * Declares the web view service: showing urls in dialogs, fragments or a JS-capable activity,
 * registering JS API modules by name, and managing web cookies and the X5 engine. Callers only use
 * this contract.
 */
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
     * Returns a dialog class paired with its arguments bundle, so the caller can create the dialog
     * later; cancelable defaults to true.
     */
    fun getQueueWebViewDialog(url: String, cancelable: Boolean = true): Pair<Class<out DialogFragment>, Bundle>
    /**
     * May return null, so callers must check the result.
     */
    fun iDialogFragment(url: String?, height: Int, showNavigationBar: Boolean): IDialogFragment?
    fun getWebViewFragment(url: String, data: String? = ""): IWebViewFragment
    fun currentWebViewDialog(context: FragmentActivity): IWebViewFragment?
    fun webViewDialogShown(context: FragmentActivity): Boolean
    /**
     * Opens [url] (or the html [data]) in JsSupportWebActivity over [activity]; nothing happens for a
     * null activity or an empty url. [canSkip] 1 shows a skip button, [canBack] false blocks leaving,
     * [forgetTeenagerPassword] shows the feedback entry, [needResult] starts it for [requestCode].
     */
    fun toJSSupportedWebView(activity: Activity?, url: String?, data: String? = "", title: String? = "",
                             usePageTitle: Boolean = true, disableRefresh: Boolean = false, exitBackStyle: Boolean = false,
                             errorCodeOrToastId: Int = 0, canSkip: Int = -1, canBack: Boolean = true,
                             forgetTeenagerPassword: Boolean = false, isFirstActivity: Boolean = false, bundle: Bundle? = null,
                             requestCode: Int = 0, needResult: Boolean = false)

    /**
     * Modules added here are found later through getJsApiModule by name, which returns null if
     * none matches.
     */
    fun addJsApiModule(module: IJsApiModule)
    fun getJsApiModule(moduleName: String): IJsApiModule?
    fun isInWebView(): Boolean
    fun isCustomerServiceUrl(comingUrl: String, configCSUrl: String): Boolean

    fun getCookie(): String
    /**
     * A suspend function, so it must be called from a coroutine.
     */
    suspend fun snyWebCookie()
    fun cleanWebCookie()
    fun invokeJsMethodManual()
    /**
     * Receives a block to run as a cookie task.
     */
    fun x5CookieTask(block: () -> Unit)
    fun x5CrashInfo(): String?
    fun initX5(init: Boolean)
    /**
     * Read-only, so callers can only query the state.
     */
    val isX5Ready: Boolean
}
