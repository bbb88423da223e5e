/*
 * Shows a banner view over the fragment's root while the link is LIVING and the user has not
 * closed it, and removes it otherwise. initData picks the link-status source by host activity: the
 * ILinkDS data source in VideoChatActivity, and ZeusRoom.linkStatusLiveData elsewhere. After
 * adding the banner, observeRoom wires a web API adapter, follows bannerUrlData, and restarts the
 * BannerDataSource when the business type changes. Closing the banner sets ZeusRoom.isPending,
 * which keeps later LIVING updates from adding it again.
 */
package com.duowan.voice.commoncomponent.banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.log2.Log2
import com.duowan.voice.commoncomponent.banner.view.BannerView
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter

class BannerComponent : LiveBaseFragment() {

    override fun getLogTag(): String = "BannerComponent"

    /**
     * Scoped to the activity, so this fragment shares one BannerDataSource with other fragments of
     * the same activity.
     */
    private val viewModel by activityViewModels<BannerDataSource>()
    var bannerView: BannerView? = null
        private set
    private var seatType: Int = 0

    private fun onLinkStatusChanged(linkStatus: LinkStatus?) {
        val hasClose = ZeusRoom.isPending
        Log2.info(logTag, "linkStatus: $linkStatus hasClose:$hasClose")
        if (linkStatus == LinkStatus.LIVING && !hasClose) {
            val activity = requireActivity()
            bannerView = BannerView(activity).apply {
                bannerCloseListener = {
                    ZeusRoom.isPending = true
                }
            }
            val root = rootView
            (root as? ViewGroup)?.addView(bannerView)
            observeRoom()
        } else {
            bannerView?.let {
                val root = rootView
                (root as? ViewGroup)?.removeView(it)
            }
            bannerView = null
        }
    }

    private fun onSeatTypeChanged(newType: Int?) {
        Log2.info(logTag, "observe changeSeatType oldType:$seatType newType:$newType")

        val oldType = seatType
        // Example: with seatType 1, a newType of 2 stores 2 and restarts the data source, while a
        // repeated 2 does nothing.
        if (oldType != newType) {
            seatType = newType!!
            viewModel.start()
        }
    }

    fun observeRoom() {

        activity?.also {
            initActivityBanner(it)
        }

        // Seeding seatType from businessType before observing means a first emission equal to it
        // does not restart the data source again.
        seatType = ZeusRoom.businessType.value!!
        viewModel.start()
        ZeusRoom.liveBzTypeLiveData.observe(viewLifecycleOwner) { newType ->
            onSeatTypeChanged(newType)
        }
    }


    private fun initActivityBanner(activity: FragmentActivity) {
        Log2.info(logTag, "initActivityBanner")

        // The adapter is attached only if bannerView exists, which holds when this is reached from
        // observeRoom.
        bannerView?.jsSupportWebApiAdapter = (object : JsSupportWebApiAdapter() {
            // Lets web content close the banner, with hiding posted to the UI thread and an empty
            // string returned.
            override fun closeActWebView(url: String?): String {
                activity.runOnUiThread {
                    hideBanner()
                }
                return ""
            }

            override fun getActivity(): Activity {
                return activity
            }

            override fun getUrl(): String {
                return bannerView?.activityBannerUrl.orEmpty()
            }
        })

        viewModel.bannerUrlData.observe(viewLifecycleOwner) {
            onActivityBannerChanged(it)
        }
    }

    private fun onActivityBannerChanged(bannerUrl: String?) {
        bannerView?.showActivityBanner(bannerUrl!!)
    }

    private fun hideBanner() {
        bannerView?.let {
            it.visibility = View.GONE
            // Unlike the close listener, this does not set ZeusRoom.isPending, and bannerView
            // still references the detached view.
            it.hasCloseAndNeverShow = true
            val root = rootView
            (root as? ViewGroup)?.removeView(it)
        }
    }

    override fun initView() {
    }

    override fun initData() {
        val observer = Observer<LinkStatus> { linkStatus ->
            onLinkStatusChanged(linkStatus)
        }
        Log2.debug(logTag, "initData ${activity}")
        // If no ILinkDS source is registered, nothing is observed here and the banner never
        // appears.
        if (activity is VideoChatActivity) {//山顶视频链麦的场景
            (DataSourceManager.getDataSource(ILinkDS::class.java))?.getLinkStatusLiveData()
                ?.observe(viewLifecycleOwner, observer)
        } else {//麦位的场景
            ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner, observer)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
