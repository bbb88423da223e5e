/*
 * Base dialog for one-to-one audio/video chat screens, driving permission checks, state-machine
 * observation, chat-info publishing and a one-time stat report. onCreate builds a VideoChatVM from
 * the "chatParams" argument and streams target user info into onUserInfoUpdated. onStart grants or
 * requests permission and races the request against a timeout that dismisses the dialog.
 * onViewCreated publishes an initial AVChatInfo and forwards caller and callee state flows to
 * overridable hooks, while onDetach cancels those collectors and publishes the closing status. A
 * dialog recreated from saved state dismisses itself instead of doing any of this.
 */
package com.duowan.voice.videochat.link.view.call

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import avchat.AVChatInfo
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.videochat.model.VideoChatVM
import com.duowan.voice.videochat.utils.AVChatPermission
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.kt.toIntOrDefault
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator
import java.util.concurrent.atomic.AtomicInteger

abstract class AVChatDialog : BaseDialog() {
    /**
     * The JVM getter is renamed so this property does not clash with the inherited getTag().
     */
    @get:JvmName("getLogTag")
    val tag: String = javaClass.simpleName

    /**
     * Checked again in onStart because dismissing in onCreate does not stop the lifecycle from
     * reaching onStart.
     */
    private var restoredFromSave: Boolean = false

    /**
     * Cancelled by onPermissionResult, so its cancelled state marks that a permission result has
     * arrived.
     */
    val permissionJob = Job()
    /**
     * SupervisorJob keeps a failure in the caller collector from cancelling the callee collector;
     * both are cancelled in onDetach, not by the view lifecycle.
     */
    private val viewScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Stays UNKNOWN until onPermissionResult runs; onDetach publishes real link status only when
     * this is GRANT.
     */
    private var permission = Permission.UNKNOWN

    /**
     * Set through the callback passed to AVChatPermission.permissionResult and dismissed in
     * onDestroyView.
     */
    private var permissionDialog: BaseDialog? = null
    private var permissionRequestJob: Job? = null
    private var permissionTimeoutJob: Job? = null
    private var callerJob:Job? = null
    private var calleeJob:Job? = null

    var chatViewModel: VideoChatVM? = null
        private set

    /**
     * Makes reportFinally run at most once per dialog instance.
     */
    private var reported = false

    val isReported: Boolean
        get() = reported

