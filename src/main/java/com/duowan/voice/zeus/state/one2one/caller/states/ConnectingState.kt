/*
 * Runs the caller's connecting phase in one coroutine launched on entry. The coroutine binds the
 * link data source, checks media permissions, starts local preview for 1v1 video and fetches a
 * stream config. It then swaps the target uid for the config's uid, starts the fast stream and
 * sends the call invite. Each outcome ends in an event sent to the owning machine: TerminateEvent,
 * ConnectingFailedEvent, ConnectingSuspendEvent or ConnectingSuccessEvent. The job is passed to
 * Caller. isActive checks between steps halt the sequence once the job is cancelled.
 */
package com.duowan.voice.zeus.state.one2one.caller.states

import auth.AccountUtil
import app.log2.Log2
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.duowan.voice.videochat.utils.AVChatPermission
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.state.call.Caller
import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.caller.CallerEvent
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import com.duowan.voice.zeus.state.one2one.caller.One2OneCallerStateMachine
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.login.ILoginService
import service.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ConnectingState : LinkDataSourceState() {
    override fun onEnterState(fromState: IState?, scope: CoroutineScope) {
        Log2.debug(description, "scope $scope")
        val job = scope.launch {
            // The coroutine's own Job, read from its context, shadows the outer val and is used
            // for the isActive checks below.
            val job = coroutineContext[Job]
            val sdk = DataSourceManager.getDataSource(ILinkDS::class.java) as? LinkDataSource
            dataSource = sdk
            val chatParams = dataSource?.chatParams()
            // A missing data source or chat params ends the call with code 1130007 before any
            // permission or stream work.
            if (dataSource == null || chatParams == null) {
                Log2.error(description, "error happen")
                onConnectFailed("obj null", 1130007)
                return@launch
            }

            if (!AVChatPermission.hasPermission(dataSource?.is1v1Video() == true)) {
                // handlePermission has already sent a transition when it returns false, so the
                // coroutine only needs to stop.
                if (!handlePermission()) {
                    return@launch
                }
            }
            // The permission check suspends, so the job may have been cancelled in the meantime.
            if (job?.isActive == false) return@launch

            if (dataSource?.is1v1Video().isTrueBoolean) {
                dataSource?.startLocalPreview()
            }

            val streamConfig = LiveSdkService.getStreamConfig(
                chatParams.businessType.value,
                chatParams.targetUid
            )
            // A config whose uid is 0 counts as a failure, the same as a missing config, and both
            // end with code 1130004 and caller state report 1004.
            if (streamConfig == null || streamConfig.uid == 0L) {
                ToastUtil.showToastRes(R.string.request_server_exception)
                onConnectFailed("查询stream config 失败", 1130004)
                BaseCalling.reportCallerState("1004", chatParams)
                return@launch
            }
            if (job?.isActive == false) return@launch
            // The peer uid from the stream config replaces targetUid. The data sources were loaded
            // when the call started (VideoChatVM.startCall).
            val params = chatParams.copy(targetUid = streamConfig.uid)
            DataSourceManager.updateChatParams(params)
            dataSource?.fastStream()?.setStreamConfig(streamConfig, Caller.instance)
            val code = dataSource?.fastStream()?.startFastStream(2)
            if (job?.isActive == false) return@launch

            // Only status 0 counts as success, and a null status from a missing data source counts
            // as a failure.
            if (code == null || code != 0) {
                onConnectFailed("推流失败", 1130008)
            } else if (checkLinkFailed()) {
                dataSource?.getIntimacyBefore()
                dataSource?.isBlackScreenCheckPassed()
                val loginService = ServiceLocator.getService(ILoginService::class.java)
                loginService?.doRiskCheckHf(AccountUtil.getLoggedInUserId(), if(dataSource?.getBusinessType() == BusinessType.AUDIO_1V1) "audio" else "video", true)
            }
        }
        // Receives a throwable on failure or cancellation and logs only in those cases.
        job.invokeOnCompletion {
            it?.let {
                Log2.infoFormat(description, "err", it)
            }
        }
        Caller.instance?.job("ConnectingState", job)
    }

    /**
     * After this, owner is null, so safeTransition calls from a coroutine that is still running
     * reach no machine.
     */
    override fun onLeaveState(toState: IState?, scope: CoroutineScope) {
        owner = null
        dataSource = null
    }


    /**
     * The toast appends the code to the server-exception message, for example "(1130008)", and the
     * owner is then asked to terminate.
     */
    private fun onConnectFailed(err: String, code: Int) {
        Log2.error(description, "stateFailed:$err")
        ToastUtil.showShortToast(BasicConfig.appContext.getString(R.string.request_server_exception) + "($code)")
        val linkStateMachine = owner
        linkStateMachine?.safeTransition(CallerEvent.TerminateEvent(code, true))

    }

    /**
     * Status 0 from sendCallInvite moves the machine to success and returns true. Any other
     * status, or a null data source, moves it to failed and returns false.
     */
    private fun checkLinkFailed(): Boolean {
        if (dataSource?.sendCallInvite() == 0) {
            val linkStateMachine = owner
            linkStateMachine?.safeTransition(CallerEvent.ConnectingSuccessEvent)
            return true
        } else {
            val linkStateMachine = owner
            linkStateMachine?.safeTransition(CallerEvent.ConnectingFailedEvent())
            return false
        }
    }

    /**
     * Checks video or audio permission and releases the helper before deciding. Only GRANT returns
     * true. NEVER_ASK suspends the call, and any other result terminates it with code 1100001.
     */
    private suspend fun handlePermission(): Boolean {
        val permission = AVChatPermission()
        val result = permission.check(dataSource?.is1v1Video() == true)
        permission.cancel()
        if (result != Permission.GRANT) {
            Log2.info(description, "permission not grant")

            if (result == Permission.NEVER_ASK) {
                // 转换为挂起状态
                val linkStateMachine = owner
                linkStateMachine?.safeTransition(CallerEvent.ConnectingSuspendEvent(result))
            } else {
                //用户拒绝
                onConnectFailed("permission denied", 1100001)
            }

            return false
        }
        return true
    }

    override fun toString(): String = "ConnectingState"
}
