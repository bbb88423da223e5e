/*
 * Runs the app's home screen: a tabbed pager of child fragments, the notice bar, the ad row,
 * top-right entrance widgets, bottom entries and the newbie, withdrawal and match-maker prompts.
 * initViews wires everything in a fixed order. It takes an activity-scoped HomeViewModel, then
 * registers LiveData observers and flow collectors that push results into views. The current-user
 * observer calls initViewPager again on each emission, and the tabsInitialized flag makes those
 * repeat calls no-ops until destroy, logout or a gender-2 user clears it. Methods marked
 * MessageBinding react to bus events. Every view access branches on
 * MainTabHelper.isCenterTabLayout to pick the centred or the plain toolbar variant.
 */
package com.dorvarex.velsanor.home.page.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveFragment
import com.dorvarex.velsanor.commonresource.bean.FreeVideoVoucherEvent
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.home.MainTabHelper
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.checkin.DailyCheckInUtil
import com.dorvarex.velsanor.home.dialogs.DialogMessage
import com.dorvarex.velsanor.home.dialogs.NewbieTaskDialog
import com.dorvarex.velsanor.home.dialogs.NewbieWithdrawTaskDialog
import com.dorvarex.velsanor.home.dialogs.OpenMatchMakerDialog
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil
import com.dorvarex.velsanor.home.utils.WellatoEvents
import com.dorvarex.velsanor.home.widget.HomeBarAdAdapter
import com.dorvarex.velsanor.home.widget.HomeBottomEntriesContainer
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.store.IMediaStore
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import kotlinx.android.synthetic.main.home_fragment_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import app.auth.AccountManager
import logging.AppLog
import prefs.CommonPreferences
import trycatch.TryCatchUtils
import app.scene.HomeScene
import app.sly.EmptySlyMessage
import event2.EmptyEvent
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import app.vip2.isCurrentUserMale

class HomeFragment : AbsActiveFragment() {
    /**
     * Shared with the host activity through ViewModelProviders.of(requireActivity()). It stays
     * null until initViews runs, so every use goes through ?. and does nothing before then.
     */
    internal var viewModel: HomeViewModel? = null
    /**
     * Seeded from AccountManager in initViews, so a user-info emission for the same logged-in user
     * skips the per-user refresh in initObservers. Only a change of uid runs it.
     */
    private var currentUid = 0L

    /**
     * Guard for initViewPager. It is set before the tabs are built and cleared in onDestroy, in
     * onLogoutEvent and whenever initViewPager sees gender 2, so the pager is rebuilt only after
     * one of those.
     */
    private var tabsInitialized = false
    private var tabAdapter: TabPageAdapter? = null
    /**
     * Read by showCompleteProfileTips to keep the profile tip hidden, and reset to false on
     * logout.
     */
    internal var hasClosedProfileTips = false
    /**
     * Replaced with HomeTabs.getTabs() each time the pager is built. handleSwitchTab and
     * refreshHomeTabIfNeeded look tabs up by their name here, so it must match the adapter's
     * pages.
     */
    var tabInfoList: ArrayList<TabPageAdapter.TabInfo> = ArrayList()
    /**
     * Stays -1 until a tab is selected. It is written by handleTabSelected and setSelectedTab.
     */
    private var selectedTabIndex: Int = -1

    /**
     * A single lazily created instance, so each rebinding in setupTabLayout reuses the same
     * listener after clearing the old ones.
     */
    private val tabSelectedListen: TabLayout.OnTabSelectedListener by lazy {
        TabSelectedListener(this)
    }

    override fun getTags(): String {
        return TAG
    }

    override fun getActiveDialogKey(): String {
        return "home_tag"
    }

    override fun getRootViewLayoutResId(): Int {
        return R.layout.home_fragment_home
    }

    /**
     * 延迟预加载机器人视频
     */
    private fun schedulePreloadRobots() {
        // Posted on the fragment view with a 5000 ms delay, so the preload runs on the main thread
        // after the first screen is up. If the view is null, nothing is scheduled.
        view?.postDelayed({
            ServiceLocator.getService(IVideoChatService::class.java)?.preloadRobotVideos()
        }, 5000)
    }

    /**
     * The host activity's intent is re-read here, so a new intent can switch sub-tab or force the
     * recommend tab to refresh.
     */
    override fun onNewIntent() {
        super.onNewIntent()
        handleSwitchTab()
        refreshHomeTabIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        AppLog.info(TAG, "onPause"); home_bottom_entries_container.onPause()
        home_notice_scrollbar.stopTheTextRoll()
    }

