/*
 * Adds an activity banner to the fragment's root view while the link is live and connects the
 * banner's web page to app data and server messages. A LIVING link status creates a BannerView and
 * calls initObserve, which starts a window query and installs the JavaScript adapter and LiveData
 * observers; END removes the view and clears the reference. Sly delivers h5Service broadcast and
 * unicast events, which are decoded and forwarded to the page as window method calls. Window-list
 * updates reach the page only through the callback it registers by subscribing.
 */
package com.duowan.voice.videochat.banner

import com.duowan.voice.chat.base.viewModel
import com.duowan.voice.videochat.link.linkStatusLiveData
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.room.banner.view.ActivityBannerDialog
import com.duowan.voice.room.banner.view.BannerView
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter
import com.dorvarex.velsanor.jsmodule.ResultData
import com.yy.voice.proto.nano.VelsanorLpfH5Notice
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils
import events.BroadcastEvent
import unicast.UnicastEvent

class AVBannerComponent: AVChatBaseFragment<AVBannerViewModel>() {
    private val viewModelLazy = viewModels<AVBannerViewModel>()
    override fun getViewModel(): AVBannerViewModel = viewModelLazy.value
    override fun getLogTag(): String = "AVBannerComponent"

    var bannerView: BannerView? = null
        private set
    /**
     * Set only by subscribeActEntryData; until the page subscribes, window-list updates go nowhere
     * because the call is made on null.
     */
    private var jsCallback: IJsApiModule.IJSCallback? = null


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initView, so message handlers run only while the view
        // exists.
        Sly.unregister(this)
    }

    override fun initView() {
        Sly.register(this)
    }

    override fun onViewReady() {
        // If linkDataSource is null, no observer is attached and no banner is ever created.
        viewModel.linkDataSource?.linkStatusLiveData?.observe(viewLifecycleOwner){
            onLinkStatusChanged(it)
        }
    }

    @MessageBinding
    @Suppress("UNUSED")
    fun onCommonH5Broadcast(event: BroadcastEvent) {
        // Every BroadcastEvent arrives here, so only this server and function pair is handled.
        if ("h5Service" == event.serverName && "h5Broadcast" == event.funcName) {
            val notice = VelsanorLpfH5Notice.H5Notice.parseFrom(event.data)
            Log2.info(logTag, "onCommonH5Notice broadcast ${notice.broadcast}.")
            if (notice.broadcast == null){
                return
            }
            // Falls back to 0 when there is no link data source.
            val sid = viewModel.linkDataSource?.getSid() ?: 0L
            // Sends three strings (notice type, sid, payload) and does nothing if the banner or
            // its web fragment is absent.
            bannerView?.getABBannerView()?.activityBannerWebViewFragment?.invokeJsWindowMethod(
                "onBroadcast",
                listOf(notice.broadcast.noticeType.toString(),
                    sid.toString(),
                    notice.broadcast.data))
        }
    }

    @MessageBinding
    @Suppress("UNUSED")
    fun onCommonH5Unicast(event: UnicastEvent) {
        if ("h5Service" == event.serverName && "h5Unicast" == event.funcName) {
            val notice = VelsanorLpfH5Notice.H5Notice.parseFrom(event.data)
            Log2.info(logTag, "onCommonH5Notice broadcast ${notice.unicast}.")
            if (notice.unicast == null){
                return
            }
            // Unlike the broadcast path, the second argument is the logged-in user id rather than
            // the sid.
            bannerView?.getABBannerView()?.activityBannerWebViewFragment?.invokeJsWindowMethod(
                "onUnicast",
                listOf(notice.unicast.noticeType.toString(),
                    AccountManager.getLoggedInUserId().toString(),
                    notice.unicast.data))
        }
    }

    fun initObserve(){
        // Runs in the view's lifecycle scope, so the query is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bannerDataSource?.queryIfActivityWindowPresent()
        }
        // With no activity attached, the JavaScript adapter and banner URL observer are not
        // installed.
        activity?.let {
            initActivityBanner(it)
        }
    }

    fun initActivityBanner(activity: FragmentActivity) {
        Log2.info(logTag, "initActivityBanner")
        // This runs on every LIVING status, so earlier observers are removed first; otherwise each
        // update would invoke the callback once per earlier run.
        viewModel.getWindowListNotice()?.removeObservers(viewLifecycleOwner)
        viewModel.getWindowListNotice()?.observe(viewLifecycleOwner) {
            // Wraps the value in ResultData with code 0, serializes it to JSON and quotes it as a
            // JavaScript string literal.
            jsCallback?.invokeCallback(
                "'${
                    JsonUtil2.toJson(
                        ResultData(0).apply {
                            data = it
                        })
                }'")
        }
        bannerView?.getABBannerView()?.jsSupportWebApiAdapter =
            object : JsSupportWebApiAdapter() {
                override fun openActDetail(param: String?): String {
                    // An absent or malformed param or a missing activityId is caught here, and an
                    // empty string is still returned.
                    TryCatchUtils.tryCatch({
                        val activityId = JSONObject(param).getInt("activityId")
                        ActivityBannerDialog.newInstance(activityId).show(activity)
                    })
                    return ""
                }

                override fun closeActWebView(param: String?): String {
                    // runOnUiThread performs the view change on the main thread, whatever thread
                    // the bridge call arrives on.
                    activity.runOnUiThread { hideBannerView() }
                    return ""
                }

                override fun getActivity(): Activity {
                    return activity
                }

                override fun getUrl(): String {
                    return bannerView?.getABBannerView()?.activityBannerUrl ?: ""
                }

                override fun fetchActEntryData(
                    param: String?,
                    callback: IJsApiModule.IJSCallback?,
                ): String {
                    val result = ResultData(0)
                    // Sends an empty string when there is no activity info.
                    result.data = viewModel.getActivityInfos()?.value ?: ""
                    Log2.info(
                        logTag, "getActivityInfos " + viewModel.getActivityInfos()?.value)
                    callback?.invokeCallback("'${JsonUtil2.toJson(result)}'")
                    return ""
                }

                override fun subscribeActEntryData(
                    param: String?,
                    callback: IJsApiModule.IJSCallback?,
                ): String {
                    // Keeps only the latest callback; a later subscription replaces the earlier
                    // one.
                    jsCallback = callback
                    return ""
                }

                private fun hideBannerView() {
                    bannerView?.getABBannerView()?.visibility = View.GONE
                    // Hides the banner and sets hasCloseAndNeverShow.
                    bannerView?.getABBannerView()?.hasCloseAndNeverShow = true
                }
            }

        // Clears earlier observers for the same reason as the window-list notice above.
        viewModel.getBannerUrl()?.removeObservers(viewLifecycleOwner)
        viewModel.getBannerUrl()?.observe(viewLifecycleOwner) {
            bannerView?.getABBannerView()?.showActivityBanner(it)
        }
    }

    private fun onLinkStatusChanged(linkStatus: LinkStatus?){
        Log2.info(logTag, "linkStatus: $linkStatus")
        when(linkStatus){
            LinkStatus.LIVING -> {
                // A new view is built for each LIVING status and must exist before initObserve,
                // because the adapter is assigned to it.
                bannerView = BannerView(requireContext())
                (rootView as? ViewGroup)?.addView(bannerView)
                initObserve()
            }
            LinkStatus.END -> {
                bannerView?.let {
                    (rootView as? ViewGroup)?.removeView(it)
                }
                // Clearing the reference makes message handlers and observers skip their work
                // until the next LIVING status.
                bannerView = null
            }
            else -> {}
        }
    }

}
