/*
 * Hosts one web-view fragment that shows an activity banner inside the fl_activity_banner
 * container. showActivityBanner hides the view for an empty URL. Otherwise it shows the view,
 * reports an exposure event, creates and attaches the fragment on first use, and loads the URL
 * only when it differs from the last one. Once hasCloseAndNeverShow is set, showing is suppressed.
 * jsSupportWebApiAdapter must be assigned before the first non-empty call to reach the fragment.
 */
package com.duowan.voice.room.banner.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import app.log2.Log2
import service.ServiceLocator
import webclient.WebViewClientAdapter

class ActivityBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr){

    companion object {
        private const val TAG = "ActivityBannerView"
    }

    var activityBannerWebViewFragment: IWebViewFragment? = null
    /**
     * While true, showActivityBanner returns before touching visibility or the URL.
     */
    var hasCloseAndNeverShow:Boolean = false

    /**
     * Read only when the fragment is first created, so assigning it later does not reach an
     * existing fragment.
     */
    var jsSupportWebApiAdapter: JsSupportWebApiAdapter? = null

    /**
     * The URL last passed to the fragment. It is cleared on an empty URL, so the next non-empty
     * URL is loaded even if it repeats.
     */
    var activityBannerUrl = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_banner_container, this)
    }

    fun showActivityBanner(url: String) {
        Log2.info(TAG,"show activity banner $url")
        // The host must be an Activity, and a FragmentActivity for the transaction. A finishing or
        // destroyed host is skipped.
        if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed){
            return
        }
        if (hasCloseAndNeverShow){
            return
        }

        if (TextUtils.isEmpty(url)){
            visibility = GONE
            activityBannerUrl = ""
            return
        }

        visibility = VISIBLE
        reportExposure()
        // The fragment is created once per view, and later calls only change its URL.
        if (activityBannerWebViewFragment == null) {
            activityBannerWebViewFragment = ServiceLocator.getService(
                    IWebViewService::class.java
            )?.getWebViewFragment(url)
            activityBannerWebViewFragment!!.setWebViewUIClient(object : WebViewClientAdapter() {

                override fun onPageStarted(url: String, favicon: Bitmap?) {
                }

                override fun onPageFinished(url: String) {
                }

                override fun onReceivedTitle(title: String) {

                }
            })
            // Commits only if the inflated layout has the container. commitAllowingStateLoss lets
            // the commit run even after the activity's state is saved.
            if (findViewById<FrameLayout>(R.id.fl_activity_banner) != null) {
                context.let { it as FragmentActivity }.supportFragmentManager
                        .beginTransaction()
                        .replace(
                                R.id.fl_activity_banner,
                                activityBannerWebViewFragment!!.webViewFragment,
                                "ActivityBannerView"
                        )
                        .commitAllowingStateLoss()
            }
            activityBannerWebViewFragment!!.setIJsSupportWebApi(jsSupportWebApiAdapter)
        }

        // Calls with "a" then "a" load once, while "a", then "", then "a" load twice.
        if (!activityBannerUrl.equals(url)) {
            Log2.info(TAG,"url hasChanged lastUrl:$activityBannerUrl newUrl:$url")
            activityBannerWebViewFragment!!.loadUrl(url)
        }
        activityBannerUrl = url
    }

    /**
     * Sends a fixed event pair on every visible show, including repeats of the same URL.
     */
    fun reportExposure() {
        ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("12004","1008")
    }


}