    override fun onResume() {
        super.onResume()
        TimeLogUtil.logTime("HomeFragment onResume start")
        AppLog.info(TAG, "onResume $this")
        home_bottom_entries_container.onResume()
        // Matches setUserVisibleHint: the notice text only rolls while the fragment is the visible
        // tab.
        if (userVisibleHint) {
            home_notice_scrollbar.rollTheText()
        }
        // These reloads and the pending check-in dialog run on every resume, not only the first.
        viewModel?.loadIndexConfig()
        viewModel?.getWithdrawalDifference()
        DailyCheckInUtil.showPendingDialog(context as BaseActivity)
        TimeLogUtil.logTime("HomeFragment onResume end")
    }

    override fun onTabDoubleClick() {
        super.onTabDoubleClick()
        if (isAdded) {
            // Elvis binds tighter than <, so this compares (currentItem or 0) with the adapter
            // count. It is false when there is no adapter, which keeps getItem within range.
            if (home_viewpager?.currentItem ?: 0 < (tabAdapter?.count ?: 0)) {
                val item = tabAdapter?.getItem(home_viewpager.currentItem)
                if (item is IFragmentObserver) {
                    item.onTabDoubleClick()
                }
            }
        }
    }

    override fun onTabSelect() {
        super.onTabSelect()
        runWhenInitialized { }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that a recreated view builds its tabs again instead of being rejected by the
        // guard in initViewPager.
        tabsInitialized = false
        AppLog.info(TAG, "onDestroy")
    }

    /**
     * Can be called before the view exists. The ?. calls on the synthetic views then do nothing,
     * and onResume starts the roll later.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        AppLog.info(TAG, "setUserVisibleHint $isVisibleToUser.")
        home_bottom_entries_container?.run {
            setUserVisibleHint(isVisibleToUser, "home")
        }
        rv_ad?.setUserVisibleHint(isVisibleToUser)
        val bar = home_notice_scrollbar

        if (isVisibleToUser) {
            bar?.rollTheText()
        } else {
            bar?.stopTheTextRoll()
        }
    }

    /**
     * Builds the tabs at most once per reset. The gender comes from IUserService and falls back to
     * 2 when the service or user info is missing.
     */
    private fun initViewPager() {
        AppLog.info(TAG, "initViewPager tab init start")
        val userInfo =
            ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()
        AppLog.info(TAG, "userInfo:${userInfo?.uid}")

        val gender = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 2

        AppLog.info(TAG, "initViewPager gender $gender")

        // Gender 2 gets no tabs: any child fragments are removed and the flag is cleared, so a
        // later emission with another gender builds them.
        if (gender == 2) {
            tabsInitialized = false
            TryCatchUtils.tryCatch({
                childFragmentManager.fragments.forEach { fragment ->
                    childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
                }
            }, { e ->
                AppLog.info(TAG, "remove all fragment exception $e")
            })

            AppLog.info(TAG, "gender == not change, return")
            return
        }

        if (tabsInitialized) {
            AppLog.info(TAG, "initViewPager tab already init, return")
            return
        }
        // Set before building, so a user-info emission that arrives during the build returns
        // early.
        tabsInitialized = true

        // Removes child fragments left in the child fragment manager, such as ones restored from
        // saved state, before the new adapter creates its own. Failures are only logged.
        TryCatchUtils.tryCatch({
            childFragmentManager.fragments.forEach { fragment ->
                childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
            }
        }, { e ->
            AppLog.info(TAG, "remove all fragment exception $e")
        })

        tabInfoList = HomeTabs.getTabs()

        tabAdapter = TabPageAdapter(requireContext(), childFragmentManager, tabInfoList)
        home_viewpager.adapter = tabAdapter
        // Keeps every tab page alive off screen, so switching tabs never recreates a page.
        home_viewpager.offscreenPageLimit = tabInfoList.size
        // Order matters here. The adapter must be on the pager before the tab layout binds to it,
        // and handleSwitchTab needs the bound tabs to exist before it can select one.
        setupTabLayout()
        updateContainerBackground()
        selectShortVideoTab()
        handleSwitchTab()
        initMatchMaker(true)
        AppLog.info(TAG, "initViewPager tab init end")
    }

