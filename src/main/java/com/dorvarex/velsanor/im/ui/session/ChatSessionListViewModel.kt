/*
 * Backs the chat session list screen: it builds two paged session lists (all sessions and intimate
 * sessions) and publishes them, along with top items, banners, visitor records, ads and tips,
 * through LiveData fields that the UI observes. It registers with the Sly event bus when built and
 * unregisters in onCleared; unicast handlers feed intimacy, guard and recommendation updates into
 * the repositories or into a queue of uids. Several network syncs are throttled by timestamps kept
 * in fields or preferences, and the paged ones (user login status, guard relations) request their
 * next page from inside the previous page's callback. Idle-session cleanup merges four
 * config-driven repository queries and deletes the union in one call. The intimate list keeps the
 * unfiltered paging data in pagingData, so the filter can be switched without reloading.
 */
package com.dorvarex.velsanor.im.ui.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dorvarex.velsanor.im.ui.session.markAllRead as markAllUnreadSessionsRead
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.velsanor.proto.nano.FindYouRelation
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.relation.nano.Guard
import com.velsanor.proto.svc.implay.nano.Implay
import com.dorvarex.velsanor.commonresource.bean.VipConfig
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.AnitFraudTip
import com.dorvarex.velsanor.framework.kv.KvStore
import com.dorvarex.velsanor.framework.onlinestate.OnlineStateManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.impl.VipGuideRepository
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.dialog.SpecialFateDialog
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.ui.session.data.CommonTopItemData
import com.dorvarex.velsanor.im.ui.session.data.IMAiAutoChatData
import com.dorvarex.velsanor.im.ui.session.data.IMBannerData
import com.dorvarex.velsanor.im.ui.session.data.UnresponseData
import com.dorvarex.velsanor.im.ui.session.data.VisitRecordData
import com.dorvarex.velsanor.im.ui.session.holder.SessionAdItemHolder
import com.dorvarex.velsanor.im.ui.unresponsechecktimer.IMTabConfig
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.norvino.voicegroup.api.IGroupChatConfigureService
import app.auth.AccountManager
import app.chat.data.CustomerServiceData
import app.chat.data.GroupChatSquareData
import app.log2.Log2
import app.vip2.isCurrentUserMale
import event2.EmptyEvent
import event2.UserUnoEvent
import family.FamilySession
import prefs.CommonPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.util.CommonPref
import tv.athena.util.AppContext
import trycatch.TryCatchUtils
import unicast.UnicastEvent

class ChatSessionListViewModel : ViewModel() {

    /**
     * Copied into every SessionAdData that querySessionItemAd builds; nothing in this class sets
     * it.
     */
    var isDisplaySpecialFate = false

    /**
     * Latest unfiltered intimate-list PagingData; updateIntimateSessionListData derives the
     * published list from it, so toggling the filter needs no reload.
     */
    var pagingData: PagingData<SessionWithUsers>? = null

    /**
     * Throttle timestamp for syncIntimateSessionUserLoginStatus; the logout event resets it to 0,
     * so the first sync after logging in again is never skipped.
     */
    private var lastLoginSyncTime = 0L

    /**
     * Collector job of the intimate Pager; it is cancelled and replaced on each load so that only
     * one collector writes pagingData.
     */
    var intimateListJob: Job? = null

    /**
     * Loaded on demand in checkVipTopSession. While it is null, the same-day cap in
     * showSessionTopTipsDialog falls back to -1, so no repeat on the same day passes.
     */
    private var vipConfig: VipConfig? = null

    /**
     * Written only by switchIsOrderByIntimate.
     */
    var isOrderByIntimate = false
        private set

    /**
     * Throttle timestamp for syncAllSessionUserStatus, kept apart from lastLoginSyncTime so the
     * two syncs don't block each other.
     */
    private var lastSyncUserStatusTime = 0L

    /**
     * When true, the intimate list only shows visible users whose status is in userStatusFilter.
     */
    private var intimateSessionFilter = false

    /**
     * Cached official account uid; 0 means it is not resolved yet.
     */
    private var officialUid = 0L

    /**
     * Set on the first checkDeleteSession call and never cleared, so the cleanup is attempted at
     * most once per ViewModel instance.
     */
    private var deleteChecking = false

    /**
     * Time of the last non-null masked-user response, kept in memory; it enforces the short
     * minimum gap in checkMaskedUserInfo.
     */
    var lastFetchMaskedUserTime = 0L

    private var lastAdFetchTime = 0L

    /**
     * Collector job of the all-sessions Pager; it is cancelled before each reload.
     */
    private var sessionListJob: Job? = null

    /**
     * 300,000 ms, which is 5 minutes, between ad fetches unless a fetch is forced.
     */
    private val adFetchIntervalMs = 300_000L

    /**
     * Paged list of all sessions; each emission of the Pager flow replaces it.
     */
    val sessionListData = SafeLiveData<PagingData<SessionWithUsers>>()
    val bannerLiveData = SafeLiveData<IMBannerData>()
    val switchLiveData = SafeLiveData<Boolean>(false)
    val visitRecordData = SafeLiveData<VisitRecordData>(VisitRecordData("", 0, arrayOf<VelsanorUser.UserInfo>()))
    val groupChatEnterLiveData = SafeLiveData<GroupChatSquareData>(GroupChatSquareData(false))
    /**
     * Private; getTopOfficialItemData recreates the default if the value has become null.
     */
    private val topOfficialSessionData = SafeLiveData<CommonTopItemData>(CommonTopItemData(FlavorDiffConfigUtils.ImCommonListItemType.TYPE_OFFICIAL, 0))
    private val topOnlineNoticeData = SafeLiveData<CommonTopItemData>(CommonTopItemData(FlavorDiffConfigUtils.ImCommonListItemType.TYPE_ONLINE_NOTICE, 0))
    /**
     * Rebuilt on each refreshUnresponseData call.
     */
    private var unresponseData = UnresponseData(false, 0)
    val intimateSessionListData = SafeLiveData<PagingData<SessionWithUsers>>()
    val unReadOnlyLiveData = SafeLiveData<Boolean>(false)
    val fakeAdLiveData = SafeLiveData<SessionAdItemHolder.Companion.SessionAdData>()

