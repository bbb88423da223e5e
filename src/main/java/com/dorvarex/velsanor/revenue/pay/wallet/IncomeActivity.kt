/*
 * Shows the income page as a web fragment inside the wallet screen. The page URL comes from a
 * config template filled with the web host, and page loading and JavaScript progress requests both
 * drive the activity's loading indicator. System back asks the page first through
 * handleClientBack(), then falls back to web history, then closes the activity. Opening the screen
 * also sends a revenue click event and an event to the IWellato service.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import auth.AccountUtil
import app.config4.UrlConfig
import app.log2.Log2
import trace.TraceInfo
import app.scene.IncomeScene
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.dorvarex.velsanor.webview.api.ValueCallback
import webclient.WebViewClientAdapter
import com.norvino.queue.scene.IScene
import service.ServiceLocator

class IncomeActivity : WalletActivity() {

    companion object {}

    /**
     * This stays null if the web view service is unavailable. In that case every later safe call
     * is skipped, the container stays empty, and back simply finishes.
     */
    private var webFragment: IWebViewFragment? = null

    private fun handleBack() {
        val webView = webFragment?.getWebView()
        if (webView == null) {
            Log2.debug("back", "webView is null")
            finish()
            return
        }

        // The result arrives asynchronously, so the back decision is made inside the callback. A
        // case-insensitive "true" means the page handled back itself. Any other value falls
        // through to web history or finish.
        webFragment?.loadJavaScript("javascript:handleClientBack()", object : ValueCallback<String> {

            override fun onReceiveValue(value: String) {
                Log2.debug("handleClientBack", "handleClientBack =$value")
                if ("true".equals(value, ignoreCase = true)) {
                    return
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        })
    }

    private fun setupWebFragment() {
        val iWebViewService = ServiceLocator.getService(IWebViewService::class.java)
        val originUrl:String = AppConfigV2.getString3(AppConfigKey.INCOME_URL)
        // The config string is used as a format template, with the host as its only argument.
        val url = String.format(originUrl, UrlConfig.webHost)
        Log2.info("gold_url", url)
        webFragment = iWebViewService?.getWebViewFragment(url)
        webFragment?.setIJsSupportWebApi(object : JsSupportWebApiAdapter() {
            override fun getActivity(): Activity {
                return this@IncomeActivity
            }

            override fun getUrl(): String {
                return url
            }

            override fun hideProgressDialog() {
                hideLoading()
            }

            // The label, cancelable and type arguments are ignored, so every request just shows
            // the shared loading indicator.
            override fun showProgressDialog(label: String, cancelable: Boolean, type: Int) {
                showLoading()
            }
        })
        webFragment?.setWebViewUIClient(object : WebViewClientAdapter() {
            override fun onPageFinished(url: String) {
                hideLoading()
            }

            override fun onPageStarted(url: String, bitmap: Bitmap?) {
                showLoading()
            }
        })
        webFragment?.apply {
            // With commitAllowingStateLoss the transaction still runs after state is saved, but
            // the fragment may not be restored if the activity is recreated.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_wallet, getWebViewFragment())
                .commitAllowingStateLoss()
        }
    }

    override fun initViews() {
        // The toolbar back icon closes the screen directly and never consults the web page, unlike
        // system back.
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TypeCompatTextView>(R.id.wallet_title).text = getString(com.dorvarex.velsanor.framework.R.string.income)
        // The safe call lets a layout without a history view pass without a crash.
        findViewById<TypeCompatTextView>(R.id.tv_history)?.setGone()
        setupWebFragment()

        //for revenue report
        ServiceLocator.getService(IPayUIService::class.java)?.apply {
            val userId = AccountUtil.getLoggedInUserId()
            // The click event carries the logged-in user id, the service's trace id and the
            // current time in milliseconds.
            reportRevenueEvent(
                TraceInfo(
                    "event_act_income_click",
                    userId,
                    getRevenueTraceId(),
                    happenTime = System.currentTimeMillis()
                )
            )
        }
        //wellato report
        ServiceLocator.getService(IWellato::class.java)?.apply {
            this.sendEvent("52001", "0004")
        }
    }

    /**
     * System back is routed through the web page, so back presses only finish the activity once
     * the page and its history are exhausted.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun getActiveDialogKey(): String = "income_tag"
    override fun currentScene(): Class<out IScene> = IncomeScene::class.java
}
