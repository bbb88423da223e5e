/*
 * Tracks the signed-in user's profile and their quick-match state, and exposes both as flows
 * through the IVQMUserInfo service. Everything runs in one lazily created IO scope. Login, logout,
 * kick-out, foreground and unicast events arrive through the Sly message bus. Most of these events
 * lead to a queryIndexState RPC in syncMatchingState, whose reply feeds applyMatchingState.
 * cancelMatch resets the state locally without calling the server. syncJob is the shared guard
 * that decides whether a new query may start, and logout and kick-out clear it.
 */
package com.dorvarex.velsanor.home.quick.repo

import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import androidx.fragment.app.DialogFragment
import app.auth.AccountManager
import com.velsanor.proto.liveplay.nano.VideoMatch.CancelMatchUnicast
import com.velsanor.proto.liveplay.nano.VideoMatch.MatchSuccessUnicast
import com.velsanor.proto.liveplay.nano.VideoMatch.QueryIndexStateReq
import com.velsanor.proto.liveplay.nano.VideoMatch.QueryIndexStateResp
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.store.IMediaStore
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.ensureActive
import log.Logger
import app.core.MessageResponse
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.core.sly.Sly
import service.ServiceLocator
import trycatch.TryCatchUtils
import unicast.UnicastEvent
import java.util.concurrent.atomic.AtomicReference

@ServiceRegister(serviceInterface = IVQMUserInfo::class)
class VQMUserInfoRepo : IVQMUserInfo, AxisLifecycle {

    internal val logTag = "VQMUserInfoRepo"
    private val TAG get() = logTag
    /**
     * SupervisorJob keeps one failed child, such as a collector that throws, from cancelling its
     * siblings or the scope itself.
     */
    private val scopeLazy = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Holds a Job only while a sync is regarded as active. syncMatchingState starts a new query
     * only when this is null or cancelled.
     */
    internal val syncJob = AtomicReference<Job?>()

    private val userInfoFlowLazy = lazy { MutableStateFlow(UserInfo()) }
    /**
     * Must stay below userInfoFlowLazy: the initializer calls createUserInfoFlow during
     * construction, and the lazy field has to exist by then. This is the same MutableStateFlow
     * instance that loginSuccess emits into.
     */
    private val userInfoState: StateFlow<UserInfo> = createUserInfoFlow()
    /** The last queryIndexState reply (status 1 = matching). */
    internal val matchingState = MutableStateFlow(QueryIndexStateResp())
    /**
     * Starts at IDLE. cancelMatch resets it to IDLE, and forceMatchingStateSuspend can set any
     * value.
     */
    internal val newMatchingState = MutableStateFlow(MatchingState.IDLE)
    /** Carries the reason text of a server-side match cancel ("" when no toast was shown). */
    internal val timeoutFlow = MutableSharedFlow<String>()
    /**
     * A default MutableSharedFlow has no replay, so a collector that subscribes after an emission
     * never sees it.
     */
    private val timeoutFlowView: SharedFlow<String> = timeoutFlow
    private val rematchJob = AtomicReference<Job?>()
    private val femaleRematch = FemaleRematch()

    @MessageBinding
    fun foreground(event: AppBackgroundForegroundEvent) {
        // A user id of 0 means nobody is logged in, so no query is sent. Only a move to the
        // foreground triggers a sync.
        if (AccountManager.getLoggedInUserId() != 0L && !event.isBackground) {
            scope().launch {
                syncMatchingState()
            }
        }
    }

    override fun init() {
        // Registration lets the @MessageBinding methods below receive bus events.
        Sly.register(this)
        // Each collect suspends for as long as its flow stays active, so every observer needs its
        // own coroutine. Otherwise a later collector would never start.
        scope().launch {
            ensureActive()
            val mediaStore = ServiceLocator.get(IMediaStore::class.java) ?: return@launch
            mediaStore.enterRoomFlow()?.collect(EnterRoomCollector(this@VQMUserInfoRepo))
        }
        femaleRematch.observeAvChatInfo(scope())
        scope().launch {
            ensureActive()
            val store = ServiceLocator.get(IAVChatStore::class.java) ?: return@launch
            val statesFlow = store.avChatInfo() ?: return@launch
            statesFlow.collect(LivingStatusCollector(this@VQMUserInfoRepo))
        }

        // If launching any of these coroutines throws, tryCatch stops the exception from escaping
        // init.
        TryCatchUtils.tryCatch({
            // initial sync of the matching state for an already logged-in user
            scope().launch {
                if (AccountManager.getLoggedInUserId() != 0L) {
                    syncMatchingState()
                }
            }
            // matching is cancelled when the user goes on a mic or turns the personality
            // recommendation on
            scope().launch {
                observeSelfMicInfo()
            }
            scope().launch {
                observePersonalityRecommend()
            }
        })
    }

