/*
 * Hosts the VIP web page inside a child web view fragment and links it to native UI. onViewCreated
 * registers with the Sly bus and then calls loadWebView, which builds the page URL from config and
 * arguments, installs page and JavaScript callbacks, attaches the web view and shows a loading
 * dialog. Those callbacks post dialog changes through one shared handler, and VIP change events
 * push a script into the page. onDestroy reverses the registration, the bridge and any pending
 * posts.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.config4.UrlConfig
import app.log2.Log2
import com.dorvarex.velsanor.framework.kt.appendQueryParam
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import webclient.WebViewClientAdapter

class VipFragment : Fragment() {

    companion object {
        private const val TAG = "VipFragment"
    }

    /**
     * Set in loadWebView and returned to the page through the bridge's getActivity.
     */
    private var activity: Activity? = null
    private var webViewFragment: IWebViewFragment? = null
    /**
     * Created with the looper of the constructing thread; every dialog change from web callbacks
     * goes through it, and onDestroy clears it.
     */
    private val handler: Handler = Handler()

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)

        // Detaches the bridge so the page can no longer reach this fragment's dialogs or activity.
        webViewFragment?.iJsSupportWebApi = null
        // Drops queued show and dismiss posts so none run after destruction, and then any dialog
        // still showing is closed.
        handler.removeCallbacksAndMessages(null)
        dismissLoadingDialog()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before loading, so a VipChangeEvent sent while the page loads is
        // already routed here by the binder.
        Sly.register(this)
        loadWebView()
    }

    @MessageBinding
    fun onVipChangeEvent(event: VipChangeEvent) {
        Log2.info(TAG, "onVipChangeEvent,event:$event")

        // Calls the page's global onH5VipInfoChange to tell it the VIP state changed; the returned
        // value is only logged.
        val script = "javascript:onH5VipInfoChange()"
        Log2.debug(TAG, "script:$script")
        webViewFragment!!.loadJavaScript(script, ValueCallbackLogger())
    }

    fun handleBackPressed() {
        Log2.info(TAG, "onBackPressed")
        // If the web view has history, the back press goes back one page; otherwise the host
        // activity is finished.
        if (webViewFragment?.webView?.canGoBack() == true) {
            Log2.info(TAG, "onBackPressed goBack")
            webViewFragment?.webView?.goBack()
            return
        } else {
            getActivity()?.finish()
        }
    }

    private fun loadWebView() {
        // Captured here because the bridge's getActivity uses !! and throws if this is still null
        // when the page asks.
        activity = getActivity()
        val webViewService: IWebViewService? = ServiceLocator.getService(IWebViewService::class.java)
        var url = UrlConfig.vipUrl

        // Flag the page when an agency pay popup or url is configured
        var bool = !TextUtils.isEmpty(ServiceLocator.getService(IPayUIService::class.java)?.getAgencyPayPopup()) ||
                !TextUtils.isEmpty(ServiceLocator.getService(IPayUIService::class.java)?.getAgencyPayUrl())

        // For example, if both the agency popup and the agency URL are empty, whiteList is not
        // added and only pageId and productId follow.
        if (bool) {
            var white = "1"
            url = url.appendQueryParam("whiteList", white) ?: ""
        }
        // A missing service, config or template id still appends pageId with an empty value; a
        // null result from appendQueryParam resets the whole URL to an empty string.
        url = url.appendQueryParam(
            "pageId",
            (ServiceLocator.getService(IPayUIService::class.java)?.getRechargeConfig()?.vipTemplateId) ?: ""
        )?: ""
        // The product id comes from fragment arguments under args_product_id and defaults to
        // empty.
        var productId = arguments?.getString("args_product_id", "") ?: ""
        url = url.appendQueryParam(
            "productId",
            productId
        )?: ""

        Log2.error("vip_url", url)

        webViewFragment = webViewService!!.getWebViewFragment(url, "")
        webViewFragment!!.setWebViewUIClient(object : WebViewClientAdapter() {
            override fun onPageStarted(url: String, favicon: Bitmap?) {}
            override fun onPageFinished(url: String) {
                // Finishing a page clears the loading dialog that loadWebView opened.
                handler.post { dismissLoadingDialog() }
            }

            override fun onReceivedTitle(title: String) {}
        })
        // The page's show and hide progress requests are posted to the handler rather than run on
        // the bridge's calling thread.
        webViewFragment!!.iJsSupportWebApi = object : JsSupportWebApiAdapter() {
            override fun showProgressDialog(
                msg: String,
                canCancel: Boolean,
                progressTimeout: Int
            ) {
                handler.post { showLoadingDialog() }
            }

            override fun hideProgressDialog() {
                handler.post { dismissLoadingDialog() }
            }

            override fun getActivity(): Activity {
                return this@VipFragment.activity!!
            }

            override fun getUrl(): String {
                // Returns the fully built URL, since url is not changed after it is captured here.
                return url
            }
        }
        // This local is the Android fragment behind the wrapper, placed into R.id.fl under tag
        // vip; commitAllowingStateLoss lets the commit proceed even after state is saved.
        val webViewFragment = webViewFragment!!.webViewFragment
        childFragmentManager.beginTransaction().replace(
            R.id.fl,
            webViewFragment,
            "vip"
        ).commitAllowingStateLoss()
        // Stays visible until onPageFinished or the page's hideProgressDialog dismisses it.
        showLoadingDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        return inflater.inflate(R.layout.fragment_vip, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dismissLoadingDialog() {
        LoadingDialogUtils.dismissLoadingDialog2(getContext())
    }

    private fun showLoadingDialog() {
        LoadingDialogUtils.showLoadingDialog2(context, 0L, true, true, "")
    }
}