    /**
     * User statuses kept by the intimate session filter.
     */
    val userStatusFilter = arrayOf(0, 2)
    /**
     * Stored sort preference, read in init; switchIsOrderByIntimate falls back to it when no
     * ordering is forced.
     */
    val isOrderByIntimateLiveData = SafeLiveData<Boolean>(false)
    val intimateSessionCountLiveData = SafeLiveData<Int>()
    val maskedUserInfoLiveData = SafeLiveData<VelsanorLiveplay.CheckMaskedUserInfoResp>()
    val vipSessionTopGuideLiveData = SafeLiveData<VipGuideRepository.VipSessionTopGuideInfo>()
    val customerServiceLiveData = SafeLiveData<CustomerServiceData>()
    val imTabTipLiveData = SafeLiveData<Implay.GetImTabTipResp>()
    val copyWritingConfigLiveData = SafeLiveData<Boolean>()
    val emptyViewVisibleLiveData = SafeLiveData<Boolean>()
    val refreshFinishedLiveData = SafeLiveData<Boolean>()
    val chargeFreeTipLiveData = SafeLiveData<Boolean>()

    /** True while a large batch of idle sessions is being deleted (the list shows a loading tip). */
    val showTipLiveData = SafeLiveData<Boolean>()

    /** True when the chat tab should show its tip about automatically deleted sessions. */
    val imTabTipVisibleLiveData = SafeLiveData<Boolean>()

    /** True when the user's total recharge reached the anti-fraud tip's amount (the tip is due). */
    val familyLiveData = SafeLiveData<Boolean>()

    /** Flipped by the one-key-protect switch event; the list redraws its entries on each change. */
    private val oneKeyProtectSwitchLiveData = SafeLiveData<Boolean>()

    /**
     * Per-user keys in this store are prefixed with the logged-in uid, so the flags of one account
     * don't carry over to another.
     */
    private val shared: KvStore by lazy {
        KvStore()
    }

    /**
     * Runs after the fields declared above it and before pageSize, excellentUids and mainHandler,
     * so it must only touch earlier fields.
     */
    init {
        Sly.register(this)
        // If the preferences object is null, the value is null, and switchIsOrderByIntimate then
        // treats it as false.
        isOrderByIntimateLiveData.value = CommonPreferences.getOrCreate()?.getBoolean("isOrderByIntimate", false)
    }

    /**
     * Read once at construction; queryUserLoginStatus splits its requests into batches of this
     * size.
     */
    internal var pageSize: Int = OnlineStateManager.getQueryPageSize2()

    /**
     * Queue of recommended uids, added to by the excellentRecommend unicast, consumed from the
     * front by showSpecialFateDialogNeed and cleared on local logout.
     */
    private val excellentUids = ArrayList<Long>()

    /**
     * Used to run the dialog work on the main thread whatever thread the unicast arrives on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Page budget for the GUARDME list; syncGuardRelation resets it by gender, and each request
     * issued uses up one page.
     */
    var guardMeRemaining = 3
    private var guardMePage = 1

    /**
     * Page budget for the MEGUARD list, requested only after the GUARDME budget reaches 0.
     */
    var meGuardRemaining = 3
    private var meGuardPage = 1

    internal val tipSpPrefix = "sp_show_anit_frand_tip_"

    /**
     * Set back to true on login and after a recharge unicast, so the anti-fraud tip is checked
     * again.
     */
    var needAntiFraudTip = true

    /**
     * Loaded from app config on first access; null when the config has no such object.
     */
    internal val anitFraudTip: AnitFraudTip? by lazy {
        AppConfigV2.getObject(AppConfigKey.ANIT_FRAUD_TIP, AnitFraudTip::class.java)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
    }

    /**
     * After a login, the guard flags are synced again from page 1 and the anti-fraud tip is
     * checked again.
     */
    @MessageBinding
    fun onLoginEvent(event: UserUnoEvent) {
        syncGuardRelation()
        needAntiFraudTip = true
    }

