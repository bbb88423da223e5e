/*
 * Shows an activity web page as a banner inside a RelativeLayout. showActivityBanner hides the
 * view for an empty URL; otherwise it positions the view, then creates a web view fragment on
 * first use and puts it into fl_activity_banner, or reloads the existing fragment.
 * updateBannerPosition reads BANNER_CONFIG to move the banner near the top in audio and 1v1 video
 * rooms and to decide whether the close icon shows. The context must be a FragmentActivity.
 * jsSupportWebApiAdapter is passed to the fragment only when it is created, so it must be set
 * before the first non-empty show.
 */
package com.duowan.voice.commoncomponent.banner.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.log2.Log2
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import service.AxisService
import tv.athena.live.utils.DimensUtils
import webclient.WebViewClientAdapter

/**
 * Description: 通用活动Banner
 */
class BannerView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    RelativeLayout(context, attrs) {

    // Last URL shown, cleared when an empty URL hides the banner.
    var activityBannerUrl = ""
    var activityBannerWebViewFragment: IWebViewFragment? = null
    // Nothing in this class sets it, and once it is true every showActivityBanner call returns
    // early.
    var hasCloseAndNeverShow = false
    var jsSupportWebApiAdapter: JsSupportWebApiAdapter? = null
    // Called on a close-icon tap, before the JS adapter's closeActWebView.
    var bannerCloseListener = {}
    var showClose = true

    companion object {
        val TAG = "BannerView"
    }

    init {
        // Supplies fl_activity_banner and iv_close, which are looked up later by id.
        LayoutInflater.from(context).inflate(R.layout.layout_room_banner, this)

    }

    fun notifyH5Broadcast(json: String) {


    }


    // Calls onUnicast in the page with the JSON inlined as its argument. The returned value is
    // ignored, and nothing runs before the fragment exists.
    fun notifyH5Unicast(json: String) {
        val str = "javascript:onUnicast($json)"
        activityBannerWebViewFragment?.loadJavaScript(str, object :
            com.dorvarex.velsanor.webview.api.ValueCallback<String> {
            override fun onReceiveValue(value: String) {
            }
        })
    }

    /**
     * show activityBanner in zeus
     * @param url url
     */
    fun showActivityBanner(url: String) {
        Log2.info(TAG, "show activity banner $url")
        // Casts the context to Activity and returns while it is finishing or destroyed, so no
        // fragment transaction runs on a dying host.
        if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) return
        if (hasCloseAndNeverShow) {
            return
        }

        // An empty URL hides the view but keeps the fragment, so a later URL reloads it.
        if (TextUtils.isEmpty(url)) {
            visibility = View.GONE
            activityBannerUrl = ""
            return
        }

        updateBannerPosition()
        visibility = View.VISIBLE
        // On the first non-empty URL the fragment is created and added with replace. Later calls
        // go to the loadUrl branch.
        if (activityBannerWebViewFragment == null) {
            activityBannerWebViewFragment =
                AxisService.getService(IWebViewService::class.java)?.getWebViewFragment(url)
            activityBannerWebViewFragment!!.setWebViewUIClient(object : WebViewClientAdapter() {
                override fun onPageStarted(url: String, bitmap: Bitmap?) {}
                override fun onPageFinished(url: String) {}
                override fun onReceivedTitle(title: String) {}
            })
            val fl_activity_banner = findViewById<FrameLayout>(R.id.fl_activity_banner)
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state.
            if (fl_activity_banner != null) {
                (context as FragmentActivity).supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.fl_activity_banner,
                        activityBannerWebViewFragment!!.getWebViewFragment(), TAG
                    )
                    .commitAllowingStateLoss()
            }
            activityBannerWebViewFragment!!.setIJsSupportWebApi(jsSupportWebApiAdapter)
        } else {
            Log2.info(
                TAG,
                "url hasChanged lastUrl:" + activityBannerUrl + " newUrl:" + url
            )
            // Loads the URL again even when it equals the current one.
            activityBannerWebViewFragment!!.loadUrl(url)
        }

        activityBannerUrl = url
    }

    // Without config, all show flags are false and both margins are 253. With config, a missing
    // audioMarginTop falls back to 258, not 253. Example: in a 1v1 video room with videoMarginTop
    // 253, the top margin is the status bar height plus 253 dp in pixels, and the end margin is 16
    // dp.
    fun updateBannerPosition() {
        val bannerConfig = AppConfigV2.getJsonObject(AppConfigKey.BANNER_CONFIG)
        var video1v1Show = false
        var audio1v1Show = false
        var roomShow = false
        var video1v1MarginTop = 253
        var audioMarginTop = 253
        if (bannerConfig != null) {
            video1v1Show = bannerConfig.optBoolean("1v1VideoShow")
            audio1v1Show = bannerConfig.optBoolean("1v1AudioShow")
            roomShow = bannerConfig.optBoolean("roomShow")
            video1v1MarginTop = bannerConfig.optInt("videoMarginTop", 253)
            audioMarginTop = bannerConfig.optInt("audioMarginTop", 258)
        }
        // Without the close icon, nothing is positioned. The click handler is set again on every
        // call.
        val iv_close = findViewById<ImageView>(R.id.iv_close) ?: return
        iv_close.setOnClick {
            Log2.debug(TAG, "iv_close click")
            bannerCloseListener()
            jsSupportWebApiAdapter?.closeActWebView("")

        }
        Log2.debug(
            TAG,
            "updateBannerPosition ${ZeusRoom.businessType} $video1v1Show $audio1v1Show $roomShow"
        )
        // Audio and 1v1 video rooms pin the frame to the top. Other rooms keep the layout's
        // position and only set the close icon's visibility from roomShow.
        if (ZeusRoom.businessType.is1v1Video() || ZeusRoom.businessType.isAudio()) {
            val fl_activity_banner = findViewById<FrameLayout>(R.id.fl_activity_banner)
            val layoutParams = (fl_activity_banner!!.layoutParams as LayoutParams)
            layoutParams.removeRule(ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(ALIGN_PARENT_TOP)
            val topMargin =
                if (ZeusRoom.businessType.is1v1Video()) video1v1MarginTop else audioMarginTop

            layoutParams.topMargin =
                DimensUtils.getStatusBarHeight(context) + topMargin.dpToPx()
            layoutParams.marginEnd = 16.dpToPx()


            if ((ZeusRoom.businessType.is1v1Video() && video1v1Show) || (ZeusRoom.businessType.isAudio() && audio1v1Show)) {
                // A hidden close icon is INVISIBLE, not GONE, so it still takes up its space.
                iv_close.visibility = View.VISIBLE
            } else {
                iv_close.visibility = View.INVISIBLE
            }
            return
        }
        iv_close.visibility = when (roomShow) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

}