    companion object {
        /**
         * Incremented in onCreate before the restore check, so restored dialogs are counted until
         * onDetach decrements it.
         */
        private val instanceCount = AtomicInteger()

        fun getInstanceCounter() = instanceCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceCount.getAndIncrement()

        if (savedInstanceState != null) {
            // onSaveInstanceState stores the current time, which is nonzero, so any state saved by
            // this class counts as a restore; the 0 default covers bundles without the key.
            restoredFromSave = savedInstanceState.getLong("fromSaveInstance", 0L) != 0L
            if (restoredFromSave) { //系统恢复，直接关闭
                Log2.info(tag, "fromSaveInstance")
                dismissAllowingStateLoss()
                return
            }
        }

        // The factory only delegates to NewInstanceFactory, so VideoChatVM is built through its
        // no-argument constructor and scoped to this dialog.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    return ViewModelProvider.NewInstanceFactory().create(modelClass)
                }
            }).get<VideoChatVM>(VideoChatVM::class.java)

        // A missing or wrongly typed argument yields null, which makes the user-info collector
        // below return at once.
        viewModel.chatParams = arguments?.getSerializable("chatParams") as? ChatParams
        chatViewModel = viewModel

        val targetUid = viewModel.chatParams?.targetUid ?: 0L
        lifecycleScope.launch {
            if (chatViewModel?.chatParams == null) {
                return@launch
            }

            // Entries with uid 0 or less are dropped, so a report is made only once real user info
            // for the target arrives.
            chatViewModel?.getTargetUserInfo(lifecycleScope, targetUid)?.filter {
                it.uid > 0L
            }?.collectLatest {
                onUserInfoUpdated(it)
            }
        }
    }

    abstract fun getSourceType(): Int

    abstract fun getCallType(): Int

    override fun onDestroyView() {
        super.onDestroyView()

        // Fallback report with userType -2 and gender 1 if user info never arrived; it does
        // nothing once a report has been made.
        reportFinally(-2, 1)
        permissionDialog?.dismissAllowingStateLoss()
    }

    override fun onDetach() {
        super.onDetach()

        callerJob?.cancel()
        calleeJob?.cancel()

        instanceCount.getAndDecrement()

        val avChatInfo = ServiceLocator.lookup(IAVChatStore::class.java)?.avChatInfo()?.value

        val linkStatus: Int
        val uiState: Int
        // Example: without GRANT the store receives linkStatus -1 and the UNKNOWN ordinal,
        // whatever it currently holds.
        if (permission == Permission.GRANT) {
            linkStatus = avChatInfo?.linkStatus  ?: 0
            uiState = if (avChatInfo == null) 0 else avChatInfo.uiState
        } else {
            linkStatus = -1
            uiState = ChatUiState.UNKNOWN.ordinal
        }

        dispatchChatInfo(linkStatus, uiState)
    }

    protected open fun onCallerState(state: LinkDataSourceState) {

    }

    protected open fun onReceiverState(state: LinkedState) {

    }

    /**
     * Overrides must call super so the result is recorded and the pending timeout is cancelled;
     * both the request job and the timeout job reach here.
     */
    @CallSuper
    protected open fun onPermissionResult(result: Permission) {
        permission = result
        permissionJob.cancel()
        permissionTimeoutJob?.cancel()
    }

    @CallSuper
    protected open fun onUserInfoUpdated(userInfo: VelsanorUser.UserInfo) {
        reportFinally(userInfo.userType, userInfo.gender)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A nonzero timestamp is enough for onCreate to recognise the restore.
        outState.putLong("fromSaveInstance", System.currentTimeMillis())
    }

    override fun onStart() {
        super.onStart()

        if (restoredFromSave) {
            Log2.info(tag, "onStart fromSaveInstance")
            dismissAllowingStateLoss()
            return
        }

        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        // If permission is already held, GRANT is recorded immediately; the isActive check stops a
        // repeated onStart from starting a second request while one is pending.
        if (AVChatPermission.hasPermission(chatViewModel?.chatParams?.businessType?.is1v1Video() ?: false)) {
            onPermissionResult(Permission.GRANT)
        } else if (permissionRequestJob?.isActive != true) {
            permissionRequestJob = lifecycleScope.launch {
                val result = AVChatPermission.permissionResult(chatViewModel?.chatParams?.businessType?.is1v1Video() ?: false) {
                    permissionDialog = it
                }

                onPermissionResult(result)
            }

            // Calls wait 30 s; otherwise extendInfo "timeoutSeconds" is used, e.g. "45" gives
            // 45000 ms, while a value of 0 or less falls back to 30000 ms.
            permissionTimeoutJob = lifecycleScope.launch {
                delay(
                    1000L * if (chatViewModel?.chatParams?.isCall == true) {
                        30L
                    } else {
                        val num = chatViewModel?.chatParams?.extendInfo?.get("timeoutSeconds").toIntOrDefault()
                        if(num > 0) num.toLong() else 30L
                    }
                )
                Log2.info(tag, "等待权限处理超时30s")

                // This also cancels this very job, but the toast and dismiss below do not suspend,
                // so they still run.
                onPermissionResult(Permission.UNKNOWN)

                ToastUtil.showToastRes(R.string.request_timeout)

                dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Publishes the PRE, NORMAL state before any state-machine value is collected.
        dispatchChatInfo(LinkStatus.PRE.ordinal, ChatUiState.NORMAL.ordinal)

        callerJob = viewScope.launch {
            val viewModel = chatViewModel
            val stateMachine = viewModel?.callerStateMachine
            val stateFlow = stateMachine?.stateFlow()

            if (viewModel == null || stateMachine == null || stateFlow == null) {
                Log2.error(tag, "caller something is null")
                return@launch
            }

            // Each state is handed to a new lifecycleScope coroutine so a slow hook does not hold
            // up collection; the cast assumes the caller machine only emits LinkDataSourceState.
            stateFlow.collect {
                lifecycleScope.launch {
                    onCallerState(it as LinkDataSourceState)
                }
            }
        }

        calleeJob = viewScope.launch {
            val viewModel = chatViewModel
            val stateMachine = viewModel?.calleeStateMachine
            val stateFlow = stateMachine?.stateFlow()

            if (viewModel == null || stateMachine == null || stateFlow == null) {
                Log2.error(tag, "callee something is null")
                return@launch
            }

            // Same forwarding as for the caller, with LinkedState expected from the callee
            // machine.
            stateFlow.collect {
                lifecycleScope.launch {
                    onReceiverState(it as LinkedState)
                }
            }
        }
    }

    /**
     * Does nothing if no IAVChatStore is registered.
     */
    private fun dispatchChatInfo(linkStatus: Int, uiState: Int) {
        ServiceLocator.lookup(IAVChatStore::class.java)?.dispatchInfo(
            buildAvChatInfo(this, uiState, linkStatus))
    }

    /**
     * reported is set before the link check, so a report skipped below is not retried by a later
     * call.
     */
    protected fun reportFinally(userType: Int, gender: Int) {
        if (reported) {
            return
        }

        reported = true

        val linkDS = DataSourceManager.getDataSource(ILinkDS::class.java) as? LinkDataSource
        val incomingCall = linkDS?.statReported

        // Skip the report when the link's flag was already set
        if (incomingCall != null && !incomingCall.compareAndSet(false, true)) {
            return
        }

        // Runs in GlobalScope so the report can finish after the dialog is gone; chatViewModel is
        // read when the coroutine runs.
        GlobalScope.launch(DispatchersUtil.ioScopeDispatcher) {
            // Uses an empty key when the IM service is missing, and uid 0 when there is no link
            // data source.
            val reportKey = ServiceLocator.lookup(IIMChatService::class.java)?.getAiSessionTouchReportKey(linkDS?.getTargetUserUid() ?: 0L) ?: ""
            ServiceLocator.lookup(IWellato::class.java)?.sendEvent(
                "12004",
                "1003",
                chatViewModel?.chatParams?.targetUid.toString(),
                gender.toString(),
                userType.toString(),
                "2",
                "2",
                getCallType().toString(),
                "1",
                getSourceType().toString(),
                reportKey
            )

            // Stops the call watchdog for the params' context, or for an empty context when params
            // are missing.
            ServiceLocator.lookup(IVideoChatService::class.java)?.callWatchDog()?.stopWatch(chatViewModel?.chatParams?.context ?: "")
        }
    }

    private fun buildAvChatInfo(dialog: AVChatDialog, uiState: Int, linkStatus: Int): AVChatInfo {
        return AVChatInfo.Builder()
            .setBusinessType(dialog.chatViewModel?.chatParams?.businessType?.value ?: 0)
            .setNotCall(dialog.chatViewModel?.chatParams?.isCall == false)
            .setTargetUid(dialog.chatViewModel?.chatParams?.targetUid ?: 0L)
            .setUiState(uiState)
            .setLinkStatus(linkStatus)
            .build()
    }
}
