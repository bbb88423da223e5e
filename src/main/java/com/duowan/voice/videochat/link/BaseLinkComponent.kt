/*
 * A base fragment for a one-to-one link screen. initView builds the chat view, wires the
 * end-of-chat view model, and launches coroutines that watch the link data source, a debug stream
 * flag, and the combined target-user and free-voucher states. onDestroyView cancels queued
 * civilization reminder dialogs, removes observers registered against the activity, and sends the
 * call event. When the data source exposes a statReported flag, only the first caller of
 * reportCallEvent sends; this is either the combined-flow collector or onDestroyView. The audio
 * playback callbacks do nothing beyond logging.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.chat.base.viewModel
import app.vip2.isCurrentUserMale
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import prefs.CommonPreferences
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.end.ChatEndEvent
import com.duowan.voice.videochat.link.civilization.CivilizationReminderDialog
import com.duowan.voice.videochat.link.view.AbstractChatView
import com.duowan.voice.videochat.link.view.ChatView
import com.duowan.voice.videochat.model.VideoChatVM
import com.duowan.voice.videochat.quality.DebugStreamInfoFragment
import com.duowan.voice.videochat.quality.ui.VideoQualityUi
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.duowan.voice.videochat.utils.VideoChatReport
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.combine2States
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.videochat.IVideoChatUIService
import com.dorvarex.velsanor.store.IMediaStore
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import app.log2.Log2
import service.ServiceLocator
import tv.athena.util.AppContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Subclasses get the link view model through getViewModel and may override finishActivity,
 * onLinkStateChanged and acceptLinkData.
 */
open class BaseLinkComponent : AVChatBaseFragment<LinkViewModel>(), AudioPlayStateListener {

    /**
     * Activity-scoped, so this instance is shared with the activity and is handed to both ChatView
     * and ChatEndViewModel.
     */
    val videoChatVM by activityViewModels<VideoChatVM>()
    var chatView: AbstractChatView? = null
    /**
     * Stays null until initView calls initChatEndViewModel.
     */
    var chatEndViewModel: ChatEndViewModel? = null
        private set

    /**
     * The fragment-scoped view model is created lazily on the first getViewModel call.
     */
    private val viewModelLazy = viewModels<LinkViewModel>()

    override fun getViewModel(): LinkViewModel = viewModelLazy.value

    private val videoQualityUi: VideoQualityUi = VideoQualityUi()

    /**
     * With null arguments, the report sends "2" for the voucher field, an empty gender and the
     * text "null" for userType. It sends nothing if the flag was already set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeCivilizationDialogs()
        removeLiveDataObservers()
        chatView = null
        reportCallEvent(null, null)
    }

    open fun finishActivity() {
        activity?.let {
            Log2.info(logTag, "1v1trace start to finishActivity: $it")
            it.finish()
        }
    }

    protected fun removeCivilizationDialogs() {
        // runCatching swallows failures in the lookup or the cancel, so the rest of view teardown
        // still runs.
        runCatching {
            val tasks: List<DialogTask> = VDialogManager
                .findTasksByDialog(CivilizationReminderDialog::class.java)
            tasks.forEach {
                Log2.debug(logTag, "removeDialog CivilizationReminderDialog")
                it.cancelManually()
            }
        }
    }

    /**
     * Observing with viewLifecycleOwner requires the fragment view to exist, which is why initView
     * calls this. Both branches stop the chat with true. A re-invite with a positive target uid
     * first opens the charge dialog with the not-enough source.
     */
    protected fun initChatEndViewModel(activity: FragmentActivity) {
        chatEndViewModel = ViewModelProvider(activity)[ChatEndViewModel::class.java]
        chatEndViewModel?.linkViewModel = viewModel
        chatEndViewModel?.videoChatVM = videoChatVM
        chatEndViewModel?.voucherLiveData?.observe(viewLifecycleOwner) {
            if (it.isReInvite && it.targetUid > 0) {
                ServiceLocator.getService(IPayUIService::class.java)
                    ?.showChargeDialog(activity, source = IPaySource.CALL_CHAT_NOT_ENOUGH)
                viewModel.linkDataSource?.stopChat(true)
            } else {
                viewModel.linkDataSource?.stopChat(true)
            }
        }
    }

