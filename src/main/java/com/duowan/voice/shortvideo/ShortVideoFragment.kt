/*
 * Picks a child fragment for the video tab the first time non-null user info arrives, and sets up
 * the toolbar and the two header views (msv_play and msv_list) to match. The choice depends on the
 * short-video config, the user's gender value and whether video sits in the main tab.
 * fragmentObserver is set when the child is built and guards against building it twice. A logout
 * event clears it and the shared view model data, so the next user info builds everything again.
 * Tab double-clicks are passed on to the child, and tab selection sends a statistics event.
 */
package com.duowan.voice.shortvideo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.list.ShortVideoListFragment
import com.duowan.voice.shortvideo.play.ShortVideoPlayFragment
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setHeight
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.profile.api.IUserService
import event2.EmptyEvent
import kotlinx.android.synthetic.main.fragment_short_video.*
import log.Logger
import service.ServiceLocator
import tv.athena.annotation.MessageBinding

class ShortVideoFragment: AbsBaseFragment(), IStatisticPage {
    /**
     * Set only while building the child; stays false if the IShortVideo service is missing.
     */
    private var isPlayTab: Boolean = false  // true:严选视频带tab页 false:短视频
    private var viewModel: ShortVideoViewModel? = null
    private var fragmentObserver : IFragmentObserver? = null
    private var isMale: Boolean? = null  //当前的 UI是男是女
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.info(logTag, "onCreate:$this")
        // The view model is scoped to the activity, so other fragments of the same activity share
        // it and it outlives this fragment.
        viewModel = ViewModelProvider(requireActivity()).get(ShortVideoViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(logTag, "onDestroy")
    }

    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        Logger.info(logTag, "onLogoutEvent")
        viewModel?.clearData()
        // Clearing this lets the next user-info emission rebuild the child and reset the views.
        fragmentObserver = null
    }

    override fun onTabDoubleClick() {
        super.onTabDoubleClick()
        // Passes the double-click on only while this fragment is attached.
        if (isAdded) {
            fragmentObserver?.onTabDoubleClick()
        }
    }

    override fun onTabSelect() {
        super.onTabSelect()
        runWhenInitialized {
           reportTabSelect()
        }
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        // Null emissions are ignored. Every non-null emission calls the view setup, which builds
        // the child only once but refreshes the list every time.
        ServiceLocator.get(IUserService::class.java)?.observeCurrentUserInfo(this) {
            Logger.info(logTag, "observeCurrentUserInfo$it")
            it?.let { info ->
                initShortVideoStatusView(info)
            }
        }
    }

    private fun initShortVideoStatusView(userInfo: VelsanorUser.UserInfo?) {
        Logger.info(logTag, "initShortVideoStatusView isShortVideoPlayTab")
        if (fragmentObserver == null) {
            isPlayTab = ServiceLocator.get(IShortVideo::class.java)?.isShortVideoPlayTab() ?: false

            // Only gender 0 overrides the config. For example, gender 2 with the config set to
            // true keeps isPlayTab true and takes the play branch.
            if (userInfo?.gender == 0) {
                isPlayTab = false //女性只显示短视频
            }

            if (isPlayTab) {
                fragmentObserver = ShortVideoPlayFragment.newInstance(ShortVideoParam(shortVideoType = ShortVideoType.TYPE_HOME))
            } else {
                fragmentObserver = ShortVideoListFragment()
            }
            // commitAllowingStateLoss does not throw if the state is already saved, but the
            // transaction can be lost on restore.
            childFragmentManager.beginTransaction().replace(R.id.fl_short_video_content, fragmentObserver!!.getFragment())
                .commitAllowingStateLoss()

            Logger.info(logTag, "initShortVideoStatusView isShortVideoPlayTab $isPlayTab")

            isMale = (userInfo?.gender == 1)
            // A play tab always shows the toolbar and the play header. Gender 1 without a play tab
            // shows the play header only in the main tab and otherwise hides both headers. Any
            // other gender shows the list header, adding the toolbar only in the main tab.
            if (isPlayTab) {
                //只有 严选视频Tab 才显示的内容
                fl_toolbar.setHeight(getStatusBarHeight())

                msv_play.initConfig(isPlayTab, userInfo?.gender == 1)
                fl_toolbar.visibility = View.VISIBLE
                msv_list.visibility = View.GONE
                msv_play.visibility = View.VISIBLE
            } else if (userInfo?.gender == 1) {   //男性
                //只显示视频中心 tab
                if (isInMainTab()) {
                    fl_toolbar.setHeight(getStatusBarHeight())
                    msv_play.initConfig(isPlayTab, true)
                    msv_play.visibility = View.VISIBLE
                    msv_list.visibility = View.GONE
                    fl_toolbar.visibility = View.VISIBLE
                } else {
                    msv_play.visibility = View.GONE
                    msv_list.visibility = View.GONE
                }
            } else { //女性
                if (isInMainTab()) {
                    fl_toolbar.setHeight(getStatusBarHeight())
                    fl_toolbar.visibility = View.VISIBLE

                    msv_list.initConfig()
                    msv_list.visibility = View.VISIBLE
                    msv_play.visibility = View.GONE
                } else {
                    msv_list.initConfig()
                    msv_list.visibility = View.VISIBLE
                    msv_play.visibility = View.GONE
                }
            }
        }

        // This sits outside the build guard, so each later user-info emission refreshes a visible
        // list.
        if (msv_list.isVisible()) {
            msv_list.refresh()
        }

    }

    override val statisticPageId: Int get() {
        return StatisticPage.SHORT_VIDEO_LIST_PAGE.number
    }

    /**
     * -1 means the height has not been measured yet. The first call to getStatusBarHeight stores
     * the real value.
     */
    private var statusBarHeight = -1
    private fun getStatusBarHeight(): Int {
        if (statusBarHeight == -1) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(requireActivity())
        }
        return statusBarHeight
    }

    override fun getTags(): String {
        return logTag
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getRootViewLayoutResId(): Int {
        return R.layout.fragment_short_video
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
    }

    /**
     * Returns false when the home service is unavailable.
     */
    private fun isInMainTab() = ServiceLocator.get(IHomeService::class.java)?.videoIsInMainTab() ?: false

    private fun reportTabSelect() {
        ServiceLocator.get(IWellato::class.java)?.sendEvent("58010", "0001")
    }

    companion object
}
