/*
 * Shows a WebView page for unbinding a third-party account. launch stores AuthParams and a toolbar
 * callback in companion fields and then starts the activity, and onCreate reads those fields to
 * load the built URL and let the callback add a title bar. The toolbar's back action reports
 * cancel and finishes. Its clear action wipes cookies and reloads the same URL. The shared fields
 * are reset on exit and in onDestroy, so launch must run before each start.
 */
package tv.athena.thirdparty.impl.unbind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.ServiceLocator2
import tv.athena.thirdparty.impl.web.R

/**
 * 网页鉴权Activity
 */
class UnbindAuthActivity : AeFragmentActivity() {
    /**
     * 授权webView
     */
    private lateinit var mWebView: WebView

    /**
     * 授权webView加载进度条
     */
    private lateinit var mProgressBar: ProgressBar

    /**
     * 授权Activity主布局
     */
    private lateinit var mAuthMainLayout: ViewGroup

    /**
     * 授权页面标题layout对象
     * 可以由集成方重写显示的内容
     */
    private var toolbarView: View? = null

    /**
     * super finishes the activity first, and the callback is still set here because reset runs
     * only in onDestroy, which comes later, so the caller still hears cancel.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        toolbarCallback?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.third_dialog_layout_auth)

        // The main layout must be assigned before setupToolbar runs, because setupToolbar inserts
        // the title view into it.
        val mainLayout: ViewGroup = findViewById(R.id.third_layout_auth_main)
        this.mAuthMainLayout = mainLayout
        this.mWebView = findViewById(R.id.third_wb_dialog_web)
        this.mProgressBar = findViewById(R.id.third_pb_dialog_web)

        setupWebView()
        setupToolbar(toolbarCallback)

        loadAuthUrl()
    }

    override fun onDestroy() {
        reset()
        super.onDestroy()
    }

    /**
     * 加载授权页面
     */
    private fun loadAuthUrl() {
        // This is null when launch did not set authParams or they were already reset.
        val url = authParams?.buildUrl()
        // 只记录不含查询参数的地址，避免鉴权票据写入日志
        ServiceLocator2.log("UnbindAuthActivity", "UnbindAuthActivity url is :${url?.substringBefore('?')}")
        mWebView.loadUrl(url)
    }

    /**
     * 清除Cookies
     */
    private fun clearCookies() {
        // Removes both session and persistent cookies, so the clear action reloads the page with
        // no stored cookies.
        CookieSyncManager.createInstance(mWebView.context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookie()
    }

    /**
     * 授权页面webView容器配置
     */
    private fun setupWebView() {
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar shows while progress is below 100 and hides at 100. For example, 40
                // shows the bar at 40, and 100 hides it.
                if (newProgress < 100) {
                    mProgressBar.visibility = View.VISIBLE
                    mProgressBar.progress = newProgress
                } else {
                    mProgressBar.visibility = View.GONE
                }
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                ServiceLocator2.log(
                    "UnbindAuthActivity",
                    ("onConsoleMessage level "
                            + consoleMessage?.messageLevel() + ", msg "
                            + consoleMessage?.message() + " "
                            + "from line " + consoleMessage?.lineNumber()
                            + " of " + consoleMessage?.sourceId())
                )
                return super.onConsoleMessage(consoleMessage)
            }
        }

        mWebView.webViewClient = object : WebViewClient() {
            // Loads every link in this same WebView and returns true, so the system does not hand
            // the link to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
    }

    /**
     * 退出授权页面
     */
    private fun exitAuth() {
        // cancel must come before reset, because reset nulls the callback. finish also leads to
        // onDestroy, which resets again.
        toolbarCallback?.cancel()
        finish()
        reset()
    }

    private fun setupToolbar(callback: AuthToolbarCallback?) {
        // Removes a title view left by an earlier setup, so two title bars are not stacked.
        if (toolbarView != null) {
            mAuthMainLayout.removeView(toolbarView)
        }

        // The callback is stored even when it is null, which clears the shared callback and skips
        // the toolbar.
        toolbarCallback = callback
        if (callback == null) {
            return
        }

        val title = callback.onSetupToolbar(
            parentView = mAuthMainLayout,
            backClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    exitAuth()
                }
            },
            clearAuthClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clearCookies()
                    // Rebuilds the URL from the current authParams once the cookies are gone.
                    mWebView.loadUrl(authParams?.buildUrl())
                }
            }
        )
        if (null != title) {
            this.toolbarView = title
            // Index 0 puts the title bar before the WebView in the main layout.
            mAuthMainLayout.addView(this.toolbarView, 0)
        }
    }

    companion object {
        /**
         * Static state handed from launch to the new activity instance instead of Intent extras.
         * It lasts until reset.
         */
        var authParams: AuthParams? = null

        var toolbarCallback: AuthToolbarCallback? = null

        fun reset() {
            authParams = null
            toolbarCallback = null
        }

        /**
         * The fields are written before startActivity, so onCreate finds them. A second launch
         * before the page opens overwrites them.
         */
        fun launch(
            context: Activity,
            appId: String,
            deviceId: String,
            otpTicket: String,
            region: String,
            clientSys: String,
            channel: String,
            url: String,
            toolbarCallback: AuthToolbarCallback
        ) {
            val auth =
                AuthParams(
                    appId = appId,
                    deviceId = deviceId,
                    otpTicket = otpTicket,
                    region = region,
                    clientSys = clientSys,
                    channel = channel,
                    url = url
                )
            authParams = auth
            this.toolbarCallback = toolbarCallback

            context.startActivity(
                Intent(
                    context,
                    UnbindAuthActivity::class.java
                )
            )
        }
    }

    interface AuthToolbarCallback {
        fun onSetupToolbar(
            parentView: ViewGroup,
            backClickListener: View.OnClickListener,
            clearAuthClickListener: View.OnClickListener
        ): View?

        fun cancel()
    }
}
