/*
 * Keeps the home page's state in step with login, logout, charge and server push events, and hands
 * it to the page through SafeLiveData fields and one shared flow. Sly delivers these events to the
 * @MessageBinding methods between registration in init and unregistration in onCleared. Each
 * handler forwards to a handleUser... method, which either reloads index config, banners and the
 * newbie mission group or clears the cached texts. Network work goes through HomeRepository,
 * mostly in viewModelScope coroutines on background dispatchers, so it stops when the view model
 * is cleared. Pre-masked info is polled by one job at a time and observed straight from the
 * repository.
 */
package com.dorvarex.velsanor.home.page.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.HomeNoticeScrollJumpData
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.intervalAction
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.home.dialogs.FaceMaskLiveInviteRepository
import com.dorvarex.velsanor.home.dialogs.NewbieTaskDialog
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.events.ChargeSucEvent
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.spf.proto.nano.SpfMission

import auth.AccountUtil
import app.log2.Log2
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import service.ServiceLocator
import unicast.UnicastEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

import kotlin.time.DurationUnit

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class HomeViewModel : ViewModel() {

    companion object {
        val TAG = "HomeViewModel"
    }

    /**
     * Polling job from subscribePremaskedInfo. While it is active no second one is started, and
     * logout cancels it so a later subscribe can start a fresh one.
     */
    private var premaskedInfoJob : Job? = null

    /**
     * Cached result of loadUserInfo; it stays null until the async fetch succeeds.
     */
    private var userInfo: VelsanorUser.UserInfo? = null

    var entranceInfoLiveData: SafeLiveData<VelsanorUser.EntranceInfo> =
            SafeLiveData()

    var withdrawalDifferenceLiveData: SafeLiveData<Pair<SpfMission.GetWithdrawalDifferenceResp, Boolean>> = SafeLiveData()

    var indexEntranceLiveData: SafeLiveData<ArrayList<VelsanorUser.EntranceInfo>> = SafeLiveData<ArrayList<VelsanorUser.EntranceInfo>>()

    /**
     * Rebuilt by fetchNewbieMissionGroup from a response that still has unfinished missions, just
     * before that response is emitted on missionGroupFlow.
     */
    val newbieTaskList = arrayListOf<NewbieTaskDialog.Companion.TaskListInfo>()

    /**
     * These four texts are set by fetchNewbieMissionGroup (differenceTitle also by
     * getWithdrawalDifference) and are all reset to empty by handleUserLogout.
     */
    var rewardText: String = ""
    var title: String = ""
    var withdrawTitle: String = ""
    var differenceTitle: String = ""

    /**
     * With no replay and no buffer, emit waits for the current collectors, and a response emitted
     * while nobody collects is lost.
     */
    private val _newbieMissionFlow: MutableSharedFlow<SpfMission.GetRegisterMissionGroupProgressInfoResp> by lazy { MutableSharedFlow() }
    val missionGroupFlow: SharedFlow<SpfMission.GetRegisterMissionGroupProgressInfoResp> = _newbieMissionFlow

    var bannerLiveData: SafeLiveData<ArrayList<VelsanorLiveplay.GameplayAndActivityDetail>>

    /**
     * Registering here and unregistering in onCleared bound the time in which Sly delivers events
     * to this instance.
     */
    init {
        Sly.register(this)
        loadUserInfo()
        // Starts as an empty list, so the first value observers get is an empty list rather than
        // nothing.
        bannerLiveData = SafeLiveData(arrayListOf())
    }

    override fun onCleared() {
        Log2.info(TAG, "onCleared")
        Sly.unregister(this)
    }

    @MessageBinding
    fun onMaskedNoConsumeUnicast(event: UnicastEvent) {
        // Every UnicastEvent reaches both this handler and registerUnicast, so each one checks
        // server and function name and ignores all other pushes.
        if (event.serverName == "livePlay" && event.funcName == "maskedNoConsumeUnicast") {
            val unicast = VelsanorLiveplay.MaskedNoConsumeUnicast.parseFrom(event.data)
            // A null parse result ends the handler with no toast and no refresh.
            unicast ?: return
            Log2.info(TAG, "onMaskedNoConsumeUnicast $unicast.")
            ToastUtil.showShortToast(unicast.toast)
            // After the toast, pre-masked info is refetched off the main thread.
            viewModelScope.launch(Dispatchers.Default) {
                HomeRepository.fetchPreMaskedInfo()
            }
        }
    }

    @MessageBinding
    fun registerUnicast(event: UnicastEvent) {
        if (event.serverName == "missionCenter" && event.funcName == "missionFinishedNotice") {
            Log2.info(TAG, "received mission finished unicast, refresh mission group")
            fetchNewbieMissionGroup()
        }
    }

    /**
     * Refetches only once differenceTitle is non-empty, which first happens in
     * fetchNewbieMissionGroup. After logout clears it, this does nothing until that runs again.
     * The boolean in the posted pair is false here and true from fetchNewbieMissionGroup, so
     * observers can tell the two sources apart.
     */
    fun getWithdrawalDifference() {
        if (differenceTitle.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Default) {
                HomeRepository.getWithdrawalDifference()?.let {
                    // The stored title decides whether later calls refetch: a null title becomes
                    // empty and turns them into no-ops.
                    differenceTitle = it.differenceTitle ?: ""

                    withdrawalDifferenceLiveData.value = Pair(it, false)
                }

            }
        }
    }

    fun handleUserLogin() {
        Log2.info(TAG, "handleUserLogin")
        // Clearing the entrance list first drops the previous account's entries before
        // loadIndexConfig posts the new ones.
        indexEntranceLiveData.value = arrayListOf()
        loadIndexConfig()
        initHomeBannerAd()
        FaceMaskLiveInviteRepository.resetShowCount()
        fetchNewbieMissionGroup()
    }

    fun subscribePremaskedInfo() {
        // An active job means polling already runs, so a second call returns without starting
        // another.
        if (premaskedInfoJob?.isActive.isTrue()) {
            Log2.info(TAG, "pre masked info job has been activated. ignored.")
            return
        }
        // launchIn(this) makes the interval flow a child of this job, so cancelling
        // premaskedInfoJob also stops the fetch that repeats every two minutes.
        premaskedInfoJob = viewModelScope.launch(Dispatchers.Default) {
            intervalAction(2, DurationUnit.MINUTES) {
                HomeRepository.fetchPreMaskedInfo()
            }.flowOn(Dispatchers.Default).launchIn(this)
        }
        premaskedInfoJob?.start()

        Log2.info(TAG, "subscribePremaskedInfo. job status ${premaskedInfoJob?.isActive.isTrue()}")
    }

    /**
     * 打开通知栏跳转
     */
    fun openHomeNoticeJump() {
        try {
            // Jumps only when the config exists, has open set and has a non-empty jump_uri.
            // Otherwise, or if any step throws, the call has no effect.
            val homeNoticeScrollJumpData: HomeNoticeScrollJumpData? = AppConfigV2.getObject(AppConfigKey.HOME_NOTICE_SCROLL_JUMP, HomeNoticeScrollJumpData::class.java)
            if (homeNoticeScrollJumpData != null && homeNoticeScrollJumpData.open && homeNoticeScrollJumpData.jump_uri.isNotEmpty()) {
                val uriService = ServiceLocator.getService(IUriService::class.java)
                uriService?.handlerUriWithParam(homeNoticeScrollJumpData.jump_uri)
            }
        } catch (e: Exception) {
        }
    }

    fun handleUserChargeSuc() {
        Log2.info(TAG, "handleUserChargeSuc")
        viewModelScope.launch(Dispatchers.Default) {
            HomeRepository.fetchPreMaskedInfo()
        }
    }

    /**
     * Returns true only when user info is already cached. Otherwise it starts an async fetch for
     * the logged-in user and returns false at once. A failed fetch leaves userInfo null, so the
     * next call tries again.
     */
    fun loadUserInfo(): Boolean {
        if (userInfo != null) return true

        val service = ServiceLocator.getService(IUserService::class.java)
        service?.getUserInfo(AccountUtil.getLoggedInUserId(), object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataNotAvailable(error: Int, desc: String) {

            }

            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                userInfo = result
            }
        })
        return false
    }

    fun initHomeBannerAd(){
        // A logged-in user id of 0 skips the banner query entirely.
        if (AccountUtil.getLoggedInUserId() == 0L) {
            return
        }
        HomeRepository.queryGameplayAndActivityDetails {
            bannerLiveData.postValue(it)
        }
    }

    fun handleUserLogout() {
        Log2.info(TAG, "handleUserLogout")
        // Cancelling here lets subscribePremaskedInfo start polling again after the next login.
        if (premaskedInfoJob?.isActive.isTrue()) {
            premaskedInfoJob?.cancel()
        }
        withdrawTitle = ""
        rewardText = ""
        title = ""
        // An empty differenceTitle also makes getWithdrawalDifference a no-op until the mission
        // group is fetched again.
        differenceTitle = ""
    }

    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        handleUserLogout()
    }

    @MessageBinding
    fun onLoginSuccessEvent(event: UserUnoEvent) {
        handleUserLogin()
    }

    @MessageBinding
    fun onLogoutSuccessEvent(event: EmptyEvent) {
        handleUserLogout()
    }

    @MessageBinding
    fun onnUserChargeSuc(event: ChargeSucEvent) {
        handleUserChargeSuc()
    }

    fun loadIndexConfig() {
        HomeRepository.getIndexConfig(object : IDataCallback<VelsanorUser.GetIndexConfigResp> {
            override fun onDataNotAvailable(error: Int, desc: String) {
                // On failure both entrance streams are reset, to null and to an empty list, so the
                // page drops old entries.
                entranceInfoLiveData.postValue(null)
                indexEntranceLiveData.postValue(arrayListOf())
            }

            override fun onDataLoaded(result: VelsanorUser.GetIndexConfigResp) {
                entranceInfoLiveData.postValue(result.entranceInfo)

                // A null list becomes an empty list.
                val indexList = result.indexEntranceList?.toCollection(ArrayList<VelsanorUser.EntranceInfo>()) ?: arrayListOf()
                indexEntranceLiveData.postValue(indexList)
                Log2.info(TAG, "getIndexConfigReq rightTop AD：${indexList.size}")
            }
        })
    }

    fun fetchNewbieMissionGroup() {
        // Each call starts its own coroutine with a one-second delay, so overlapping triggers such
        // as login plus a mission unicast may each fetch and emit.
        viewModelScope.launch(DispatchersUtil.getDefaultScopeDispatcher()) {
            delay(1_000)
            val resp =  HomeRepository.fetchNewbieMissionGroup()
            if (resp == null) {
                Log2.info(TAG, "getNewbieMissionGroup get null resp, ignored.")
                return@launch
            }
            var missionGroupProgress = resp.missionGroupProgress
            var missionList = missionGroupProgress.missionProgressMsg
            // A null or empty mission array is turned into an empty one, so the checks below need
            // no null handling.
            if (missionList.isNullOrEmpty()) {
                missionList = arrayOf()
            }
            Log2.info(TAG, "newbie task list size is ${missionList.size}.")
            val filterForUnFinished = missionList.filter { !it.isFinish }
            // When every mission is finished or there are none, the dialog data is not rebuilt and
            // nothing is emitted; the withdrawal difference path runs instead. Example: three
            // missions all with isFinish true give an empty unfinished list and land here.
            if (filterForUnFinished.isEmpty() || missionList.isEmpty()) {
                val userService =
                        ServiceLocator.getService(IUserService::class.java)
                // Gender 0 takes the withdrawal branch. A missing user service or user info gives
                // a null gender and the other branch, which only clears differenceTitle.
                val isBoy = userService?.getCurrentUserInfo()?.gender == 0
                if (!isBoy) {
                    differenceTitle = ""
                    return@launch
                } else {
                    val differenceResp = HomeRepository.getWithdrawalDifference()
                    differenceTitle = differenceResp.differenceTitle ?: ""
                    withdrawalDifferenceLiveData.value = Pair(differenceResp, true)
                    return@launch
                }
            }
            val showRewardNum = missionGroupProgress.showRewardNum
            val showRewardUnit = missionGroupProgress.showRewardUnit
            // Number and unit are joined with no separator: 5 and "coins" give "5coins".
            rewardText = "$showRewardNum$showRewardUnit"
            title = missionGroupProgress.title ?: ""
            withdrawTitle = missionGroupProgress.withdrawTitle ?: ""
            // The shared list is cleared and refilled in place before the emit, so a collector
            // reading newbieTaskList sees the missions of the response it just received.
            newbieTaskList.clear()
            newbieTaskList.addAll(missionList.map { mission ->
                NewbieTaskDialog.Companion.TaskListInfo(
                    mission.missionRewardMsg.showRewardNum,
                    mission.missionRewardMsg.showRewardUnit,
                    mission.isFinish,
                    mission.missionName,
                    mission.jumpUrl
                )
            })
            _newbieMissionFlow.emit(resp)
        }
    }

    /**
     * Passes the repository result through unchanged, including null.
     */
    suspend fun fetchWithdrawalTask(): SpfMission.GetWithdrawalTaskResp? {
        return HomeRepository.getNewbieWithdrawalTasks()
    }

    /**
     * The observer attaches to the repository's LiveData directly, so values from every
     * fetchPreMaskedInfo call reach it while owner is active.
     */
    fun observePreMaskedInfo(owner: LifecycleOwner, observer: Observer<VelsanorLiveplay.GetPreMaskedInfoResp>) {
        HomeRepository.getPreMaskedInfo().observe(owner, observer)
    }
}