    /**
     * Each branch matches one server and function name pair; a parse failure is logged and
     * dropped, so one bad payload doesn't stop the other branches.
     */
    @MessageBinding(scheduler = 0)
    fun onServiceUnicast(event: UnicastEvent) {
        if (event.serverName == "relation" && event.funcName == "updateUserIntimacyUnicast") {
            try {
                val rsp =
                    FindYouRelation.UpdateUserIntimacyUnicast.parseFrom(event.data)
                Log2.info(
                    TAG,
                    "updateUserIntimacyUnicast,rsp:$rsp"
                )
                rsp?.userIntimacy?.let {
                    // The repository update runs on the IO dispatcher, off the event thread.
                    viewModelScope.launch(Dispatchers.IO) {
                        updateSessionIntimacy(it)
                    }
                }

            } catch (e: Exception) {
                Log2.errorWithThrowable(
                    TAG,
                    "parse RecentVisitorUnicast fail",
                    e
                )
            }
        }
        if (event.serverName == "notice" && event.funcName == "excellentRecommendUniCast") {
            try {
                val rsp =
                    VelsanorNotice.ExcellentRecommendUniCast.parseFrom(event.data)
                Log2.info(
                    "ChatBusinessViewModel",
                    "excellentRecommendUniCast $rsp"
                )
                rsp?.let {
                    // The uid is queued first; if the top activity is not the main activity, no
                    // dialog opens now and the uid stays queued for a later
                    // showSpecialFateDialogNeed call.
                    excellentUids.add(it.uid)
                    BasicConfig.getNotDestroyedTopActivity()?.let {
                        val homeSvc = ServiceLocator.getService(IHomeService::class.java)
                        if (homeSvc?.isMainActivityClass(it) == true) {
                            showSpecialFateDialogNeed(it)
                        }
                    }
                }
            } catch (e: Exception) {
                Log2.errorWithThrowable(
                    TAG,
                    "parse excellentRecommendUniCast fail",
                    e
                )
            }
        }

        if (event.serverName == "relation" && event.funcName == "guardStatusUpdateUnicast") {
            try {
                val rsp = Guard.GuardStatusUpdateUnicast.parseFrom(event.data)
                rsp?.let {
                    Log2.info("ChatBusinessViewModel", "guardStatusUpdateUnicast $rsp")
                    // Only the uid that differs from the logged-in user is passed on, so the other
                    // party's session is marked guarded.
                    val updateUids = listOf(it.targetUid, it.uid).filter { uid ->
                        uid != AccountManager.getLoggedInUserId()
                    }
                    IMDataRepository.upDataGuardStatus(ArrayList(updateUids), true)
                }
            } catch (e: Exception) {
                Log2.errorWithThrowable(
                    TAG,
                    "parse guardStatusUpdateUnicast fail",
                    e
                )
            }
        }
        // The family entrance visibility is queried again from the server.
        if (event.serverName == "imPlay" && event.funcName == "familyEntranceRefreshUnicast") {
            initGroupChatEnter()
        }

        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            Log2.info(TAG, "has recharge behave check show anit fraud tip")
            needAntiFraudTip = true
        }
    }

    /**
     * Gathers sessions from four rules, each gated by its own enable flag in the config, and
     * deletes their union in one repository call. If the config is missing, nothing is deleted,
     * but deleteChecking stays set.
     */
    fun checkDeleteSession(isFromDialog: Boolean) {
        Log2.info(TAG, "checkDeleteSession:$isFromDialog")
        if (deleteChecking) return
        deleteChecking = true
        val timeoutSessionConfig = AppConfigV2.getObject(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)
        timeoutSessionConfig?.let { config ->
            Log2.info(
                TAG,
                "checkDeleteSession = $config"
            )

            TryCatchUtils.tryCatch({
                viewModelScope.launch(Dispatchers.IO) {
                    val timeoutSessions = deleteTimeoutSessions(config)
                    val tooLowSessions = deleteTooLow(config).orEmpty()
                    val notReceiveReplySessions = deleteNotReceiveReplySessions(config)
                    val meNotReply = deleteMeNotReplySessions(config)
                    // toSet drops entries that are equal under Session's equals, so a session that
                    // two rules match is passed once; for example, [A, B] from timeout plus [B]
                    // from low intimacy gives [A, B].
                    val needDelete = timeoutSessions
                        .plus(tooLowSessions)
                        .plus(notReceiveReplySessions)
                        .plus(meNotReply)
                        .toSet().toList()

                    Log2.info(
                        TAG,
                        "checkDeleteSession $isFromDialog needDelete ${needDelete.size}"
                    )

                    if (needDelete.isEmpty()) {
                        return@launch
                    }
                    IMDataRepository.deleteSessions(needDelete)
                }
            })
        }
    }

    /**
     * Only for a logged-in female user, and at most one server query per calendar day per uid,
     * judged by the server time from IUserService.
     */
    fun getImTabTip() {
        val userService = ServiceLocator.getService(IUserService::class.java)
        if (userService?.currentIsFemale().isTrue() && AccountManager.getLoggedInUserId() != 0L) {
            val lastShowTime = shared.getLong("${AccountManager.getLoggedInUserId()}_show_im_tab_tips_timestamp", 0L)
            val nowTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: 0L
            // A stored time of 0 means the tip was never queried; otherwise a query is made only
            // on a different day from the last one.
            if (lastShowTime == 0L || (lastShowTime != 0L && !TimeUtils.isSameDay(lastShowTime, nowTime))) {
                Log2.info(TAG, "getImTabTip queryImTabTips")
                viewModelScope.launch(Dispatchers.IO) {
                    ChatRepository.getImTabTip().data?.let { resp ->
                        Log2.info(TAG, "getImTabTip queryImTabTips resp")
                        if (resp.show) {
                            imTabTipLiveData.value = resp
                        }
                        // Stored after any non-null response, even when show is false, so the
                        // query is not repeated that day.
                        shared.putLong(
                            "${AccountManager.getLoggedInUserId()}_show_im_tab_tips_timestamp",
                            ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: 0L
                        )
                    }
                }
            }
        }
    }

    /**
     * Pages through the GUARDME rank list and then the MEGUARD list, 40 uids per page, and marks
     * the uids on each page as guarded. The recursion goes on only from a callback with a true
     * result; a failed page ends the whole chain, including the MEGUARD pass.
     */
    private fun syncGuardRelationInner() {
        if (guardMeRemaining > 0) {
            ChatRepository.queryGuardRankList(
                IIMChatService.GuardRank.GUARDME,
                guardMePage,
                40
            ) { result, rankItems, _, _ ->
                if (result) {
                    if (rankItems.isNotEmpty()) {
                        IMDataRepository.upDataGuardStatus(ArrayList(rankItems.map { it.uid }), true)
                    } else {
                        // An empty page means that list is exhausted, so its budget drops to 0 and
                        // the next recursion moves on to the other list.
                        guardMeRemaining = 0
                    }
                    syncGuardRelationInner()
                }
            }
            // The budget and page advance as soon as the request is issued; the callback's
            // recursion uses these values for the next page.
            guardMeRemaining--
            guardMePage++
        } else if (meGuardRemaining > 0) {
            ChatRepository.queryGuardRankList(
                IIMChatService.GuardRank.MEGUARD,
                meGuardPage,
                40
            ) { result, rankItems, _, _ ->
                if (result) {
                    if (rankItems.isNotEmpty()) {
                        IMDataRepository.upDataGuardStatus(ArrayList(rankItems.map { it.uid }), true)
                    } else {
                        meGuardRemaining = 0
                    }
                    syncGuardRelationInner()
                }
            }
            meGuardRemaining--
            meGuardPage++
        }
        Log2.info(TAG, "start syncGuardRelationInner")
    }

    /**
     * Recreates the empty default if the value was cleared, so callers always get an object.
     */
    fun getVisitRecordItemData(): VisitRecordData {
        if (visitRecordData.value == null) {
            visitRecordData.value = VisitRecordData("", 0, arrayOf<VelsanorUser.UserInfo>())
        }
        return visitRecordData.value!!
    }

    /**
     * On code 0, the current AI auto-chat item is changed in place (status 3 when opened, 2 when
     * closed) and posted again. A non-zero code shows the server message as a toast, and a null
     * response does nothing.
     */
    suspend fun operateAiSwitch(open: Boolean) {
        Log2.info(
            TAG,
            "operateAiSwitch $open"
        )
        val setAiSwitchRsp = ChatRepository.setAiSwitch(open).data
        if (setAiSwitchRsp != null) {
            if (setAiSwitchRsp.code == 0) {
                // Called without request, so this lookup does not start another server fetch.
                getAiAutoChatItemData().value?.let {
                    it.status = if (open) 3 else 2
                    getAiAutoChatItemData().postValue(it)
                }
            } else {
                ToastUtil.showShortToast(setAiSwitchRsp.message)
            }
        }
    }

    /**
     * Refreshes the online status of the users shown up to lastVisiblePos, at most once per query
     * interval from OnlineStateManager (seconds times 1000).
     */
    fun syncAllSessionUserStatus(sessions: ItemSnapshotList<DifferData>, lastVisiblePos: Int) {
        val interval = System.currentTimeMillis() - lastSyncUserStatusTime
        if (interval < OnlineStateManager.getQueryInterval2() * 1000) {
            Log2.info(
                TAG,
                "syncAllSessionUserStatus请求太频繁了，${OnlineStateManager.getQueryInterval2()}s内最多同步一次"
            )
            return
        }
        // Set before the query starts, so a failed query still blocks the next one for the whole
        // interval.
        lastSyncUserStatusTime = System.currentTimeMillis()
        Log2.debug(
            TAG,
            "syncAllSessionUserStatus size=${sessions.size} lastVisiblePos=$lastVisiblePos"
        )
        val userStatusList: List<User> = ArrayList()
        viewModelScope.launch(Dispatchers.IO) {
            // take(lastVisiblePos + 1) keeps the items from the top down to the last visible one;
            // for example, 9 keeps 10 items. Items that are not sessions, and sessions without a
            // user, are skipped.
            val targetUsers = sessions.items
                .take(lastVisiblePos + 1)
                .filterIsInstance<SessionWithUsers>()
                .mapNotNull { it.user }
            queryUserLoginStatus(targetUsers, userStatusList)
        }
    }

    /**
     * The observer is tied to lifecycleOwner. The existing VisitRecordData is changed in place and
     * assigned back, so observers fire; a null response resets it to no visitors. If the value is
     * null, nothing changes.
     */
    fun observeRecentVisitors(lifecycleOwner: LifecycleOwner) {
        ServiceLocator.getService(IIMChatService::class.java)?.getVisitorLiveData()?.observe(
            lifecycleOwner,
            Observer<VelsanorUser.GetRecentVisitorsTipsResp?> { resp ->
                resp?.let {
                    val value = visitRecordData.value
                    value?.unReadSum = it.size
                    value?.visiter = it.userInfos.getOrNull(0)?.nickName ?: ""
                    value?.users = it.userInfos
                    visitRecordData.value = value
                } ?: run {
                    val value = visitRecordData.value
                    value?.unReadSum = 0
                    value?.visiter = ""
                    value?.users = arrayOf<VelsanorUser.UserInfo>()
                    visitRecordData.value = value
                }
            }
        )
    }

    /**
     * Passing true forces ordering by intimacy; passing false falls back to the stored preference.
     * For example, false with a stored true still gives true. A given session is also written back
     * through the repository.
     */
    fun switchIsOrderByIntimate(z: Boolean, session: Session? = null) {
        isOrderByIntimate = if (z) z else isOrderByIntimateLiveData.value == true
        session?.let {
            IMDataRepository.updateSessions(arrayOf(it))
        }
        Log2.info(
            TAG,
            "switchIsOrderByIntimate $z isOrderByIntimate$isOrderByIntimate"
        )
    }

    /**
     * Same interval gate as syncAllSessionUserStatus, but with its own timestamp; it covers every
     * intimate session in the database that has a user, not just the visible rows.
     */
    fun syncIntimateSessionUserLoginStatus() {
        val interval = System.currentTimeMillis() - lastLoginSyncTime
        if (interval < OnlineStateManager.getQueryInterval2() * 1000) {
            Log2.info(
                TAG,
                "syncIntimateSessionUserLoginStatus请求太频繁了，${OnlineStateManager.getQueryInterval2()}s内最多同步一次"
            )
            return
        }
        lastLoginSyncTime = System.currentTimeMillis()
        val intimateUserStatusMap: List<User> = ArrayList()
        viewModelScope.launch(Dispatchers.IO) {
            val users = IMDataRepository.getIntimateSessionList().orEmpty()
                .filter { it.user != null }
                .map { it.user!! }
                .toMutableList()
            queryUserLoginStatus(users, intimateUserStatusMap)
        }
    }

    /**
     * Returns an empty list when the rule is disabled or the repository returns null.
     */
    internal suspend fun deleteTimeoutSessions(config: TimeoutSessionConfig): List<Session> {
        if (!config.deleteLongTimeSessionEnable) return ArrayList()
        Log2.info(
            TAG,
            "checkDeleteSession deleteTimeoutSessions minute:${config.deleteLongTimeMinute}"
        )
        val timeoutSessions = IMDataRepository.getTimeoutSessions(
            config.deleteLongTimeMinute,
            config.deleteLongTimeIntimacy).orEmpty()
        Log2.info(
            TAG,
            "checkDeleteSession deleteTimeoutSessions size ${timeoutSessions.size}"
        )
        return timeoutSessions
    }

    /**
     * Caps how often the top-session guide appears per user per day. The date key holds the time
     * of the day's first show, and the count key holds how many shows happened that day. On a new
     * day the count restarts at 1; on the same day a show needs count <
     * session_top_guide_show_time_per_day. With a cap of 2, the first and second shows pass and
     * the third is blocked.
     */
    private fun showSessionTopTipsDialog(info: VipGuideRepository.VipSessionTopGuideInfo) {
        val showDateKey = String.format("MSG_SESSION_TOP_GUIDE_SHOW_DATETIME_%s", AccountManager.getLoggedInUserId().toString())
        val lastShowTime = CommonPref.instance().getLong(showDateKey, 0L)
        val currentTime = System.currentTimeMillis()
        val isSameDay = TimeUtils.isSameDay(lastShowTime, currentTime)
        val showTimeKey = String.format("MSG_SESSION_TOP_GUIDE_SHOW_TIME_%s", AccountManager.getLoggedInUserId().toString())
        Log2.info(TAG, "checkVipTopSession isSameDay:$isSameDay")
        if (!isSameDay) {
            CommonPref.instance().putLong(showDateKey, currentTime)
            CommonPref.instance().putLong(showTimeKey, 1L)
            Log2.info(TAG, "checkVipTopSession showTipsDialog")
            // The caller runs this on the IO dispatcher, so the LiveData is set from a Main
            // coroutine.
            viewModelScope.launch(Dispatchers.Main) {
                vipSessionTopGuideLiveData.value = info
            }
        } else {
            val showTime = CommonPref.instance().getLong(showTimeKey, 0L)
            Log2.info(TAG, "checkVipTopSession showTime:$showTime")
            if (showTime < (vipConfig?.session_top_guide_show_time_per_day ?: -1)) {
                Log2.info(TAG, "checkVipTopSession showTipsDialog")
                CommonPref.instance().putLong(showTimeKey, showTime + 1L)
                viewModelScope.launch(Dispatchers.Main) {
                    vipSessionTopGuideLiveData.value = info
                }
            }
        }
    }

    /**
     * Clears the service's visitor state, then requests the recent visitors again.
     */
    fun clearRecentVisitorsTips() {
        Log2.info(TAG, "clearRecentVisitorsTips")
        ServiceLocator.getService(IIMChatService::class.java)?.clearRecentVisitors()
        ChatRepository.getRecentVisitors(1, null)
    }

    fun getIntimateSessionUserCount() {
        Log2.info(TAG, "getIntimateSessionUserCount")
        viewModelScope.launch(DispatchersUtil.io()) {
            val count = IMDataRepository.getIntimateSessionListCount()
            Log2.info(TAG, "getIntimateSessionUserCount count $count")
            intimateSessionCountLiveData.postValue(count)
        }
    }

    /**
     * Fetches the session-list ad at most every 5 minutes unless immediately is true. For example,
     * 120 s after the last fetch, the log reports the next one 180 s later.
     */
    fun querySessionItemAd(immediately: Boolean) {
        val interval = System.currentTimeMillis() - lastAdFetchTime
        if (!immediately && interval < adFetchIntervalMs) {
            Log2.info(
                TAG,
                "immediately $immediately, next fetch time is ${(adFetchIntervalMs - interval) / 1000L}s after."
            )
            return
        }
        viewModelScope.launch {
            // Stamped before the fetch, so a failed or null response still starts the 5-minute
            // wait.
            lastAdFetchTime = System.currentTimeMillis()
            ChatRepository.fetchSessionItemAd()?.let { resp ->
                fakeAdLiveData.postValue(
                    SessionAdItemHolder.Companion.SessionAdData(resp.fakeAdBean, resp.hongBaoAd, resp.recvStatus, isDisplaySpecialFate)
                )
            }
        }
    }

    /**
     * Does nothing without a current user. Otherwise it restarts the intimate Pager, with the page
     * size from app config, a prefetch distance of 4 and no placeholders. Each emission is stored
     * in pagingData and then passed through the filter.
     */
    fun getIntimateSessionListData() {
        if (ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo() == null) {
            return
        }

        intimateListJob?.cancel()

        intimateListJob = viewModelScope.launch {
            Log2.info(TAG, "getIntimateSessionListData start $isOrderByIntimate")
            val pagingConfig = PagingConfig(
                pageSize = AppConfigV2.getInt(AppConfigKey.PAGING_QUERY_SIZE),
                prefetchDistance = 4,
                enablePlaceholders = false,
            )
            Pager(pagingConfig) {
                IntimatePagerSourceProvider(this@ChatSessionListViewModel)()
            }.flow
                .flowOn(DispatchersUtil.io())
                .catch { e -> e.printStackTrace() }
                .cachedIn(this)
                .distinctUntilChanged()
                .collect { data ->
                    pagingData = data
                    updateIntimateSessionListData()
                }
        }
    }

    fun getTopOfficialItemData(): CommonTopItemData {
        if (topOfficialSessionData.value == null) {
            topOfficialSessionData.value = CommonTopItemData(FlavorDiffConfigUtils.ImCommonListItemType.TYPE_OFFICIAL, 0)
        }
        return topOfficialSessionData.value!!
    }

    fun getTopOnlineNoticeItemData(): CommonTopItemData {
        if (topOnlineNoticeData.value == null) {
            topOnlineNoticeData.value = CommonTopItemData(FlavorDiffConfigUtils.ImCommonListItemType.TYPE_ONLINE_NOTICE, 0)
        }
        return topOnlineNoticeData.value!!
    }

    /**
     * Toggles the unread-only flag; if the value is null it stays null, because let is skipped.
     */
    fun switchUnReadOnly(session: Session? = null) {
        unReadOnlyLiveData.value = unReadOnlyLiveData.value?.let { !it }
        Log2.info(TAG, "switchUnReadOnly ${unReadOnlyLiveData.value}")
    }

    fun markAllRead(callback: (() -> Unit)?) {
        Log2.info(TAG, "markAllRead")
        viewModelScope.launch(Dispatchers.IO) {
            // the pass over the unread sessions (MarkAllRead.kt); the member's name hides it
            markAllUnreadSessionsRead {}
            // Invoked on the IO dispatcher after all unread sessions have been passed over, so the
            // callback must switch threads before it touches views.
            callback?.invoke()
        }
    }

    /**
     * For a male user the count is 0 without asking the chat service; otherwise it is the
     * service's current expired-match count, or 0 when that value is null. The flag needs user
     * info with gender 0.
     */
    fun refreshUnresponseData(): UnresponseData {
        val userInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()
        val count = if (isCurrentUserMale()) {
            0
        } else {
            ServiceLocator.getService(IIMChatService::class.java)
                ?.getFemaleExpireNotReplyMatchUnreadCount()?.value ?: 0
        }
        unresponseData = UnresponseData(userInfo != null && userInfo.gender == 0, count)
        return unresponseData
    }

    /**
     * Same Pager setup as the intimate list, but with no user check and no filtering: each
     * emission goes straight to sessionListData.
     */
    fun getSessionListData() {
        sessionListJob?.cancel()
        sessionListJob = viewModelScope.launch {
            Log2.info(TAG, "getIntimateSessionListData start $isOrderByIntimate")
            val pagingConfig = PagingConfig(
                pageSize = AppConfigV2.getInt(AppConfigKey.PAGING_QUERY_SIZE),
                prefetchDistance = 4,
                enablePlaceholders = false,
            )
            Pager(pagingConfig) {
                SessionPagerSourceProvider(this@ChatSessionListViewModel)()
            }.flow
                .flowOn(DispatchersUtil.io())
                .catch { e -> e.printStackTrace() }
                .cachedIn(this)
                .distinctUntilChanged()
                .collect { data ->
                    sessionListData.value = data
                }
        }
    }

    /**
     * Asks for the user's own IM price only while the per-user charge-free flag is set (true by
     * default); a price of 0 turns the tip on. A missing price leaves the LiveData unchanged.
     */
    fun querySelfCharges() {
        if (shared.getBoolean("${AccountManager.getLoggedInUserId()}_show_charge_free_tips", true)) {
            viewModelScope.launch {
                val prices = ChatRepository.batchQueryImPrice(longArrayOf(AccountManager.getLoggedInUserId()))
                prices?.get(AccountManager.getLoggedInUserId())?.let { price ->
                    chargeFreeTipLiveData.value = price == 0
                }
            }
        }
    }

    /**
     * Applies the new filter to the cached pagingData at once.
     */
    fun updateIntimateFilter(filter: Boolean) {
        intimateSessionFilter = filter
        updateIntimateSessionListData()
    }

    /**
     * Each call starts a new fetch with the argument 3 and returns the same LiveData, which the
     * callback fills in.
     */
    fun getBannerItemData(): SafeLiveData<IMBannerData> {
        ChatRepository.getBannerList(3) { banners: List<VelsanorLiveplay.Banner> ->
            bannerLiveData.value = IMBannerData(banners)
        }
        return bannerLiveData
    }

    /**
     * Queries login status in batches. The next batch is requested only from the callback, after
     * the repository has stored the previous one. For example, 120 users with a pageSize of 50
     * give batches of 50, 50 and 20, and then the empty rest ends the recursion.
     */
    internal fun queryUserLoginStatus(targetUsers: List<User>, userStatusList: List<User>) {
        Log2.info(TAG, "queryUserLoginStatus 分页查询 targetUsers${targetUsers.size}")
        var queryUsers: List<User>
        // Requests are capped at pageSize uids each, taken from OnlineStateManager.getQueryPageSize2()
        // when the ViewModel is built.
        if (targetUsers.size > pageSize) {
            queryUsers = targetUsers.subList(0, pageSize)
        } else {
            if (targetUsers.isEmpty()) {
                return
            }
            queryUsers = targetUsers
        }
        Log2.info(TAG, "queryUserLoginStatus 分页查询 queryUsers${queryUsers.size}")
        ChatRepository.queryUserLoginStatus(queryUsers.map { it.uid }.toLongArray()) { statusList ->
            IMDataRepository.updateUserStatus(statusList)
            queryUserLoginStatus(targetUsers.subList(queryUsers.size, targetUsers.size), userStatusList)
        }
    }

    /**
     * When logged out, it opens the login screen from the top activity instead. Otherwise it
     * writes each hot-list intimacy into the matching local session and saves them in one batch;
     * uids without a local session are skipped.
     */
    fun syncUserIntimacyHotList() {
        if (!AccountManager.isLoggedIn()) {
            Log2.info(
                TAG,
                "getUserIntimacyHotList but not login"
            )
            ServiceLocator.getService(ILoginService::class.java)
                ?.toLoginActivity(BasicConfig.getNotDestroyedTopActivity())
            return
        }
        ChatRepository.getUserIntimacyHotList { intimateHotList: List<FindYouRelation.UserIntimacy> ->
            viewModelScope.launch(Dispatchers.IO) {
                val intimateSessions = ArrayList<Session>()
                intimateHotList.forEach { intimacy ->
                    IMDataRepository.getSessionByUid(intimacy.uid)?.let { session ->
                        session.intimateValue = intimacy.intimacy.toInt()
                        intimateSessions.add(session)
                    }
                }
                IMDataRepository.updateSessions(*intimateSessions.toTypedArray())
            }
        }
    }

    /**
     * Latest session; female users only get sessions that received a reply.
     */
    suspend fun getLatestSession(): Session? {
        val isFemale = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 0
        return if (isFemale) {
            IMDataRepository.getLastestRecieveReplySessionByUnReadOnly(false)
        } else {
            IMDataRepository.getLastestSessionByUnReadOnly(false)
        }
    }

    /**
     * For a male user the LiveData is returned without a fetch whatever request is. For others,
     * only request == true starts a server refresh, and null acts like false.
     */
    fun getAiAutoChatItemData(request: Boolean? = false): SafeLiveData<IMAiAutoChatData> {
        if (isCurrentUserMale()) {
            return ChatRepository.getAiSwitchLiveData()
        }
        if (true == request) {
            viewModelScope.launch(Dispatchers.IO) {
                ChatRepository.getAiSwitch()
            }
        }
        return ChatRepository.getAiSwitchLiveData()
    }

    /**
     * Does nothing when the sticky-top VIP feature is already enabled. Otherwise it needs the
     * guide enabled in config, a recorded last chat with a non-zero target, and intimacy at least
     * session_top_guide_intimacy (default 20). With intimacy 15 and the default, it returns and
     * the record is kept for a later check.
     */
    fun checkVipTopSession() {
        Log2.info(TAG, "checkVipTopSession")
        if (vipConfig == null) {
            vipConfig = AppConfigV2.getObject(AppConfigKey.VIP_CONFIG, VipConfig::class.java)
        }
        val vipService = ServiceLocator.getService(IVipUIService::class.java)
        if (vipService?.funcEnable(IVipUIService.VipFuncItem.stickyTop).isTrueBoolean()) {
            return
        }
        if (vipConfig?.session_top_guide_enable == true) {
            VipGuideRepository.getLastChatInfo()?.let { info ->
                val targetUid = info.targetUid
                val intimacyValue = info.intimacyValue
                if (targetUid == 0L) {
                    return
                }
                Log2.info(TAG, "checkVipTopSession intimacyValue:$intimacyValue")
                if (intimacyValue < (vipConfig?.session_top_guide_intimacy ?: 20)) {
                    return
                }
                // Cleared before the session lookup, so each recorded chat triggers at most one
                // guide attempt, even when no local session exists.
                VipGuideRepository.clearLastChatInfo()
                Log2.info(TAG, "checkVipTopSession targetUid:$targetUid intimacyValue:$intimacyValue")
                viewModelScope.launch(Dispatchers.IO) {
                    // The guide is shown only if the target still has a local session.
                    if (IMDataRepository.getSessionByUid(targetUid) != null) {
                        showSessionTopTipsDialog(info)
                    }
                }
            }
        }
    }

    /**
     * Filters on config.timeoutMinute together with deleteBelowIntimacy. This may return null, and
     * checkDeleteSession turns that into an empty list.
     */
    internal suspend fun deleteTooLow(config: TimeoutSessionConfig): List<Session>? {
        if (!config.deleteBelowIntimacyEnable) return ArrayList()
        Log2.info(
            TAG,
            "checkDeleteSession deleteTooLowSession intimacy:${config.deleteBelowIntimacy}"
        )
        val tooLowSessions = IMDataRepository.getTooLowIntimacySessions(config.timeoutMinute, config.deleteBelowIntimacy)
        Log2.info(
            TAG,
            "checkDeleteSession deleteTooLowSession size:${tooLowSessions?.size}"
        )
        return tooLowSessions
    }

    /**
     * Restarts both guard lists from page 1. Gender 1 gets 5 GUARDME pages and 1 MEGUARD page; any
     * other value, including missing user info, gets 1 and 5. A female user thus reads at most 40
     * GUARDME uids, then up to 200 MEGUARD uids.
     */
    fun syncGuardRelation() {
        guardMePage = 1
        meGuardPage = 1
        val userService = ServiceLocator.getService(IUserService::class.java)

        val isMale = userService?.getCurrentUserInfo()?.gender == 1
        guardMeRemaining = if (isMale) 5 else 1
        meGuardRemaining = if (!isMale) 5 else 1
        Log2.info(TAG, "start syncGuardRelation")
        syncGuardRelationInner()
    }

    /**
     * Once non-zero, or when the list entrance style is on, the cached value is returned with no
     * work. Otherwise the database lookup runs in the background and may replace the value later,
     * while this call falls back to the OFFICIAL_UID config string; a parse failure leaves 0. A
     * non-zero uid without a local session gets one created.
     */
    fun getOfficialUid(): Long {
        if (officialUid == 0L && !FlavorDiffConfigUtils.isListEntranceStyle()) {
            viewModelScope.launch(DispatchersUtil.io()) {
                officialUid = IMDataRepository.getOfficialUid()
                Log2.info(
                    TAG,
                    "getOfficialUid db:$officialUid"
                )
            }
            if (officialUid == 0L) {
                Log2.info(
                    TAG,
                    "getOfficialUid officialUid is 0, use config"
                )
                try {
                    officialUid = AppConfigV2.getString3(AppConfigKey.OFFICIAL_UID).toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Log2.info(
                TAG,
                "getOfficialUid:$officialUid"
            )
            if (officialUid != 0L) {
                viewModelScope.launch(DispatchersUtil.io()) {
                    if (IMDataRepository.getSessionByUid(officialUid) == null) {
                        Log2.info(
                            TAG,
                            "getOfficialUid session is null, create"
                        )
                        IMDataRepository.createNewSession(officialUid, true)
                    }
                }
            }
        }
        return officialUid
    }

    /**
     * Returns an empty list when the rule is disabled or the repository returns null.
     */
    internal suspend fun deleteNotReceiveReplySessions(config: TimeoutSessionConfig): List<Session> {
        if (!config.deleteNotReceiveReplyEnable) return ArrayList()
        Log2.info(
            TAG,
            "checkDeleteSession notReceiveReplySessions minute:${config.deleteNotReceiveReplyMinute}"
        )
        val sessions = IMDataRepository.getLongTimeNotReceiveReplySessions(config.deleteNotReceiveReplyMinute).orEmpty()

        Log2.info(
            TAG,
            "checkDeleteSession notReceiveReplySessions size ${sessions.size}"
        )

        return sessions
    }

    /**
     * Keeps users who are not marked invisible to me (a null record counts as visible) and whose
     * status is 0 or 2. A null user or status makes the in check false, so that row is hidden; a
     * user with status 1 is hidden too.
     */
    internal fun updateIntimateSessionListData() {
        if (intimateSessionFilter) {
            intimateSessionListData.value = pagingData?.filter { users ->
                users.invisibleRecord?.invisible2Me != 1 && users.user?.userStatus in userStatusFilter
            }
        } else {
            intimateSessionListData.value = pagingData
        }
    }

    /**
     * For female users only. Two gates apply: the persisted time of the last alert that had
     * content must be older than getMaskedUserInterval (one day by default), and the in-memory
     * last fetch must be at least 60 s old (1 s in debuggable builds).
     */
    fun checkMaskedUserInfo() {
        val isFemale = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 0
        if (!isFemale) {
            Log2.info(TAG, "only female fetch masked user.")
            return
        }
        val currentTime = System.currentTimeMillis()
        val lastChosenMaskedUserTime = CommonPreferences.getOrCreate()?.getLong("key_masked_user_info_time", 0L) ?: 0L
        val fetchMaskedUserInterval = getMaskedUserInterval()
        val delta = currentTime - lastChosenMaskedUserTime
        // Debug builds allow refetching much sooner
        val minFetchInterval = if (AppContext.isDebuggable) 1000 else 60000
        Log2.info(
            TAG,
            "checkMaskedUserInfo fetchMaskedUserInterval = $fetchMaskedUserInterval, lastChosenMaskedUserTime = $lastChosenMaskedUserTime,delta $delta."
        )
        if (delta < fetchMaskedUserInterval) {
            Log2.info(
                TAG,
                "not the right time to alert, fetchMaskedUserInterval = ${fetchMaskedUserInterval}lastChosenMaskedUserTime = $lastChosenMaskedUserTime"
            )
            return
        }
        if (currentTime - lastFetchMaskedUserTime < minFetchInterval) {
            Log2.info(TAG, "checkMaskedUserInfo not now, ignored.")
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            ChatRepository.checkMaskedUserInfo()?.let { info ->
                lastFetchMaskedUserTime = System.currentTimeMillis()
                maskedUserInfoLiveData.postValue(info)
                // Only a response with content starts the long interval; an empty response starts
                // only the short in-memory gap, so a retry can come a minute later.
                if (info.content.isNotEmpty()) {
                    CommonPreferences.getOrCreate()?.putLong("key_masked_user_info_time", lastFetchMaskedUserTime)
                }
            }
        }
    }

    /**
     * Returns an empty list when the rule is disabled or the repository returns null.
     */
    internal suspend fun deleteMeNotReplySessions(config: TimeoutSessionConfig): List<Session> {
        if (!config.deleteMeNotReplyMatchEnable) return ArrayList()
        Log2.info(
            TAG,
            "checkDeleteSession deleteMeNotReply minute:${config.deleteMeNotReplyMatchMinute}"
        )
        val sessions = IMDataRepository.getLongTimeNotReplyMatchSessions(config.deleteMeNotReplyMatchMinute).orEmpty()
        Log2.info(
            TAG,
            "checkDeleteSession deleteMeNotReply size ${sessions.size}"
        )
        return sessions
    }

    @MessageBinding
    fun onLocalLogoutEvent(event: LocalLogoutMessage) {
        // Drops pending recommendation uids so that no dialog opens for the account that logged
        // out.
        excellentUids.clear()
    }

    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        lastLoginSyncTime = 0L
    }

    fun updateFlippedSession() {
        viewModelScope.launch(Dispatchers.IO) {
            IMDataRepository.updateFlippedSession()
        }
    }

    fun getCustomerServiceData() {
        viewModelScope.launch {
            ChatRepository.getCustomerServiceData()?.let {
                customerServiceLiveData.postValue(CustomerServiceData(it))
            }
        }
    }

    /**
     * Interval in milliseconds between masked user alerts.
     */
    fun getMaskedUserInterval(): Int {
        val config = AppConfigV2.getObject(AppConfigKey.IM_TAB_CONFIG, IMTabConfig::class.java)
        // Converts minutes to milliseconds: the default of 1440 gives 86,400,000 ms. The Int
        // result stays in range for configs up to 35,791 minutes.
        return (config?.maskedUserInfoInterval ?: 1440) * 60 * 1000
    }

    fun getGroupChatApplyNum(): MutableLiveData<Int>? {
        return ServiceLocator.getService(IGroupChatConfigureService::class.java)?.getApplyNum()
    }

    fun initGroupChatEnter() {
        ChatRepository.getGroupChatEnter { enable: Boolean ->
            groupChatEnterLiveData.postValue(GroupChatSquareData(enable))
        }
    }

    fun oneKeyProtectSwitch(): SafeLiveData<Boolean> = oneKeyProtectSwitchLiveData

    /** The unread total of the sessions; the list redraws its unread counts when it changes. */
    fun unreadChanged(): LiveData<Int>? = IMDataRepository.getSessionUnreadCountData()?.asLiveData()

    /** Marks the session-list ad as clicked (its unread dot goes) or, at log-out, as not yet clicked. */
    fun setAdClicked(clicked: Boolean) {
        // Changes the flag on the current object without assigning it again, so observers are not
        // notified; it does nothing when no ad is loaded.
        fakeAdLiveData.value?.checked = clicked
    }

    fun getFamilySessionLiveData(): LiveData<FamilySession>? {
        return ServiceLocator.getService(IIMChatService::class.java)?.getFamilySessionLiveData()
    }

    suspend fun batchSendMaleImMessage(): VelsanorNotice.BatchSendMaleImMessageResp? {
        return ChatRepository.batchSendMaleImMessage()
    }

    /**
     * On the main thread, takes the oldest queued uid and removes it before the context check, so
     * a context that is not a BaseActivity discards that uid. The dialog goes into the activity's
     * dialog queue, and its click opens the chat with that uid.
     */
    fun showSpecialFateDialogNeed(context: Context) {
        mainHandler.post {
            excellentUids.getOrNull(0)?.let { uid ->
                excellentUids.remove(uid)
                (context as? BaseActivity)?.let { activity ->
                    val specialFateDialog = SpecialFateDialog()
                    specialFateDialog.clickListener = {
                        ChatActivity.launch(context, uid, ChatFrom.SPECIAL_FATE)
                    }
                    activity.showDialogInQueue(specialFateDialog)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ChatSessionListViewModel"
    }
}
