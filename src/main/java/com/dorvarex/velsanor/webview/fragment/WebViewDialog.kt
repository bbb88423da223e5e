/*
 * Hosts a web page in a dialog fragment and keeps the dialog hidden until the page has finished
 * loading. onCreateDialog registers with Sly and builds a CustomShowDialog whose show() only puts
 * up a loading indicator. onViewInflated then gets a web fragment from IWebViewService, attaches
 * page and JavaScript callbacks, and places it in ll_root. The first onPageFinished sets
 * pendingShow, then either reports LoadFail and dismisses, or calls actualShow and reports
 * LoadFinished. On back press, the page script is asked first, then web history, and the dialog is
 * dismissed last.
 */
package com.dorvarex.velsanor.webview.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.StyleRes
import androidx.lifecycle.Lifecycle
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.webview.R
import com.dorvarex.velsanor.webview.api.IWebProxy
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.dorvarex.velsanor.webview.api.ValueCallback
import com.dorvarex.velsanor.webview.dialog.WebDialogStateCallback
import unicast.UnicastEvent
import log.Logger
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import webclient.WebViewClientAdapter

/**
 * 展示网页的弹框
 */
class WebViewDialog :  BaseDialogFragment<DelayShowWebDialogParam>() {
    companion object

    /**
     * Set in initView and stays null if IWebViewService is not found, so every use goes through
     * safe calls.
     */
    var webViewFragment: IWebViewFragment? = null

    /**
     * 是否加载失败
     */
    var loadError = false

    /**
     * 是否展示
     */
    var pendingShow = false
    /**
     * Null when no dialog exists yet or the dialog is of another type, and then actualShow calls
     * are skipped.
     */
    private val customDialog: CustomShowDialog? get() = dialog as? CustomShowDialog
    private val url2 get() = dialogParam?.url.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent full-screen style is used only when arguments is null; a Bundle without
        // "theme" gives getInt's default of 0.
        val theme = arguments?.getInt("theme")
            ?: com.dorvarex.velsanor.commonresource.R.style.FullScreen_Transparent_StatusBar_NoAnim
        // Style 0 is STYLE_NORMAL, and the theme set here is what onCreateDialog reads back
        // through theme.
        setStyle(0, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Paired with the unregister in onDestroy, so Sly messages reach this instance only
        // between the two.
        Sly.register(this)
        return CustomShowDialog(requireContext(), theme)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
        // Clears a loading indicator left by CustomShowDialog.show if the dialog goes away before
        // any page finishes.
        LoadingDialogUtils.dismissLoadingDialog2(requireContext())
    }