    /**
     * compareAndSet flips the flag from false to true on the first call only; later calls return
     * here. If the data source or its flag is null, there is no guard and every call reports.
     */
    private fun reportCallEvent(voucher: Any?, targetUserInfo: VelsanorUser.UserInfo?) {
        val dataSource = viewModel.linkDataSource
        val reported = dataSource?.statReported
        // the call event is reported only once per data source
        if (dataSource != null && reported != null && !reported.compareAndSet(false, true)) {
            return
        }

        // Runs on GlobalScope, so the work outlives the fragment. It reads viewModel state at the
        // time it runs, not at the time of the call.
        GlobalScope.launch(DispatchersUtil.ioScopeDispatcher) {
            val sessionId: String? =
                ServiceLocator.getService(IIMChatService::class.java)?.getAiSessionTouchReportKey(viewModel.getStartTime())
            ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent(
                    "12004", "1003", *arrayOf(
                        dataSource?.chatParams()?.targetUid.toString(),
                        "${targetUserInfo?.gender ?: ""}",
                        "${targetUserInfo?.userType}",
                        if (voucher == null) "2" else "1",
                        "${if (viewModel.getBusinessType().is1v1Video()) "2" else "1"}",
                        "${viewModel.getBusinessType().value}",
                        "1",
                        "${if (viewModel.isLinkEstablished()) "1" else "2"}",
                        sessionId ?: ""
                    )
                )

            // An established link identifies the session by the chat params context; otherwise the
            // inviter sid from the invite push is used. Missing values fall back to an empty
            // string, which is then passed to stopWatch.
            val sid = if (viewModel.isLinkEstablished()) {
                viewModel.linkDataSource?.chatParams()?.context ?: ""
            } else {
                viewModel.linkDataSource?.invitePushResp?.inviter?.sid?.toString() ?: ""
            }
            ServiceLocator.getService(IVideoChatService::class.java)
                ?.callWatchDog()?.stopWatch(sid)
        }
    }

    /**
     * A male user with a ready data source gets the end-of-chat report dialog, with -1 for a
     * missing connect id or target uid. Everyone else gets the order-punish dialog, with 2 or 1
     * for data-source readiness plus the elapsed time. In both cases reportUserInfo runs
     * afterwards.
     */
    fun reportUser() {
        if (isCurrentUserMale() && viewModel.isDataSourceReady()) {
            val chatEndEvent = ChatEndEvent()
            chatEndEvent.showReportDialog(
                viewModel.linkDataSource?.connectId ?: -1,
                viewModel.linkDataSource?.getTargetUid() ?: -1,
                false
            )
        } else {
            ServiceLocator.getService(IOrderPunish::class.java)
                ?.show1V1ReportDialog(activity, viewModel.getStartTime(),
                    if (viewModel.isDataSourceReady()) 2 else 1,
                    viewModel.getElapsedTime()
                ) { _, content ->
                    val targetUserInfo =
                        viewModel.getDataSource(IUserInfoDS::class.java)?.getTargetUserInfo()?.value
                    // Reads the target user at callback time, which can differ from the value read
                    // below.
                    VideoChatReport.reportUserInfoWithContent(targetUserInfo, content)
                }
        }
        val targetUserInfo =
            viewModel.getDataSource(IUserInfoDS::class.java)?.getTargetUserInfo()?.value
        VideoChatReport.reportUserInfo(targetUserInfo)
    }