    private fun setupTabLayout() {
        // The centred variant also shrinks cl_content to 12 dp, pushes ll_content_top down 38 dp
        // and swaps which toolbar is visible. The other variant only swaps the toolbars back.
        if (MainTabHelper.isCenterTabLayout) {
            if (LanguageUtils.isChineseLanguage()) {
                tt_recomend_user_center.tabFont = 2
            }
            RecyclerUtils.setViewHeight(
                cl_content,
                ScreenUtils.dipToPx(12f)
            )
            RecyclerUtils.setViewMarginTop(
                ll_content_top,
                ScreenUtils.dipToPx(38f)
            )
            toolbar_center.setVisible()
            toolbar.setGone()
            // Clearing first stops a rebuilt pager from stacking a second copy of
            // tabSelectedListen on the same tab layout.
            tt_recomend_user_center.clearOnTabSelectedListeners()
            tt_recomend_user_center.bindViewPagerAndTransformer(home_viewpager, tabInfoList, tabSelectedListen)
            tt_recomend_user_center.recursiveViewGroupClip(tt_recomend_user_center)
        } else {
            if (LanguageUtils.isChineseLanguage()) {
                tt_recomend_user.tabFont = 2
            }
            toolbar_center.setGone()
            toolbar.setVisible()
            tt_recomend_user.clearOnTabSelectedListeners()
            tt_recomend_user.bindViewPagerAndTransformer(home_viewpager, tabInfoList, tabSelectedListen)
            tt_recomend_user.recursiveViewGroupClip(tt_recomend_user)
        }
    }