    override fun onDestroyView() {
        super.onDestroyView()
        (arguments?.getParcelable<Parcelable>("ResultFetcher") as? ResultFetcher)?.apply {
            val args = arguments
            fetchResult(
                "onDestroyView", args
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The base onStart reaches only the overridden show, so once the page has finished, the
        // real dialog must be shown here on each later start.
        if (pendingShow) customDialog?.actualShow()
    }

    override fun dismissSafely() {
        kotlin.runCatching {
            super.dismissSafely()
        }.onFailure {
            safeDismiss()
        }
    }

    private fun initView() {
        // The fragment is chosen by the service from url2, which is empty when no url was given.
        webViewFragment =
            ServiceLocator.getService(IWebViewService::class.java)?.getWebViewFragment(url2)
        webViewFragment?.setWebViewUIClient(object : WebViewClientAdapter() {
            override fun onReceivedError(errCode: Int, errStr: CharSequence?) {
                Logger.info("WebViewDialog", "onReceivedError")
                // Only recorded here; the first onPageFinished reads it to choose between failing
                // and showing.
                loadError = true
                // From API 23 the error text and code are logged, and below it only the URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.error("WebViewDialog", "load page error: $errStr, code: $errCode")
                } else {
                    Logger.error("WebViewDialog", "load page error url: $url2")
                }
            }

            override fun onReceivedTitle(title: String) {
                Logger.info("WebViewDialog", "onReceivedTitle $title")
            }

            override fun onPageStarted(url: String, favicon: Bitmap?) {
                Logger.info("WebViewDialog", "onPageStarted:$url")
                // After the first finish, later page starts, such as navigation inside the page,
                // send no Start state.
                if (pendingShow) return
                // The tag filter sends the state only to callbacks whose tag matches this dialog.
                callCallback<Any, WebDialogStateCallback>(WebDialogStateCallback::class.java, WebDialogState.Start) {
                    it.tag == this@WebViewDialog.tag
                }
            }

            override fun onPageFinished(url: String) {
                Logger.info("WebViewDialog", "onPageFinished url $url")
                // 如果开始比较晚，结束又会很快，会触发多次finish，这里调用一次之后，就不再调用了
                if (pendingShow) return
                // Set before the isAdded check, so even a detached fragment handles only one
                // finish.
                pendingShow = true
                if (!isAdded) return
                if (loadError) {
                    callCallback<Any, WebDialogStateCallback>(WebDialogStateCallback::class.java, WebDialogState.LoadFail) {
                        it.tag == this@WebViewDialog.tag
                    }
                    safeDismiss()
                } else {
                    customDialog?.actualShow()
                    callCallback<Any, WebDialogStateCallback>(WebDialogStateCallback::class.java, WebDialogState.LoadFinished) {
                        it.tag == this@WebViewDialog.tag
                    }
                }
                // Runs on both outcomes to remove the indicator that show() put up.
                LoadingDialogUtils.dismissLoadingDialog2(requireActivity())
            }

            override fun shouldOverrideUrlLoading(
                view: IWebProxy?,
                url: String
            ): Boolean {
                Logger.info("WebViewDialog", "shouldOverrideUrlLoading $url")
                // Returning false lets the web view load every URL itself.
                return false
            }

        })
        webViewFragment?.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
            override fun closeWebViewDialog() {
                Logger.info("WebViewDialog", "closeWebViewDialog() state: ${lifecycle.currentState}")
                // Script calls arriving after destruction are ignored rather than dismissing a
                // dead fragment.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
                safeDismiss()
            }

            override fun getActivity(): Activity = this@WebViewDialog.requireActivity()

            override fun getUrl(): String = url2
        })

        // The tag "WebViewDialog" is what findWebViewFragment looks up, and
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        webViewFragment?.getWebViewFragment()?.also { fragment ->
            childFragmentManager.beginTransaction()
                .replace(R.id.ll_root, fragment, "WebViewDialog")
                .commitAllowingStateLoss()
        } ?: Logger.info("WebViewDialog", "initView() fragment is null")
    }

    /**
     * Returns null when no child has the tag, when it is another type, or when the lookup throws.
     */
    fun findWebViewFragment(): WebViewFragment? {
        return kotlin.runCatching {
            childFragmentManager.findFragmentByTag("WebViewDialog") as? WebViewFragment
        }.getOrNull()
    }


    @MessageBinding
    fun onServiceUnicastEvent(event: UnicastEvent) {

    }

    /**
     * 自定义展示对话框
     */
    inner class CustomShowDialog(@StyleRes context: Context, themeResId: Int) : Dialog(context, themeResId) {
        fun actualShow() {
            Logger.info("WebViewDialog", "customShow")
            super.show()
        }

        override fun onBackPressed() {
            Logger.info("WebViewDialog", "onBackPressed")
            webViewFragment?.run {
                loadJavaScript("javascript:window.onClickPhoneReturnKey && window.onClickPhoneReturnKey()", object : ValueCallback<String> {
                    override fun onReceiveValue(value: String) {
                        Logger.info("WebViewDialog", "onReceiveValue $value")
                        // A "true" result means the page handled the key itself, so history and
                        // dismissal are skipped.
                        if ("true".equals(value, ignoreCase = true)) {
                            return
                        }
                        val canGoBack = this@WebViewDialog.webViewFragment?.webView?.canGoBack()
                        if (canGoBack.isTrue) {
                            this@WebViewDialog.webViewFragment?.webView?.goBack()
                        } else {
                            // Reached when the page did not claim the key and there is no history
                            // to go back to.
                            safeDismiss()
                        }
                    }
                })
            }
        }

        /**
         * Shows only the loading indicator while the page loads; the window itself appears only
         * through actualShow.
         */
        override fun show() {
            Logger.info("WebViewDialog", "ignore not show dialog")
            if (!pendingShow) {
                LoadingDialogUtils.showLoadingDialog2(requireActivity())
            }
        }
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        // Must run after inflation because the web fragment is placed into ll_root in this view.
        initView()
    }
}
