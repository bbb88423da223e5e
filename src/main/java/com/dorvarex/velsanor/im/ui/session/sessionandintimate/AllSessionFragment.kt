/*
 * Shows the IM "all sessions" tab: a paged list of chat sessions, preceded by a changing set of
 * header entries built from an activity-scoped ChatSessionListViewModel. The entries include
 * family group, ads, customer service, group square, one-key protect, AI chat, banner, online
 * notice, unanswered, visitors and official. initData wires LiveData observers that either rebuild
 * every header through updateListItemData or patch one header in place within the first ten
 * positions. Click, long-click and child-click listeners route by view type to other screens and
 * send report events. Data loading starts once per view through loadSessionData, waits for the HMR
 * connection to be Opened, and is reset when IMOpenStatusEvent reports a close. After each paging
 * refresh, at most one stale session is marked with a delete tip, throttled per logged-in user by
 * a stored close time.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import app.vip2.isCurrentUserMale
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.kt.FragmentVisibleHint
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.FreeReplyConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingLoadState
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.event.UnRecvReplyFragmentFinishEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.OneKeyProtectSwitchEvent
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.dialog.DeleteTimeoutSessionTipsDialog
import com.dorvarex.velsanor.im.ui.onlinenotice.OnlineNoticeActivity
import com.dorvarex.velsanor.im.ui.session.ChatSessionListViewModel
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils.ImCommonListItemType
import com.dorvarex.velsanor.im.ui.session.ai.AiAutoChatSessionActivity
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.ui.session.data.CommonTopItemData
import com.dorvarex.velsanor.im.ui.session.data.FamilySessionData
import com.dorvarex.velsanor.im.ui.session.data.IMAiAutoChatData
import com.dorvarex.velsanor.im.ui.session.data.OneKeyProtectData
import com.dorvarex.velsanor.im.ui.session.data.UnresponseData
import com.dorvarex.velsanor.im.ui.session.data.VisitRecordData
import com.dorvarex.velsanor.im.ui.session.holder.SessionAdItemHolder
import com.dorvarex.velsanor.im.ui.session.recentvisitor.RecentVisitorActivity
import com.dorvarex.velsanor.im.ui.session.unrecievereply.UnReceiveReplySessionActivity
import com.dorvarex.velsanor.im.ui.unresponsechecktimer.UserResponseCheckTimer
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.syroren.im.HMR
import com.norvino.voicegroup.api.IGroupNavigationService
import app.env.EnvSettings
import kotlinx.android.synthetic.main.im_fragment_all_session.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import event2.EmptyEvent
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.util.FP
import com.dorvarex.velsanor.framework.util.CommonPref

/**
 * Fragment hosting rv_all_session and the empty/retry view. Its headers and paged sessions both go
 * through sessionAdapter, so every header refresh also resubmits the cached paging data.
 */
class AllSessionFragment : AbsBaseFragment() {

    companion object {
        private const val TAG = "AllSessionFragment"
    }

    /**
     * Created on first use and shared by initViews, initData and every observer; the adapter
     * instance lives as long as the fragment, not the view.
     */
    private val sessionAdapter: SessionAdapter by lazy {
        SessionAdapterProvider()
    }

    /**
     * Despite its name, this is stamped at the end of onResume, so onPause reports the seconds the
     * tab stayed resumed.
     */
    private var lastPauseTime = 0L

    /**
     * Set in initData from the activity's ViewModelProvider; null before that, so every use goes
     * through a safe call.
     */
    private var viewModel: ChatSessionListViewModel? = null

    /**
     * Exposes the same activity-scoped model to other code in the module.
     */
    internal fun getChatSessionListViewModel(): ChatSessionListViewModel? = viewModel

    /**
     * Set by onResume when HMR is not yet Opened; onIMOpenEvent consumes it once, so the deferred
     * load runs exactly once per such resume.
     */
    private var needsLoadAfterHummerOpen: Boolean = false

    override fun getTags(): String = TAG

    override fun getRootViewLayoutResId(): Int = R.layout.im_fragment_all_session

    /**
     * Read from the "isFromDialog" argument in onCreate. It picks the empty-view style, the
     * ChatFrom passed to ChatActivity and the value given to checkDeleteSession.
     */
    private var isFromDialog: Boolean = false
    /**
     * Set after an ad header is clicked, so the next onResume re-queries the ad with immediately =
     * true; cleared before that query.
     */
    private var resumeRefresh: Boolean = false
    /**
     * Current grid column count, written by setupLayoutManager and read live by its
     * SpanSizeLookup. observeUnreadCounts compares against it to decide whether to rebuild the
     * layout manager.
     */
    private var spanCount = 0

    /**
     * Uid of the session last given the delete tip; 0 means none. The refresh listener calls
     * notifyDataSetChanged only when a new scan picks a different uid.
     */
    private var deleteTipsUid:Long = 0L