    /**
     * Forwards only real selections to the fragment. Reselect and unselect are ignored, so a
     * reselect does not notify the page.
     */
    private class TabSelectedListener(private val fragment: HomeFragment) : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            fragment.handleTabSelected(tab)
            fragment.dispatchShortVideoTab(tab)
        }
    }

    /**
     * Notifies the page fragment at the selected position and records the index. Positions at or
     * past the adapter count are ignored. The cast is unchecked, so every page fragment must
     * implement IFragmentObserver.
     */
    private fun handleTabSelected(tab: TabLayout.Tab?) {
        tab?.let { currentTab ->
            if (currentTab.position < (tabAdapter?.count ?: 0)) {
                tabAdapter?.run {
                    getItem(currentTab.position)?.let {
                        (it as IFragmentObserver).onTabSelect()
                    }
                }
                // 记录选中的 Tab
                this.selectedTabIndex = currentTab.position
            }
        }
    }

    /**
     * Null until initViewPager has built the tabs, which never happens for a gender-2 user.
     */
    fun getTabAdapter(): TabPageAdapter? = tabAdapter

    /** Records [position] as the selected tab without notifying its fragment (a reselect). */
    fun setSelectedTab(position: Int) {
        selectedTabIndex = position
    }

    /**
     * Public entry to the same bounds-checked selection handling, for callers outside this class.
     */
    fun dispatchTabSelected(tab: TabLayout.Tab?) = handleTabSelected(tab)

    /**
     * The tab argument is ignored. Every selection simply re-runs selectShortVideoTab for the
     * current layout variant.
     */
    private fun dispatchShortVideoTab(tab: TabLayout.Tab?) {
        selectShortVideoTab()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        AppLog.info(TAG, "HomeFragment initViews")
        // Must come first, because initViewPager, the observers and the ad banner all read
        // viewModel through ?. and would silently do nothing while it is null.
        viewModel = ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
        currentUid = AccountManager.getLoggedInUserId()
        // The top padding clears the status bar and the bottom padding reserves 50 dp. The bottom
        // space appears to be for the main tab bar.
        cl_container.setPadding(
            0,
            ScreenUtils.getActivityStatusBarHeight(
                requireActivity()
            ),
            0,
            ScreenUtils.dpToPx(50)
        )
        AppLog.info(TAG, "savedInstanceState:" + savedInstanceState)
        // The pager is built before the observers are registered. The first user-info emission
        // then hits the tabsInitialized guard, unless gender 2 stopped the build here.
        initViewPager()
        observeEntranceInfo()
        addShortVideoEntry()
        observeEntrances()
        initAdBanner()
        refreshFreeVideoVoucher()
        ShowHomeFreeVoucherFragment(lifecycleScope, childFragmentManager).show()
        setupBottomEntriesActions()

        schedulePreloadRobots()
        val homeBg = DataConfigManager.getPageConfigOrDefault().home.home_topBackground
        iv_top_bg.loadImage(homeBg, R.drawable.home_bg_home_top)
        val fromRegister = activity?.intent?.getBooleanExtra("KEY_FROMREGISTER", false) ?: false
        // The register report is "1" when the activity intent carried KEY_FROMREGISTER=true, and
        // "2" when the extra is absent or false.
        WellatoEvents.reportRegister(if (fromRegister) "1" else "2")
        initObservers()
    }

    /**
     * Runs from lazyLoadData rather than initViews. Clicks go through the network check before
     * opening the notice target.
     */
    private fun initHomeNoticeScrollbar() {
        val bar = home_notice_scrollbar
        bar?.setOnClickWithNetworkCheck {
            viewModel?.openHomeNoticeJump()
        }
        ServiceLocator.getService(IHomeService::class.java)?.let {
            // A true value while the bar is not yet visible attaches the confession-gift data
            // source and shows the bar. A false value hides it. A true value while the bar is
            // already visible changes nothing.
            it.addNoticeBarObserver(viewLifecycleOwner, true) { shouldShow ->
                if (shouldShow && home_notice_scrollbar.visibility != View.VISIBLE) {
                    initConfessionGiftBar()
                } else if (!shouldShow.isTrue()) {
                    home_notice_scrollbar.visibility = View.GONE
                }
            }
            refreshConfessionGifts()
        }
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        initHomeNoticeScrollbar()
    }

    /**
     * The ad row starts hidden. Each banner emission maps the ad details into adapter data and
     * then subscribes to the pre-masked info. The observer is registered before initHomeBannerAd,
     * so it is already listening when the result arrives.
     */
    private fun initAdBanner() {
        HomeBarAdAdapter.applyAdHeight(rv_ad)
        rv_ad.setGone()
        viewModel?.bannerLiveData?.observe(this) { adRespData ->
            rv_ad.setData(adRespData.map { HomeBarAdAdapter.Companion.HomeAdAdapterData.fromDetail(it) }.toMutableList())
            viewModel?.subscribePremaskedInfo()
        }

        viewModel?.initHomeBannerAd()
    }

    /**
     * Registers the long-lived observers. User-info emissions may rebuild tabs, start check-in for
     * gender 1 and re-init task-center data every time. A change of uid also clears the withdrawal
     * title and refreshes the gifts, the short-video entry and the voucher for the new user.
     */
    private fun initObservers() {
        ServiceLocator.getService(IUserService::class.java)?.observeCurrentUserInfo(this) { userInfo ->
            if (userInfo != null) {
                initViewPager()
                if (userInfo.gender == 1) {
                    DailyCheckInUtil.startInit()
                }
                // 初始化任务中心相关数据
                ServiceLocator.getService(ItaskCenter::class.java)?.initTaskDataNeed(activity as BaseActivity)
                if (currentUid != userInfo.uid) {
                    currentUid = userInfo.uid
                    home_bottom_entries_container?.setWithdrawEntryTitle(null)
                    refreshConfessionGifts()
                    addShortVideoEntry()
                    refreshFreeVideoVoucher()
                }
            }
        }
        // The 1v1 link status is collected only to log it, for as long as the fragment's lifecycle
        // scope lives.
        lifecycleScope.launch {
            ServiceLocator.getService(IMediaStore::class.java)?.link1v1Status()?.collect {
                AppLog.info(TAG, "link1v1Status $it")
            }
        }
        // Registration waits until the fragment is resumed. The pre-masked label falls back to an
        // empty string when the info or its indexLabel is null.
        lifecycleScope.launchWhenResumed {
            viewModel?.observePreMaskedInfo(viewLifecycleOwner) {
                rv_ad.updatePreMaskedDesc(it?.indexLabel ?: "")
            }
        }
        // Collected on the IO dispatcher. Each mission group is switched to Main before
        // showNewbiePopUp touches views, and collection stops with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel?.missionGroupFlow?.collect {
                AppLog.info(TAG, "HomeFragment getMissionGroupFlow $it")
                withContext(Dispatchers.Main) { showNewbiePopUp(it) }
            }
        }
        // The pair's first part carries the entry title, and the second part says whether the
        // dialog may open by itself. The dialog opens only when the title is non-empty, the flag
        // is true and this user's shown-preference is not yet set.
        viewModel?.withdrawalDifferenceLiveData?.observe(viewLifecycleOwner, Observer {
            home_bottom_entries_container?.setWithdrawEntryTitle(it.first.differenceTitle)
            val hasShow = CommonPreferences.getOrCreate()
                ?.getBoolean("PREF_NEWBIE_WITHDRAWTASK_DIALOG_" + AccountManager.getLoggedInUserId(), false) ?: false
            AppLog.debug(TAG, "withdraw diff title:${it.first.differenceTitle} ${it.second} hasShow=$hasShow")
            if (!TextUtils.isEmpty(it.first.differenceTitle) && it.second && !hasShow) {
                showNewbieWithdrawTaskDialog(true)
            }
        })
        // Requested after the collector above has been launched, so the emitted group reaches it.
        viewModel?.fetchNewbieMissionGroup()
        val isMale = isCurrentUserMale()
        // Only non-male users get the complete-profile tip. For male users it is hidden at once.
        if (!isMale) {
            ServiceLocator.getService(IUserService::class.java)?.run {
                hasCompletePrifile()?.observe(this@HomeFragment, Observer {
                    showCompleteProfileTips(it == true)
                })
            }
        } else {
            ll_complete_profile_tips.setGone()
        }
    }

    private fun observeEntranceInfo() {
        viewModel?.entranceInfoLiveData?.observe(this) { info ->
            home_bottom_entries_container?.initSignView(info)
        }
    }

    /**
     * Maps the two bottom-entry taps to their dialogs. The withdrawal tap uses the manual path
     * with a loading indicator.
     */
    private fun setupBottomEntriesActions() {
        home_bottom_entries_container.setOnClickAction(object : HomeBottomEntriesContainer.Companion.OnClickAction {
            override fun onNewbieRedpackClick() {
                showNewbieTaskDialog()
            }

            override fun onNewbieWithdrawClick() {
                showNewbieWithdrawTaskDialog()
            }
        })
    }

    /**
     * authShow=true is the automatic path from the withdrawal observer and shows no loading
     * dialog. Manual taps show one, and it is dismissed on the main thread once the task data is
     * handled.
     */
    private fun showNewbieWithdrawTaskDialog(authShow: Boolean = false) {
        if (!authShow)
            LoadingDialogUtils.showLoadingDialog2(requireContext())
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel?.fetchWithdrawalTask()?.let { resp ->
                if (resp.withdrawalTask == null) {
                    AppLog.warn(TAG, "showNewbieWithdrawTaskDialog withdrawalTask null")
                    withContext(Dispatchers.Main.immediate) {
                        LoadingDialogUtils.dismissLoadingDialog2(activity)
                    }
                    return@launch
                }
                val dialogData = arrayListOf<NewbieWithdrawTaskDialog.Companion.NewbieWithdrawTaskBean>()
                // Flattens the groups into rows: one divider per group followed by its tasks. For
                // example, groups with 3 and 0 tasks give divider, 3 tasks, divider, which is 5
                // rows.
                resp.withdrawalTask.withdrawalTaskGroups.forEach {
                    dialogData.add(NewbieWithdrawTaskDialog.Companion.TaskDividerInfo(it.groupTitle))

                    if (it.withdrawalTask.isNotEmpty()) {
                        it.withdrawalTask.forEach { bean ->
                            dialogData.add(
                                NewbieWithdrawTaskDialog.Companion.TaskListInfo(
                                    bean.taskTitle,
                                    bean.taskButton,
                                    bean.taskUrl
                                )
                            )
                        }
                    }
                }
                withContext(Dispatchers.Main.immediate) {
                    LoadingDialogUtils.dismissLoadingDialog2(activity)
                    enqueueNewbieWithdrawTask(this@HomeFragment, dialogData, resp, authShow)
                }
                // Written after the dialog is queued and keyed by the logged-in user id. This is
                // the flag that stops the withdrawal observer from opening the dialog again for
                // that user.
                CommonPreferences.getOrCreate()
                    ?.putBoolean(
                        "PREF_NEWBIE_WITHDRAWTASK_DIALOG_" + AccountManager.getLoggedInUserId(),
                        true
                    )
            }
        }
    }

    /**
     * Builds the dialog from values cached on the view model, with empty defaults. showNow commits
     * the transaction immediately instead of scheduling it.
     */
    private fun showNewbieTaskDialog() {
        val title = viewModel?.title ?: ""
        val withdrawTitle = viewModel?.withdrawTitle ?: ""
        val newbieTaskList = viewModel?.newbieTaskList ?: ArrayList<NewbieTaskDialog.Companion.TaskListInfo>()
        NewbieTaskDialog().apply {
            val bundle = Bundle()
            bundle.putParcelableArrayList(NewbieTaskDialog.KEY_MISSION_LIST, newbieTaskList)
            bundle.putString(NewbieTaskDialog.KEY_TITLE, title)
            bundle.putString(NewbieTaskDialog.KEY_WITHDRAW_TITLE, withdrawTitle)
            arguments = bundle
        }.showNow(childFragmentManager, "NewbieTaskDialog")
    }

    /**
     * Does nothing without current user info. The container is transparent for male adapter types
     * 3 to 6 and female types 8 to 10, and light grey (#F1F2F4) for every other type.
     */
    private fun updateContainerBackground() {
        val userInfo =
            ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo() ?: return
        val isMale = userInfo.gender == 1
        if (isMale) {
            when (HomeUserAdapterFavorDiffUtil.getMaleAdapterType()) {
                3, 4, 5, 6 -> fl_container.setBackgroundColor(Color.TRANSPARENT)
                else -> fl_container.setBackgroundColor(Color.parseColor("#F1F2F4"))
            }
        } else {
            when (HomeUserAdapterFavorDiffUtil.getFemaleAdapterType()) {
                8, 9, 10 -> fl_container.setBackgroundColor(Color.TRANSPARENT)
                else -> fl_container.setBackgroundColor(Color.parseColor("#F1F2F4"))
            }
        }
    }

    /**
     * Hides the ad widget and shows and initialises the short-video widget of the active layout
     * variant. The isAdded guard skips this when the fragment is detached.
     */
    private fun selectShortVideoTab() {
        AppLog.info(TAG, "selectShortVideoTab isCenterTabLayout:${MainTabHelper.isCenterTabLayout}")
        if (isAdded) {
            if (MainTabHelper.isCenterTabLayout) {
                al_ad_top_right_center.setGone()
                sv_short_video_fun_center.setVisible()
                sv_short_video_fun_center.init()
            } else {
                al_ad_top_right.setGone()
                sv_short_video_fun.setVisible()
                sv_short_video_fun.init()
            }
        }
    }

    /**
     * Runs in initViews and again whenever the logged-in uid changes.
     */
    private fun addShortVideoEntry() {
        if (MainTabHelper.isCenterTabLayout) {
            sv_short_video_fun_center.addShortVideoBn()
        } else {
            sv_short_video_fun.addShortVideoBn()
        }
    }

    /**
     * Check-in state, activity banners and the task entrance all feed the same top-right widget,
     * chosen by the layout variant.
     */
    private fun observeEntrances() {
        DailyCheckInUtil.checkInFinishedLiveData.observe(this) {
            if (MainTabHelper.isCenterTabLayout) {
                al_ad_top_right_center.upDataCheckIn(it)
            } else {
                al_ad_top_right.upDataCheckIn(it)
            }
        }
        viewModel?.indexEntranceLiveData?.observe(this) { bannerBeans ->
            if (MainTabHelper.isCenterTabLayout) {
                al_ad_top_right_center.upDataActivityEntrance(bannerBeans)
            } else {
                al_ad_top_right.upDataActivityEntrance(bannerBeans)
            }
        }
        ServiceLocator.getService(ItaskCenter::class.java)?.let {
            it.showMainPageTaskEntrance()?.observe(this) {
                if (MainTabHelper.isCenterTabLayout) {
                    al_ad_top_right_center.upDataTaskEntrance(it)
                } else {
                    al_ad_top_right.upDataTaskEntrance(it)
                }
            }
        }
    }

    /**
     * Uses the activity intent's target extras. For the HOME main tab, the sub-tab is matched by
     * name and an unknown or missing name falls back to index 0. Any other main tab also selects
     * 0. With no intent, nothing changes.
     */
    private fun handleSwitchTab() {
        activity?.intent?.let { intent ->
            val targetMainTab = intent.getStringExtra("KEY_TARGET_MAIN_TAB")
            val targetSubTab = intent.getStringExtra("KEY_TARGET_SUB_TAB")
            if (targetMainTab == FragmentTab.HOME.value) {
                AppLog.info(TAG, "handleSwitchTab,mainTab:$targetMainTab subTab:$targetSubTab")
                var index =
                    tabInfoList.indexOfFirst { it.name == targetSubTab }
                if (index == -1) {
                    index = 0
                }
                if (index >= 0) {
                    selectTab(index)
                }
            } else {
                selectTab(0)
            }
        }
    }

    /**
     * getTabAt returns null for an out-of-range index, so the selection is then skipped. Selecting
     * a tab other than the current one fires the bound listener and so handleTabSelected.
     */
    private fun selectTab(index: Int) {
        AppLog.info(TAG, "tabSelect:$index")
        if (MainTabHelper.isCenterTabLayout) {
            tt_recomend_user_center?.getTabAt(index)?.select()
        } else {
            tt_recomend_user?.getTabAt(index)?.select()
        }
    }

    /**
     * Runs only on a new intent. When KEY_REFRESH_AFTER_SELECT is true, it selects the recommend
     * tab and refreshes it if that page is a RecommendUserFragment.
     */
    private fun refreshHomeTabIfNeeded() {
        val isRefresh = activity?.intent?.getBooleanExtra("KEY_REFRESH_AFTER_SELECT", false)
        if (isRefresh == true) {
            AppLog.info(TAG, "refreshHomeTab")
            val index = tabInfoList.indexOfFirst { it.name == FragmentTab.RECOMMEND.value }
            if (index >= 0) {
                selectTab(index)
                val recommendFragment = tabAdapter?.getItem(index) as? RecommendUserFragment
                recommendFragment?.refresh()
            }
        }
    }

    @MessageBinding
    fun onNewbieCloseEvent(event: DialogMessage) {
        // false means the match-maker tip is not shown this time. The dialog is then allowed for
        // gender 2 as well.
        initMatchMaker(false)
    }

    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        // Resets the flags so the next account rebuilds its tabs and can see the profile tip
        // again. It also removes every observer this fragment put on isOpenMatchMaker.
        tabsInitialized = false
        hasClosedProfileTips = false
        rl_open_match_maker?.setGone()
        view_open_match_maker_shadow?.setGone()
        ServiceLocator.getService(IUserService::class.java)?.isOpenMatchMaker()?.removeObservers(this)
    }

    /**
     * The config switches are bit masks tested against gender 1 or 2 (2 when the current user is
     * female). For example, with openMatchMakerTipSwitch = 3, female gives 3 and 2 = 2, so the tip
     * shows. With a switch of 1, female gives 0, so nothing shows.
     */
    private fun initMatchMaker(refresh: Boolean) {
        val config = AppConfigV2.getObject(
            AppConfigKey.MATCH_MAKER_SETTING_TIPS,
            MatchMakerSettingTipsConfig::class.java
        )
        if (config != null) {
            AppLog.info(TAG, "initMatchMaker MatchMakerSettingTipsConfig$config")
            if (config.openMatchMakerNoticeSwitch) {
                ServiceLocator.getService(IUserService::class.java)?.isOpenMatchMaker()?.let {
                    // Each call adds another observer, with its own refresh value, on the same
                    // LiveData. Every emission also dismisses a loading dialog, such as the one
                    // shown by a tip click.
                    it.observe(this) { isOpenAutoSayHiSendHello ->
                        LoadingDialogUtils.dismissLoadingDialog2(activity)
                        AppLog.info(TAG, "initMatchMaker isOpenAutoSayHiSendHello$isOpenAutoSayHiSendHello")
                        if (isOpenAutoSayHiSendHello == false) {
                            val gender =
                                if (ServiceLocator.getService(IUserService::class.java)?.currentIsFemale() == true) 2 else 1
                            if ((config.openMatchMakerTipSwitch and gender) > 0 && refresh) {
                                realShowMatchMakerTip(config)
                            }
                            if ((config.openMatchMakerDialogSwitch and gender) > 0) {
                                // For female users the dialog is held back on the initial refresh
                                // and only enqueued from a later call with refresh=false.
                                if (gender == 2 && refresh) {
                                    return@observe
                                }
                                realShowMatchMakerDialog()
                            }
                        } else {
                            rl_open_match_maker.setGone()
                            view_open_match_maker_shadow.setGone()
                        }
                    }
                }
            }
        }
    }

    private fun realShowMatchMakerTip(config: MatchMakerSettingTipsConfig) {
        val userService = ServiceLocator.getService(IUserService::class.java)
        if (userService != null) {
            // The tip shows only while the account is younger than openMatchMakerNoticeSwitchTime
            // × 1000 in getNowTime's unit. For example, a setting of 60 allows a difference of up
            // to 60000. A missing createTime counts as 0, so the difference is the whole current
            // time.
            if ((userService.getNowTime() - (userService.getCurrentUserInfo()?.createTime ?: 0L)) < config.openMatchMakerNoticeSwitchTime * 1000) {
                AppLog.info(TAG, "initMatchMaker rl_open_match_maker")
                rl_open_match_maker.setVisible()
                view_open_match_maker_shadow.setVisible()
                tv_open_match_maker.text = config.openMatchMakerHomeTips
                // The tap shows a loading dialog and routes the configured URL. The
                // isOpenMatchMaker observer in initMatchMaker dismisses the loading dialog when it
                // next emits.
                tv_open_match_maker_open.setOnClickListener {
                    LoadingDialogUtils.showLoadingDialog2(activity)
                    AppLog.info(TAG, "initMatchMaker tv_open_match_maker_open")
                    ServiceLocator.getService(IUriService::class.java)
                        ?.handlerUriWithParam(config.openMatchMakerHomeTipsUrl)
                }
            } else {
                rl_open_match_maker.setGone()
                view_open_match_maker_shadow.setGone()
            }
        }
    }

    private fun realShowMatchMakerDialog() {
        // The store is per logged-in user, so the shown flag read below is tracked separately for
        // each account.
        val preferences = MMKVFetcher.getProxy(
            "im_match_maker_" + AccountManager.getLoggedInUserId(),
            Context.MODE_PRIVATE
        )
        val openMatchMakerNoticeDialogShow =
            preferences?.getBoolean("openMatchMakerNoticeDialogShow", false) == true
        AppLog.info(TAG, "initMatchMaker openMatchMakerNoticeDialogShow$openMatchMakerNoticeDialogShow")
        if (!openMatchMakerNoticeDialogShow) {
            lifecycleScope.launch(Dispatchers.Main) {
                // Queued through VDialogManager with HomeScene and NORMAL priority rather than
                // shown directly. The bundle passes source "2".
                val task = DialogTask.Builder()
                    .setDialogClass(OpenMatchMakerDialog::class.java)
                    .setScene(HomeScene::class.java)
                    .setBundle(Bundle().apply { putString("source", "2") })
                    .setPriority(Priority.NORMAL)
                    .build()
                VDialogManager.enqueue(task)
                AppLog.info(TAG, "initMatchMaker OpenMatchMakerDialog")
            }
        }
    }

    @MessageBinding
    fun freeVideoVoucherEvent(event: FreeVideoVoucherEvent) {
        AppLog.info(TAG, "freeVideoVoucherEvent $event")
        // Only the ad row is updated when the voucher event arrives.
        rv_ad?.updateFreeVideoVoucher()
    }

    private fun refreshFreeVideoVoucher() {
        FreeVideoVoucher.requestVoucherDuration()
    }

    @MessageBinding
    fun homeGotoTopEvent(event: EmptySlyMessage) {
        // Resets the AppBarLayout behavior offset to 0, which fully expands the app bar. It does
        // nothing if the layout params are not coordinator params or the behavior is another type.
        abl_appbar?.run {
            val params = layoutParams as? CoordinatorLayout.LayoutParams
            val behavior = params?.behavior as? AppBarLayout.Behavior
            behavior?.setTopAndBottomOffset(0)
        }
    }

    private fun initConfessionGiftBar() {
        ServiceLocator.getService(IHomeService::class.java)?.let {
            // The data source must be set before initShow displays the bar.
            it.setConfessionGiftDataSource(home_notice_scrollbar)
            home_notice_scrollbar.initShow()
        }
    }

    /**
     * Restarts the text roll and re-queries the gift messages within the fragment's lifecycle
     * scope. This runs at first lazy load and whenever the uid changes.
     */
    private fun refreshConfessionGifts() {

        home_notice_scrollbar?.rollTheText()
        ServiceLocator.getService(IHomeService::class.java)
            ?.queryConfessionGiftMessages(lifecycleScope)
    }

    /**
     * Hidden at once when the profile is complete or the tip was closed. Otherwise the
     * completeness data is fetched on IO, and the tip is shown on Main only when indexTips is
     * non-null. This async path never hides it.
     */
    private fun showCompleteProfileTips(hasCompletePrifile: Boolean) {
        AppLog.info(TAG, "hasCompletePrifile $hasCompletePrifile hasCloseProfileTips$hasClosedProfileTips")
        if (hasCompletePrifile || hasClosedProfileTips) {
            ll_complete_profile_tips.setGone()
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            val profileComplete = ServiceLocator.getService(IUserService::class.java)
                ?.getProfileCompletenessResp(false) ?: return@launch
            profileComplete.indexTips?.let {
                withContext(Dispatchers.Main) {
                    ll_complete_profile_tips.setVisible()
                }
            }
        }
    }

    companion object {
        const val TAG = "HomeFragment"

        /**
         * Gives code outside the class a static way to run the private short-video tab handling on
         * a given fragment.
         */
        fun dispatchShortVideoTab(fragment: HomeFragment, tab: TabLayout.Tab?) = fragment.dispatchShortVideoTab(tab)
    }
}