    /**
     * Removes only the observers owned by the activity, and only for entries that are LiveData.
     * Observers tied to viewLifecycleOwner are left to the lifecycle. This runs when the link ends
     * and again on view destruction.
     */
    private fun removeLiveDataObservers() {
        activity?.let { act ->
            Log2.info(
                logTag,
                "destroyView $act ${viewModel.linkDataSource?.getLiveDataList()?.size}"
            )
            viewModel.linkDataSource?.getLiveDataList()?.forEach {
                if (it is LiveData<*>) {
                    it.removeObservers(act)
                }
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Requests the confession gifts once the view is ready; nothing happens when the data
        // source is null.
        viewModel.linkDataSource?.loadConfessionGifts()
    }

    /**
     * Subclasses must call super so the chat view, the end view model and all collectors are set
     * up.
     */
    @CallSuper
    override fun initView() {
        super.initView()
        val activity = requireActivity()

        initChatEndViewModel(activity)
        chatView = ChatView(activity, viewModel = viewModel, activityViewModel = videoChatVM)
        videoQualityUi.actions(Pair(activity, viewModel))

        viewModel.linkDataSource?.apply {
            toUiState(ChatUiState.NORMAL)
            // Every micEnabled emission, whatever its value, shows the frozen-revenue dialog, and
            // both buttons finish the activity. The observer uses the activity as owner, which is
            // why removeLiveDataObservers clears it.
            micEnabled?.observe(activity) {
                Log2.info(logTag, "1v1trace showRevenueFrozenDialog")
                ServiceLocator.getService(IVideoChatUIService::class.java)
                    ?.showRevenueFrozenDialog(
                        activity = activity,
                        onConfirm = Runnable {
                            finishActivity()
                        },
                        onCancel = Runnable {
                            finishActivity()
                        }
                    )
            }
        }

        // Debug builds only. The stored flag must be true and the data source ready before
        // link1v1Status is collected.
        lifecycleScope.launch {
            if (AppContext.isDebug) {
                if (CommonPreferences.getOrCreate()
                        ?.getBoolean("btn_show_stream_info", false) == true && viewModel.isDataSourceReady()
                ) {
                    ServiceLocator.getService(IMediaStore::class.java)
                        ?.link1v1Status()
                        ?.collectLatest {
                            // On status 1, the debug fragment is added over android.R.id.content.
                            // commitAllowingStateLoss avoids an exception if state was already
                            // saved.
                            if (it == 1) {
                                val supportFragmentManager = requireActivity().supportFragmentManager
                                supportFragmentManager.beginTransaction()
                                    .add(
                                        android.R.id.content,
                                        DebugStreamInfoFragment(),
                                        "DebugStreamInfoFragment"
                                    ).commitAllowingStateLoss()
                            }
                        }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.linkDataSource?.getAvChatStateFlow()?.collectLatest {
                // A true value drops the data source observers before the view is destroyed. Every
                // status the link dispatches carries it, so only once the call has ended.
                if (it && viewModel.linkStatus() == com.duowan.voice.videochat.api.LinkStatus.END) {
                    removeLiveDataObservers()
                }
            }
        }

        // Both states must exist, or nothing is collected. States with uid 0 are filtered out, so
        // the report waits for a real target user.
        lifecycleScope.launch {
            val userInfoFlow =
                viewModel.getDataSource(IUserInfoDS::class.java)
                    ?.getTargetUserInfoFlow()
            val freeVouchersFlow = viewModel.getDataSource(IRevenueDS::class.java)
                ?.maleFreeVouchers
            if (userInfoFlow != null && freeVouchersFlow != null) {
                combine2States(userInfoFlow, freeVouchersFlow) { a, b -> Pair(a, b) }
                    .filter { it.first.uid != 0L }
                    .collect {
                        // The first voucher in the list is used, or null when the list is empty or
                        // missing. That makes the report's voucher field "2".
                        val freeVouchers: FindYouPrivilege.UserVoucherDto? =
                            it.second?.userVoucher?.firstOrNull()
                        Log2.info(
                            logTag,
                            "userInfoFlow & freeVouchersFlow back uid:${it.first.uid} freeVouchers:$freeVouchers"
                        )
                        // Passes the flow's current value rather than the paired user, so a newer
                        // emission may be reported.
                        reportCallEvent(freeVouchers, userInfoFlow.value)
                    }
            }
        }
    }

    /**
     * Hook for subclasses; empty here.
     */
    open fun onLinkStateChanged(connected: Boolean) {

    }

    override fun prepared() {
        Log2.info(logTag, "playVoice() prepared()")
    }
    override fun onPlayTick(i1: Int, i2: Int) { }
    override fun onComplete() { }
    override fun onCancel() { }
    override fun onError() { }

    open fun acceptLinkData() {
        // Acceptance is delegated to the data source; nothing happens when it is null.
        viewModel.linkDataSource?.accept()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