    /** Cancels the local matching state, e.g. when the user goes on a mic or a call goes live. */
    internal fun setStateReason(reason: String) {
        cancelMatch(reason)
    }

    /** Publishes a queryIndexState reply and derives [newMatchingState] from its status. */
    internal suspend fun applyMatchingState(state: QueryIndexStateResp) {
        syncMatchingStateEmit(this, state)
    }

    /**
     * Runs on the main dispatcher, launched from onServiceUnicastEvent.
     */
    private suspend fun onCancelMatchUnicast(unicast: CancelMatchUnicast) {
        closeBgmOnCancelMatch()
        showCancelMatchToast(unicast)
    }

    /**
     * Kept so that logout and kick-out can stop a profile fetch that is still running.
     */
    private var loginJob: Job? = null

    @MessageBinding
    fun loginSuccess(event: UserUnoEvent) {
        Logger.info(TAG, "loginSuccess:${event.userId}")
        // A second login replaces the reference without cancelling the earlier job.
        loginJob = scope().launch {
            ensureActive()
            val userInfo = ServiceLocator.get(IUserService::class.java)?.getCurrentUserInfo()
            Logger.info(TAG, "loginSuccess:info is null ?${userInfo == null}")
            // A missing user service or a null profile publishes an empty UserInfo, so collectors
            // always receive a value.
            createUserInfoFlow().emit(userInfo ?: UserInfo())
        }
    }

    private var unicastJob: Job? = null

    @MessageBinding
    fun logout(event: EmptyEvent) {
        // Stops pending work and background music, then clears syncJob so the next account can
        // sync again.
        loginJob?.cancel()
        unicastJob?.cancel()
        rematchJob.get()?.cancel()
        ServiceLocator.get(IBgm::class.java)?.closeBgm("logout")
        // getAndSet(null) both cancels and clears the guard. The next syncMatchingState call
        // therefore sees null and sends a query.
        syncJob.getAndSet(null)?.cancel()
    }

    @MessageBinding
    fun onKickOut(event: ErrorEvent) {
        unicastJob?.cancel()
        loginJob?.cancel()
        rematchJob.get()?.cancel()
        ServiceLocator.get(IBgm::class.java)?.closeBgm("onKickOut")
        syncJob.getAndSet(null)?.cancel()
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: UnicastEvent) {
        // The same UnicastEvent is also delivered to registerUnicast. Each handler keeps only its
        // own server name.
        if (event.serverName != "livePlay") return
        Logger.info(TAG, "unicast:$event")
        when (event.funcName) {
            "cancelMatchUnicast" -> {
                // An unparsable payload still produces an empty CancelMatchUnicast, so the cancel
                // handling and the re-sync below run anyway.
                val cancelMatchUnicast = kotlin.runCatching {
                    MessageNano.mergeFrom(CancelMatchUnicast::class.java.newInstance(), event.data)
                }.getOrElse {
                    CancelMatchUnicast::class.java.newInstance()
                }
                // Main.immediate runs the UI-side cancel work on the main thread, and without a
                // re-dispatch when the caller is already there. The re-sync stays on IO.
                scope().launch(Dispatchers.Main.immediate) {
                    onCancelMatchUnicast(cancelMatchUnicast)
                }
                scope().launch {
                    syncMatchingState()
                }
            }

            "matchSuccessUnicast" -> {
                scope().launch {
                    // A null service gives a null Boolean, which isTrue resolves. In teenager mode
                    // the match is ignored and no invite is sent.
                    val isTeenagerMode = ServiceLocator.get(ITeenagerService::class.java)?.isTeenagerMode().isTrue()
                    if (isTeenagerMode) {
                        Logger.info(TAG, "isTeenagerMode $isTeenagerMode")
                        return@launch
                    }
                    val acceptMatchReq = kotlin.runCatching {
                        MessageNano.mergeFrom(MatchSuccessUnicast::class.java.newInstance(), event.data)
                    }.getOrElse {
                        MatchSuccessUnicast::class.java.newInstance()
                    }
                    ServiceLocator.get(IVQuickMatchFemaleRepo::class.java)?.inviteLiveInterconnect(acceptMatchReq)
                }
            }

            "closePriorityMatchUnicast" -> {
                scope().launch {
                    syncMatchingState()
                }
            }
        }
    }