    /**
     * One OneKeyProtectData instance reused for every rebuild, so the header is always the same
     * object.
     */
    private var oneKeyProtectData: OneKeyProtectData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give false.
        isFromDialog = arguments?.getBoolean("isFromDialog", false) ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the unanswered-response timer whenever the view is torn down.
        UserResponseCheckTimer.cancel()
    }

    @MessageBinding
    fun onIMOpenEvent(evt: IMOpenStatusEvent) {
        Logger.info(TAG, "onIMOpenEvent $evt")
        // On close, the list is emptied and only visitor, unanswered, one-key protect and banner
        // headers are re-added from cached model data. viewReady is set to false, so the next
        // loadSessionData call performs a full reload.
        if (!evt.isOpen) {
            sessionAdapter.submitList(lifecycleScope, ArrayList())
            showVisitRecordEntry()
            showUnresponseEntry()
            showOneKeyProtectEntry()
            showBannerEntry()
            sessionAdapter.refreshHeaders()
            viewReady = false
        } else {
            //hummer 登录结束
            if (needsLoadAfterHummerOpen) {
                Logger.info(TAG, "loadData after Hummer Open")
                needsLoadAfterHummerOpen = false
                loadSessionData()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Elapsed seconds are computed by integer division, e.g. 65,400 ms visible gives "65". The
        // gender argument is "1" for male and "2" otherwise.
        ServiceLocator.AxisService.getService(IWellato::class.java)
            ?.sendEvent(
                "518002",
                "1002",
                if (isCurrentUserMale()) "1" else "2",
                ((System.currentTimeMillis() - lastPauseTime) / 1000).toString()
            )
    }

    override fun onResume() {
        super.onResume()
        Logger.info(TAG, "onResume")

        // An ad click set this flag, so the ad query bypasses its normal path with immediately =
        // true. It only fires when the fragment is visible.
        if (resumeRefresh) {
            resumeRefresh = false
            requestSessionData(isVisible, true)
        }

        // Session loading needs an open HMR connection; otherwise the load is deferred until
        // onIMOpenEvent sees isOpen.
        if (HMR.getState() != HMR.State.Opened) {
            needsLoadAfterHummerOpen = true
            Logger.info(TAG, "loadDataFailWhenHummerNotOpen")
        } else {
            loadSessionData()
        }
        // Set after loading so onPause can measure this resume's duration.
        lastPauseTime = System.currentTimeMillis()
        // Falls back to 0 when the layout manager is not a LinearLayoutManager or the view is
        // gone; the model syncs user status with the current snapshot up to this position.
        val lastVisibleItemPosition = (rv_all_session?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        viewModel?.syncAllSessionUserStatus(sessionAdapter.snapshot(), lastVisibleItemPosition)
    }

    override fun onTabSelect() {
        super.onTabSelect()
        // Selecting the tab re-queries the session ad without the immediate flag, and only when
        // visible.
        requestSessionData(isVisible)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwards to the two-argument overload, which repaints visible rows with the new hint.
        setUserVisibleHint(isVisibleToUser, "null")
    }

    /**
     * Resubmits the model's last PagingData, or an empty one when none has arrived yet, so header
     * rebuilds never lose the session pages. The false argument is passed unchanged to
     * submitSessions.
     */
    private fun submitCachedPagingData() {
        val obj = viewModel?.sessionListData?.value
        if (obj != null) {
            sessionAdapter.submitSessions(lifecycleScope, obj, false)
        } else {
            sessionAdapter.submitSessions(lifecycleScope, PagingData.empty(), false)
        }
    }

    private fun showUnresponseEntry() {
        // refreshUnresponseData both refreshes and returns the entry data; a null result or
        // showEntrance = false adds no header.
        val obj = viewModel?.refreshUnresponseData() ?: return
        Logger.info(TAG, "session unResponse enter")
        if (obj.showEntrance) {
            sessionAdapter.addHeader(obj)
        }
    }

    private fun observeUnreadCounts() {
        // The list-entrance style has no grid of top entries, so neither the span count nor these
        // counters need watching.
        if (FlavorDiffConfigUtils.isListEntranceStyle()) return
        ServiceLocator.AxisService.getService(IUserService::class.java)
            ?.observeCurrentUserInfo(this) { info ->
                if (!FlavorDiffConfigUtils.isListEntranceStyle()) {
                    // Same formula as setupLayoutManager. For example, a female user with the
                    // online notice shown gives 3 + 1 = 4; if spanCount is still 3, the layout
                    // manager is rebuilt.
                    val flags = if (isCurrentUserMale()) {
                        ServiceLocator.AxisService.getService(IIMChatService::class.java)?.showOnlineNoticeEntrance().isTrue().let { 3 + if (it) 0 else -1 }
                    } else {
                        ServiceLocator.AxisService.getService(IIMChatService::class.java)?.showOnlineNoticeEntrance().isTrue().let { 3 + if (it) 1 else 0 }
                    }
                    if (flags != spanCount) {
                        Logger.info(TAG, "spanCountChanged current:$spanCount new:$flags")
                        setupLayoutManager()
                    }
                }
            }
        // Writes the new count into the model's item first, so a later rebuild shows it, then
        // patches the header already on screen.
        ServiceLocator.AxisService.getService(IIMChatService::class.java)?.getUnreadNoticeCount()?.observe(this) { count ->
            Logger.info(TAG, "getUnreadNoticeCount $count")
            viewModel?.getTopOnlineNoticeItemData()?.unReadSum = count
            // Only the first ten positions are scanned, because headers sit at the top of the
            // list.
            repeat(sessionAdapter.getItemCount().coerceAtMost(10)) { index ->
                val listItemData = sessionAdapter.getItemData(index)
                if (listItemData is CommonTopItemData) {
                    if (listItemData.type == ImCommonListItemType.TYPE_ONLINE_NOTICE) {
                        sessionAdapter.updateItem(index, 0) { ourListItemData ->
                            if (ourListItemData is CommonTopItemData) {
                                ourListItemData.unReadSum = count
                            }
                        }
                    }
                    // The scan ends at the first CommonTopItemData, whatever its type, so the
                    // online notice item is only updated when it is the first such item found.
                    return@observe
                }
            }
        }
        // A null count is stored as 0. Unlike the notice scan, this loop keeps scanning all ten
        // positions after a match.
        ServiceLocator.AxisService.getService(IIMChatService::class.java)?.getUnreadOfficialMsgCount()?.observe(this) { unreadOfficialMsgCount ->
            Logger.info(TAG, "getUnreadOfficialMsgCount:$unreadOfficialMsgCount")
            viewModel?.getTopOfficialItemData()?.unReadSum = unreadOfficialMsgCount ?: 0
            repeat(sessionAdapter.getItemCount().coerceAtMost(10)) { index ->
                val listItemData = sessionAdapter.getItemData(index)
                if (listItemData is CommonTopItemData) {
                    if (listItemData.type == ImCommonListItemType.TYPE_OFFICIAL) {
                        sessionAdapter.updateItem(index, 0) { ourListItemData ->
                            if (ourListItemData is CommonTopItemData) {
                                ourListItemData.unReadSum = unreadOfficialMsgCount ?: 0
                            }
                        }
                    }
                }
            }
        }
    }

    private fun shouldShowDeleteTips(): Boolean {
        // The key is per logged-in user, and the close-tip child click writes the same key.
        val key = String.format("delete_session_last_close_time_%s", AccountManager.getLoggedInUserId().toString())
        val lastCheckTime = CommonPref.instance().getLong(key, 0L)
        // A missing value (0) means the tip was never closed, so it may show at once.
        if (lastCheckTime == 0L) return true
        val distance = System.currentTimeMillis() - lastCheckTime
        // The window is 172,800,000 ms. A tip closed 47 hours ago gives false; one closed 49 hours
        // ago gives true.
        return distance >= 1000 * 60 * 60 * 48 // 两天检测一次
    }

    private fun showAiAutoChatEntry() {
        val aiAutoChatData = viewModel?.getAiAutoChatItemData()?.value ?: return
        // Status 0 hides the AI auto-chat header; any other status adds it.
        if (aiAutoChatData.status == 0) {
            return
        }
        Logger.info(TAG, "session ai auto chat")
        sessionAdapter.addHeader(aiAutoChatData)
    }

    /**
     * Sets up the adapter before assigning it to the RecyclerView, then chooses the layout manager
     * from the current style, gender and online-notice setting.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        sessionAdapter.setFromDialog(isFromDialog)
        sessionAdapter.setHeaderEnabled(true)
        rv_all_session.adapter = sessionAdapter
        setupLayoutManager()
        // Runs after every paging refresh; only the Loaded state triggers the stale-session scan.
        sessionAdapter.addOnRefreshStateListener {
            Logger.info(TAG, "StateListener addOnRefreshStateListener ${it is PagingLoadState.Loaded} ${sessionAdapter.getItemCount()}")
            if (it is PagingLoadState.Loaded) {
                Logger.info(TAG, "addOnRefreshStateListener itemCount: ${sessionAdapter.getItemCount()}")
                // The scan needs the remote TIMEOUT_SESSION_CONFIG with the delete feature
                // enabled; a null config does nothing.
                val config = AppConfigV2.getObject(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)
                if (config?.getDeleteLongTimeSessionEnable() == true) {
                    if (!shouldShowDeleteTips()) {
                        Logger.info(TAG, "dont show")
                        return@addOnRefreshStateListener
                    }
                    val currentTimeThreshold = calcDeleteTimeThreshold(config)
                    var hasShownTips = false
                    var tipsUserId = 0L
                    // Only the paged items are scanned, and only those with item type 1, which are
                    // cast to SessionWithUsers.
                    val showedSessionList = sessionAdapter.snapshot().items

                    showedSessionList.forEach {
                        if (it.getItemType() == 1) {
                            val sessionItemData = (it as SessionWithUsers)
                            val updateTime = sessionItemData.session.updateTime

                            var showTips = false
                            // A session qualifies when its updateTime is nonzero and older than
                            // the threshold, and it is neither top nor official. Only the first
                            // qualifying session in snapshot order gets the tip.
                            if (updateTime < currentTimeThreshold
                                && updateTime != 0L
                                && !hasShownTips
                                && sessionItemData.session.isTop != 1
                                && sessionItemData.session.isOfficial != 1
                            ) {
                                // 需要展示提示，并且只有一个
                                showTips = true
                                hasShownTips = true
                                Logger.info(TAG, "found:${sessionItemData.user?.nickname}")
                                // A session whose user is null is flagged with uid 0, which
                                // matches the initial deleteTipsUid and so triggers no redraw by
                                // itself.
                                tipsUserId = sessionItemData.user?.uid ?: 0
                                sessionItemData.showDeleteSessionTips = true
                            }
                            // Every other session has its flag cleared, so a tip moves when an
                            // older session is deleted or a new one qualifies.
                            if (!showTips) {
                                sessionItemData.showDeleteSessionTips = false
                            }
                        }
                    }
                    // Comparing uids avoids a full redraw on every refresh when the flagged
                    // session has not changed.
                    if (tipsUserId != this.deleteTipsUid) { // 更新了
                        deleteTipsUid = tipsUserId
                        sessionAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // Inside a dialog, the empty view shows a larger icon with no button. Otherwise it gets a
        // fixed 100 dp height and a button that opens the home tab.
        if (isFromDialog) {
            empty_list_retry?.setIconWidth(dpToPx(72))
            empty_list_retry?.setIconHeight(dpToPx(72))
            empty_list_retry?.setIconMarginTop(dpToPx(49))
            empty_list_retry?.showEmptyWithoutBtn(
                getString(com.dorvarex.velsanor.framework.R.string.im_all_session_empty_title),
                getString(com.dorvarex.velsanor.framework.R.string.im_all_session_empty_content),
                R.drawable.ic_session_empty
            )
        } else {
            RecyclerUtils.setHeight(empty_list_retry, DimenUtil.dipToPx(100f))
            empty_list_retry?.showEmpty(
                getString(com.dorvarex.velsanor.framework.R.string.im_all_session_empty_content1),
                getString(com.dorvarex.velsanor.framework.R.string.make_chat),
                com.dorvarex.velsanor.framework.R.drawable.ico_list_empty
            )
            empty_list_retry?.setOnRetryListener {
                ServiceLocator.AxisService.getService(IHomeService::class.java)?.toHome(
                    requireActivity(),
                    mainTab = FragmentTab.HOME.value
                )
            }
            empty_list_retry?.setTitleColor(Color.parseColor("#999999"))
        }
    }

    private fun reportSessionEvent(id: Long) {
        // Reports an ad click with the ad id as text; a missing adBean reports "0".
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
            "58050",
            "0002",
            id.toString()
        )
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        // After the base lazy load, all headers and cached pages are rebuilt, and the list scrolls
        // to the top.
        updateListItemData()
    }

    private fun showOnlineNoticeEntry() {
        // In the list-entrance style this entry is never added, even when called.
        if (FlavorDiffConfigUtils.isListEntranceStyle()) return
        val obj = viewModel?.getTopOnlineNoticeItemData() ?: return
        Logger.info(TAG, "online notice enter")
        sessionAdapter.addHeader(obj)
    }

    private fun showFamilySessionEntry() {
        // No header is added until the family session LiveData has a value. The apply count
        // defaults to 0.
        val familySession = viewModel?.getFamilySessionLiveData()?.value ?: return
        sessionAdapter.addHeader(FamilySessionData(familySession, viewModel?.getGroupChatApplyNum()?.value ?: 0))
    }

    /**
     * Resubmits the cached pages, then re-adds each header whose data is available and whose
     * condition holds, and finally calls refreshHeaders. Each show*Entry returns early on missing
     * data, so an entry appears only after its LiveData has a value.
     */
    private fun updateListItemData(scrollToTop: Boolean? = true) {
        Logger.info(TAG, "updateListItemData start")
        // The list style shows the unanswered entry for every gender. The grid style shows it only
        // for non-male users and adds the online notice and official entries, which the list style
        // never adds.
        if (FlavorDiffConfigUtils.isListEntranceStyle()) {
            submitCachedPagingData()
            showFamilySessionEntry()
            showVisitRecordEntry()
            showUnresponseEntry()
            showAdvertiseEntry()
            showCustomerServiceEntry()
            showGroupChatSquareEntry()
            showOneKeyProtectEntry()
            showAiAutoChatEntry()
            showBannerEntry()
        } else {
            submitCachedPagingData()
            showFamilySessionEntry()
            showAdvertiseEntry()
            showCustomerServiceEntry()
            showGroupChatSquareEntry()
            showOneKeyProtectEntry()
            showAiAutoChatEntry()
            showBannerEntry()
            if (ServiceLocator.AxisService.getService(IIMChatService::class.java)?.showOnlineNoticeEntrance().isTrue()) {
                showOnlineNoticeEntry()
            }

            if (!isCurrentUserMale()) {
                showUnresponseEntry()
            }

            showVisitRecordEntry()
            showOfficialSessionEntry()
        }
        sessionAdapter.refreshHeaders()
        // The scroll is posted 100 ms later so it runs after the adapter has applied the new
        // headers. The sessionListData observer passes false, so new pages do not jump the list.
        if (scrollToTop == true) {
            rv_all_session?.postDelayed({
                rv_all_session?.scrollToPosition(0)
            }, 100L)
        }
        Logger.info(TAG, "updateListItemData end $scrollToTop")
    }

    private fun showBannerEntry() {
        val bannerData = viewModel?.bannerLiveData?.value ?: return
        // A banner with an empty list adds no header.
        if (FP.isEmpty(bannerData.bannerList)) return
        Logger.info(TAG, "session banner")
        sessionAdapter.addHeader(bannerData)
    }

    private fun showOneKeyProtectEntry() {
        // The entry depends only on the user's one-key protect setting; when that is off, nothing
        // is added.
        if (ServiceLocator.AxisService.getService(IUserService::class.java)?.isOneKeyProtectSettingOpen() == true) {
            Logger.info(TAG, "session show one key protect item")
            if (oneKeyProtectData == null) {
                oneKeyProtectData = OneKeyProtectData()
            }
            sessionAdapter.addHeader(oneKeyProtectData!!)
        }
    }

    /**
     * The unreadChanged observer below redraws the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        // Scoped to the activity, so every fragment of that activity using this class shares one
        // model and its LiveData.
        val viewModelProvider = ViewModelProvider(requireActivity())
        val model = viewModelProvider[ChatSessionListViewModel::class.java]
        viewModel = model

        // A banner with no items does not trigger a rebuild.
        model.bannerLiveData?.observe(this) { bannerData ->
            if (!FP.isEmpty(bannerData.bannerList)) {
                updateListItemData()
            }
        }

        // The list asks the server for the AI chat switch (a woman's entry shows unless its status is 0).
        model.getAiAutoChatItemData(true)?.observe(this) { aiAutoChatData ->
            updateListItemData()
        }

        model.oneKeyProtectSwitch()?.observe(this) { oneKeyProtect ->
            updateListItemData()
        }

        // true shows the loading dialog on the top activity; false dismisses it there.
        model.showTipLiveData?.observe(this) { progressStatus ->
            if (progressStatus) {
                LoadingDialogUtils.showLoadingDialog2(BasicConfig.getTopActivity(), 10000L)
            } else {
                LoadingDialogUtils.dismissLoadingDialog2(BasicConfig.getTopActivity())
            }
        }

        // The dialog is shown at most twice per install. The stored count 0 becomes 1 and shows
        // it, 1 becomes 2 and shows it, and at 2 nothing more is shown.
        model.imTabTipVisibleLiveData?.observe(this) { showTips ->
            Logger.info(TAG, "showDeleteSessionTips:$showTips")
            if (showTips) {
                val tipsData = AppConfigV2.getObject(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)
                if (tipsData != null) {
                    val title = tipsData.getTipsTitle()
                    val content = tipsData.getTipsContent()
                    var currentCount = PreferenceHelper.getInstance().getInt("dtsTipsDialogTimes", 0)
                    if (currentCount < 2) {
                        PreferenceHelper.getInstance().putInt("dtsTipsDialogTimes", ++currentCount)
                        showDeleteSessionDialog(title, content)
                    }
                }
                // Resetting the value to false stops the same true value from reopening the dialog
                // when the observer re-attaches; the false pass does nothing.
                viewModel?.imTabTipVisibleLiveData?.setValue(false)
            }
        }

        // Only non-male users track the expired unanswered-match count. It patches the first
        // UnresponseData found in the first ten positions, then stops.
        if (!isCurrentUserMale()) {
            ServiceLocator.AxisService.getService(IIMChatService::class.java)?.getFemaleExpireNotReplyMatchUnreadCount()?.observe(this) { unreadNum ->
                for (i in 0 until sessionAdapter.getItemCount().coerceAtMost(10)) {
                    val temp = sessionAdapter.getItemData(i)
                    if (temp is UnresponseData) {
                        sessionAdapter.updateItem(i, 0) { unresponseData ->
                            if (unresponseData is UnresponseData) {
                                unresponseData.unreadNum = unreadNum
                            }
                        }
                        return@observe
                    }
                }
            }
        }
        observeUnreadCounts()

        sessionAdapter.setOnItemClickListener { _, _, position ->
            Logger.info(TAG, "setOnItemClickListener() position: $position")
            // The click position can lag behind list changes, so out-of-range positions are logged
            // and ignored.
            if (position >= sessionAdapter.getItemCount() || position < 0) {
                Logger.info(TAG, "[setOnItemClickListener] position数组越界$position ${sessionAdapter.getItemCount()}")
                return@setOnItemClickListener
            }
            // Each view type is handled by its own branch; types 2 and 9, or any unlisted type, do
            // nothing.
            when (sessionAdapter.getItemViewType(position)) {
                1 -> {
                    val userItemData = sessionAdapter.getItemData(position) as SessionWithUsers
                    val user = userItemData.user
                    Logger.info(TAG, "[setOnItemClickListener] ${user?.uid}")
                    // The ChatFrom value records whether the list is embedded in a room dialog.
                    ChatActivity.launch(
                        activity,
                        userItemData.session.sessionUid,
                        if (isFromDialog) ChatFrom.ROOM_DIALOG else ChatFrom.SESSION
                    )
                    if (userItemData.session.isSpecialFate == 1) {
                        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                            "53001",
                            "0003",
                            userItemData.session.sessionUid.toString()
                        )
                    }
                    // A value of -1 counts as a time-limited free reply only when FreeReplyConfig
                    // says such sessions are pinned to the top.
                    if (userItemData.session.isTimeLimitFreeReply == 1 ||
                        (FreeReplyConfig.isTimeLimitFreeReplyTop() && userItemData.session.isTimeLimitFreeReply == -1)
                    ) {//限时免费的会话
                        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                            "518002",
                            "2009",
                            userItemData.session.freeReplyMsgToastDescType.toString(),
                            userItemData.session.sessionUid.toString()
                        )
                    }
                }
                3 -> {
                    context?.also {
                        UnReceiveReplySessionActivity.start(it)
                    }
                    ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                        "30201",
                        "0007"
                    )
                }
                4 -> {
                    //访客记录
                    activity?.also { RecentVisitorActivity.Launcher.launch(it) }
                    val visitRecordData = sessionAdapter.getItemData(position) as? VisitRecordData
                    // A null VisitRecordData also passes this check, because null != 0, so the
                    // visitor tip is cleared then too.
                    if (visitRecordData?.unReadSum != 0) {
                        viewModel?.clearRecentVisitorsTips()
                    }
                }
                5 -> {
                    Logger.info(TAG, "[setOnItemClickListener] TYPE_SESSION_ADVERTISE")
                    val data = sessionAdapter.getItemData(position) as SessionAdItemHolder.Companion.SessionAdData
                    // The ad is marked clicked in the model and on the item only once; the redraw
                    // applies the checked state.
                    if (!data.checked.isTrue()) {
                        viewModel?.setAdClicked(true)
                        (sessionAdapter.getItemData(position) as SessionAdItemHolder.Companion.SessionAdData).checked = true
                        sessionAdapter.notifyItemChanged(position)
                    }
                    reportSessionEvent(data.adBean?.id ?: 0L)
                    // A missing skip link is passed as an empty string. The resumeRefresh flag
                    // makes the next onResume reload the ad immediately.
                    ServiceLocator.AxisService.getService(IUriService::class.java)?.handlerUriWithParam(data.adBean?.skipLink ?: "")
                    resumeRefresh = true
                }
                6 -> {
                    // Without an attached activity, no dialog or event is sent.
                    val currentActivity = activity ?: return@setOnItemClickListener
                    CommonDialog.Builder()
                        .setTitle(getString(com.dorvarex.velsanor.framework.R.string.customer_service_question_title))
                        .setContent(getString(com.dorvarex.velsanor.framework.R.string.report_jump_kefu_guide_contact))
                        // the dialog's cancel button has this grey (#666666) already
                        .setCancelText(getString(com.dorvarex.velsanor.framework.R.string.customer_service_question_cancel))
                        .setConfirmListener { }
                        .setCancelListener { }
                        .build()
                        .show(this)
                    ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                        "514028", "0001", "0"
                    )
                }
                7 -> {
                    // Opens the group square. The last event argument is "1" for male users and
                    // "2" otherwise.
                    ServiceLocator.AxisService.getService(IGroupNavigationService::class.java)
                        ?.toSquareActivity(requireContext())
                    ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                        "515003", "0001", "2", if (isCurrentUserMale()) "1" else "2"
                    )
                }
                8 -> {
                    val sessionData = sessionAdapter.getItemData(position)
                    Logger.info(TAG, "click sessionData:$sessionData ")
                    // Only a FamilySessionData row opens its group chat by channelId.
                    if (sessionData is FamilySessionData) {
                        ServiceLocator.AxisService.getService(IGroupNavigationService::class.java)
                            ?.gotoGroupChatActivity(requireActivity(), sessionData.session.channelId)
                    }
                }
                10 -> {
                    // Type 10 covers shared top items; the inner type chooses between the online
                    // notice screen and the official chat.
                    val commonData = sessionAdapter.getItemData(position) as? CommonTopItemData
                    when (commonData?.type) {
                        ImCommonListItemType.TYPE_ONLINE_NOTICE -> {
                            activity?.startActivity(Intent(activity, OnlineNoticeActivity::class.java))
                            ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                                "30201",
                                "0016", ServiceLocator.AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender.toString()
                            )
                        }
                        ImCommonListItemType.TYPE_OFFICIAL -> {
                            val officialUid = viewModel?.getOfficialUid() ?: 0L
                            Logger.info(TAG, "to officialUid:$officialUid")
                            // No chat is opened until the model has a positive official uid.
                            if (officialUid <= 0) return@setOnItemClickListener
                            ChatActivity.launch(
                                activity,
                                officialUid,
                                if (isFromDialog) ChatFrom.ROOM_DIALOG else ChatFrom.SESSION
                            )
                        }
                        else -> {
                        }
                    }
                }
                11 -> {
                    startActivity(Intent(activity, AiAutoChatSessionActivity::class.java))
                    val data = sessionAdapter.getItemData(position) as? IMAiAutoChatData
                    // Status 3 is reported as "1", any other or missing status as "2".
                    ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                        "210001", "0001",
                        if (data?.status == 3) "1" else "2"
                    )
                }
                else -> {}
            }
        }

        sessionAdapter.setOnItemLongClickListener { _, _, position ->
            Logger.info(TAG, "setOnItemLongClickListener() position: $position")
            // Same bounds guard as the click listener.
            if (position >= sessionAdapter.getItemCount() || position < 0) {
                Logger.info(TAG, "[setOnItemLongClickListener] position数组越界$position ${sessionAdapter.getItemCount()}")
                return@setOnItemLongClickListener
            }
            val listItemData = sessionAdapter.getItemData(position)
            // Only real sessions can be deleted; the repository deletes after the user confirms.
            if (listItemData is SessionWithUsers) {
                CommonDialog.Builder()
                    .setContent(getString(com.dorvarex.velsanor.framework.R.string.im_delete_chat_session))
                    .setConfirmListener {
                        IMDataRepository.deleteSession(listItemData.session)
                    }
                    .build()
                    .show(this)
            }
        }

        sessionAdapter.setOnItemChildClickListener { adapter, view, position ->
            Logger.info(TAG, "onItemChildClick $position")
            when (view.id) {
                // Closing the tip hides it on this row and stores the time under the same per-user
                // key, so shouldShowDeleteTips stays false for the next 48 hours.
                R.id.im_close_delete_tips -> {
                    adapter.getItemData(position)?.also{
                        val sessionWithUsers = it as SessionWithUsers
                        Logger.info(TAG, "onItemChildClick ${sessionWithUsers.user?.nickname}")
                        sessionWithUsers.showDeleteSessionTips = false
                        sessionAdapter.notifyItemChanged(position)
                        val key = String.format("delete_session_last_close_time_%s", AccountManager.getLoggedInUserId().toString())
                        CommonPref.instance().putLong(key, System.currentTimeMillis())
                    }
                }
                R.id.tv_group_chat_session_apply -> {
                    adapter.getItemData(position)?.also{
                        Logger.info(TAG, "onItemChildClick apply item:$it")
                        if(it is FamilySessionData){
                            ServiceLocator.AxisService.getService(IGroupNavigationService::class.java)
                                ?.toApplyManagerActivity(requireActivity())
                        }
                    }
                }
            }
        }
        // New paging data rebuilds the headers without scrolling to the top.
        viewModel?.sessionListData?.observe(this) {
            updateListItemData(false)
            Logger.info(TAG, "sessionListData size= ${sessionAdapter.getItemCount()}")
        }
        viewModel?.fakeAdLiveData?.observe(this) {
            updateListItemData()
        }
        // The visitor header reads its counts when bound, so redrawing the first VisitRecordData
        // row in the first ten positions is enough.
        viewModel?.visitRecordData?.observe(this) {
            for (i in 0 until sessionAdapter.getItemCount().coerceAtMost(10)) {
                if (sessionAdapter.getItemData(i) is VisitRecordData) {
                    sessionAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
        viewModel?.customerServiceLiveData?.observe(this) {
            updateListItemData()
        }
        viewModel?.groupChatEnterLiveData?.observe(this) {
            updateListItemData()
        }
        // The coroutine hops from Default back to Main, so the full redraw always runs on the main
        // thread.
        viewModel?.unreadChanged()?.observe(this) {
            lifecycleScope.launch(Dispatchers.Default) {
                withContext(Dispatchers.Main) {
                    sessionAdapter.notifyDataSetChanged()
                }
            }
        }
        // Patches only the apply count of the family header already shown; if none is within the
        // first ten positions, nothing changes.
        viewModel?.getGroupChatApplyNum()?.observe(this) { applyNum ->
            for (i in 0 until sessionAdapter.getItemCount().coerceAtMost(10)) {
                if (sessionAdapter.getItemData(i) is FamilySessionData) {
                    if (EnvSettings.isNotProduct()) Logger.info(TAG, "session applyNum:$applyNum")
                    sessionAdapter.updateItem(i, 0) {
                        if (it is FamilySessionData) it.applyNum = applyNum
                    }
                    return@observe
                }
            }
        }
        // A null session triggers a full rebuild, in which showFamilySessionEntry adds nothing.
        viewModel?.getFamilySessionLiveData()?.observe(this) { familySession ->
            if (familySession == null) {
                updateListItemData()
                return@observe
            }
            // When a family header exists, it is updated in place with the new session, keeping
            // its current applyNum, instead of rebuilding every header.
            for (i in 0 until sessionAdapter.getItemCount().coerceAtMost(10)) {
                val sessionData = sessionAdapter.getItemData(i)
                if (sessionData is FamilySessionData) {
                    Logger.info(TAG, "session groupChatUpdate new:$familySession old:$sessionData")
                    sessionAdapter.updateItem(i, 1) {
                        if (it is FamilySessionData) {
                            it.session = familySession
                            it.applyNum = (sessionData).applyNum
                        }
                    }
                    return@observe
                }
            }
            // No family header was found in the first ten positions, so a rebuild is needed to add
            // one.
            updateListItemData()
        }
        // Called once at the end of setup; the returned uid is not used here.
        viewModel?.getOfficialUid()
    }

    private fun showAdvertiseEntry() {
        val advertiseData = viewModel?.fakeAdLiveData?.value ?: return
        Logger.info(TAG, "session advertise item $advertiseData.")
        // Ad data without an adBean adds no header.
        if (advertiseData.adBean == null) return
        sessionAdapter.addHeader(advertiseData)
    }

    private fun showCustomerServiceEntry() {
        val customerServiceData = viewModel?.customerServiceLiveData?.value ?: return
        Logger.info(TAG, "session customer service enter")
        // The header is added only when the server flag showImTabEntrance is true; a null
        // customerService counts as false.
        if (customerServiceData.customerService?.showImTabEntrance == true) {
            sessionAdapter.addHeader(customerServiceData)
        }
    }

    private fun showGroupChatSquareEntry() {
        val data = viewModel?.groupChatEnterLiveData?.value ?: return
        Logger.info(TAG, "session groupChatSquare show :${data.show}")
        if (data.show) {
            sessionAdapter.addHeader(data)
        }
    }

    /**
     * Grid style only; the entry reads its unread count from getTopOfficialItemData, which the
     * official-count observer updates.
     */
    private fun showOfficialSessionEntry() {
        if (FlavorDiffConfigUtils.isListEntranceStyle()) return
        val data = viewModel?.getTopOfficialItemData() ?: return
        Logger.info(TAG, "official session enter")
        sessionAdapter.addHeader(data)
    }

    /**
     * The list style uses a plain linear list. The grid style puts the top entries in cells and
     * gives every later row the full width.
     */
    private fun setupLayoutManager() {
        if (FlavorDiffConfigUtils.isListEntranceStyle()) {
            rv_all_session.layoutManager = LinearLayoutManagerWrapper(requireContext())
        } else {
            val showOnlineNoticeEntrance = ServiceLocator.AxisService.getService(IIMChatService::class.java)?.showOnlineNoticeEntrance().isTrue()
            // Male users get 2 or 3 columns and others 3 or 4, depending on whether the online
            // notice entry is shown.
            val spanCountVal = if (isCurrentUserMale()) {
                3 + if (showOnlineNoticeEntrance) 0 else -1
            } else {
                3 + if (showOnlineNoticeEntrance) 1 else 0
            }
            spanCount = spanCountVal
            Logger.info(TAG, "setLayoutManager $spanCountVal")
            val layoutManager = GridLayoutManager(context, spanCountVal)
            // The lookup reads the spanCount field on each call, which matches the new grid
            // because the field is set first. With 4 columns, positions 0 to 3 share one row and
            // position 4 onward span all 4.
            val sessionSpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position < spanCount) 1 else spanCount
                }
            }
            layoutManager.setSpanSizeLookup(sessionSpanSizeLookup)
            rv_all_session.layoutManager = layoutManager
        }
    }

    private fun showVisitRecordEntry() {
        // Added whenever the model returns visitor data; there is no further condition.
        val data = viewModel?.getVisitRecordItemData() ?: return
        Logger.info(TAG, "session visit record enter")
        sessionAdapter.addHeader(data)
    }

    /**
     * The viewReady guard runs the whole model setup once per view. onIMOpenEvent clears it on
     * close, so a reconnect loads again.
     */
    fun loadSessionData() {
        if (!viewReady) {
            Logger.info(TAG, "loadData 第一次页面真实展示才请求数据")
            viewReady = true
            viewModel?.apply {
                IMDataRepository.checkUserInfo()
                getSessionListData()
                refreshUnresponseData()
                // Called inside apply, but it refers to this fragment's own method, so the ad
                // query still depends on the fragment being visible.
                requestSessionData(isVisible)
                getCustomerServiceData()
                initGroupChatEnter()
                observeRecentVisitors(this@AllSessionFragment)
                getBannerItemData()
                checkDeleteSession(isFromDialog)
            }
        }
    }

    /**
     * The ad query runs only when visible; a null immediately counts as false.
     */
    fun requestSessionData(isVisibleToUser: Boolean, immediately: Boolean? = false) {
        if (isVisibleToUser) {
            viewModel?.querySessionItemAd(immediately ?: false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String) {
        // Before resume there are no meaningful rows, so nothing is redrawn.
        if (isResumed) {
            val start =
                (rv_all_session?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            val end = (rv_all_session?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
            // Each visible row is redrawn with a FragmentVisibleHint payload, so holders can react
            // to the visibility change without a full rebind.
            for (i in start..end) {
                sessionAdapter.notifyItemChanged(i, FragmentVisibleHint(isVisibleToUser))
            }
        }
    }

    @MessageBinding
    fun onLogoutEvent(evt: EmptyEvent) {
        // Resets the ad-clicked state so the next account starts with it unset.
        viewModel?.setAdClicked(false)
    }

    @MessageBinding
    fun onOneKeyProtectSwitchEvent(evt: OneKeyProtectSwitchEvent) {
        // The toggle waits until the fragment is resumed. A null value counts as false, so the
        // first event sets true, and the observer in initData rebuilds the headers.
        lifecycleScope.launchWhenResumed {
            Logger.info(TAG, "onOneKeyProtectSwitchEvent ")
            viewModel?.oneKeyProtectSwitch()?.apply {
                value = !(value ?: false)
            }
        }
    }

    @MessageBinding
    fun onUnRecvReplyFragmentFinishEvent(evt: UnRecvReplyFragmentFinishEvent) {
        lifecycleScope.launchWhenResumed {
            Logger.info(TAG, "onUnRecvReplyFragmentFinishEvent ${viewReady}")
            // Before the first load there is no unresponse entry to refresh.
            if (viewReady) {
                viewModel?.refreshUnresponseData()
            }
        }
    }

    /**
     * Missing texts become empty strings, and the dialog is queued through BaseActivity; it is not
     * shown when the context is not a BaseActivity.
     */
    private fun showDeleteSessionDialog(title: String?, content: String?) {
        (context as? BaseActivity)?.showDialogInQueue(DeleteTimeoutSessionTipsDialog.newInstance(title ?: "", content ?: ""))
    }

    /**
     * Converts minutes to milliseconds before subtracting. For example, 1,440 minutes gives now
     * minus 86,400,000 ms, so sessions idle for more than a day qualify.
     */
    private fun calcDeleteTimeThreshold(config: TimeoutSessionConfig): Long =
        System.currentTimeMillis() - 60 * 1000L * config.getDeleteLongTimeTipsMinute()
}