    @MessageBinding
    fun registerUnicast(event: UnicastEvent) {
        if (event.serverName != "lpfm2Interconnect") return
        when (event.funcName) {
            "inviteInterconnectUnicast" -> {
                // An interconnect invite ends local matching at once, before the server reply
                // arrives through the sync below.
                cancelMatch("inviteInterconnectUnicast")
                ServiceLocator.get(IBgm::class.java)?.closeBgm("inviteInterconnectUnicast")
                scope().launch {
                    syncMatchingState()
                }
            }
        }
    }

    override fun syncMatchingState() {
        val oldJob = syncJob.get()
        Logger.info(TAG, "syncMatchingState:${oldJob == null || oldJob.isCancelled}")
        // Example: the first call sees null and launches. A later call finds the stored Job still
        // active, so it launches nothing until logout or kick-out cancels and clears it.
        if (oldJob == null || oldJob.isCancelled) {
            scope().launch {
                // This stores a new standalone Job, not the launched coroutine's own job. Only
                // cancelling it through syncJob reopens the guard.
                syncJob.getAndSet(Job())
                Logger.info(TAG, "syncMatchingState start uid:${AccountManager.getLoggedInUserId()}")
                val request = RpcRequest().apply {
                    reqParam = QueryIndexStateReq()
                    functionName = "queryIndexState"
                    serverName = "livePlay"
                }
                val resp = VelsaNorRpcService.sendMsg<QueryIndexStateResp>(request)
                // A failed call falls back to an empty QueryIndexStateResp (status 0, not
                // matching), so applyMatchingState always receives a value.
                val state = resp.data?.message ?: QueryIndexStateResp()
                Logger.info(TAG, "syncMatchingState ok:${resp.isSuccess} $state")
                applyMatchingState(state)
            }
        }
    }

    private fun scope(): CoroutineScope {
        return scopeLazy.value
    }

    private fun createUserInfoFlow(): MutableStateFlow<UserInfo> {
        return userInfoFlowLazy.value
    }

    override fun unInit() {
    }

    override fun userInfoFlow(): StateFlow<UserInfo> {
        return userInfoState
    }

    override fun matchingStateFlow(): StateFlow<QueryIndexStateResp> {
        return matchingState
    }

    override suspend fun forceMatchingStateSuspend(matchingState: MatchingState) {
        newMatchingState.emit(matchingState)
    }

    override fun newMatchingStateFlow(): StateFlow<MatchingState> {
        return newMatchingState
    }

    override fun timeout(): SharedFlow<String> {
        return timeoutFlowView
    }

    private fun cancelMatch(reason: String) {
        // The value is read before launching, so the reset copies the state as it was at the
        // moment of the call.
        val oldResp = matchingState.value
        scope().launch {
            // Example: a state of status 1 with code 5 becomes status 0 with code 5. The show,
            // type, hasFreeTime and avatarList fields are also carried over.
            matchingState.emit(QueryIndexStateResp().apply {
                status = 0
                code = oldResp.code
                show = oldResp.show
                type = oldResp.type
                hasFreeTime = oldResp.hasFreeTime
                avatarList = oldResp.avatarList
            })
            Logger.info(TAG, "disable state _matchingStateFlow")
            // Emitted after matchingState, so collectors of newMatchingState observe IDLE only
            // once the reply has already been reset.
            newMatchingState.emit(MatchingState.IDLE)
        }
        Logger.info(TAG, "cancel for:$reason")
    }

    private fun showTimeoutDialog(msg: String) {
        val fragmentActivity = BasicConfig.getNotDestroyedTopFragmentActivity()
        if (fragmentActivity != null) {
            // Dialog is suppressed only when the activity intent explicitly asks for it
            if (fragmentActivity.intent?.getBooleanExtra("notShowTimeoutDialog", false) != true) {
                CommonDialog.Builder()
                    .setLayoutRes(com.dorvarex.velsanor.commonresource.R.layout.layout_common_dialog2)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDismissOnBtnClick(true)
                    .setGravity(1)
                    .setContent(msg)
                    .setCancelText(
                        getStringById(com.dorvarex.velsanor.framework.R.string.video_chat_end_leave)
                    )
                    .setConfirm(getStringById(com.dorvarex.velsanor.framework.R.string.yes), -1)
                    .setConfirmListener { }
                    .build()
                    .show(fragmentActivity)
            }
        }
    }

    /**
     * The value type of newMatchingStateFlow. It can be set directly through
     * forceMatchingStateSuspend.
     */
    enum class MatchingState {
        IDLE, Matching, Failed
    }
}
