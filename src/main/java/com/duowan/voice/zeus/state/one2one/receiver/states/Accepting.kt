/*
 * Runs the callee's accept step as a state. On entry it launches one coroutine that records timing
 * metrics, gives an interceptor the first chance to handle the call, checks permission and then
 * accepts the invite. Depending on the outcome, it moves the owner to a success, fail or suspend
 * event. If a fast stream start job already exists, it is joined before the permission check.
 * Otherwise a stream config is set and a fast stream is started once permission passes.
 */
package com.duowan.voice.zeus.state.one2one.receiver.states

import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.metric.CalleeMetric
import com.duowan.voice.videochat.link.sm.CalleePermissionAction
import com.duowan.voice.videochat.utils.AVChatPermission
import com.duowan.voice.zeus.state.call.Callee
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.store.IMediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.Logger
import service.ServiceLocator

object Accepting : LinkedState() {
    override fun onEnterState(state: IState?, scope: CoroutineScope) {
        super.onEnterState(state, scope)
        val acceptingJob = scope.launch {
            ServiceLocator.getService(IMediaStore::class.java)?.dispatchPickFlow()
            linkDataSource?.acceptResult()?.recordTime(CalleeMetric.Key.ACCEPT)
            // The extra permission-timing mark is recorded only when hasPermission returns false
            // for the call's 1v1-video flag.
            if (!AVChatPermission.hasPermission(linkDataSource?.is1v1Video() == true)) {
                linkDataSource?.acceptResult()?.recordTime(CalleeMetric.Key.ACCEPT_HANDLE_PERMISSION)
            }
            // 如果已经被拦截,则不执行接听
            val builder = Callee.getInstance()?.calleeBuilder
            val intercepted = builder?.comingFactory()?.createState(this@Accepting, linkDataSource)
            // The interceptor ends the flow only when its action succeeds; a null result or a
            // failure falls through to the normal accept.
            if (intercepted?.action(builder!!.info())?.isSuccess == true) {
                Logger.info(description, "handled by interceptor's $intercepted")
                return@launch
            }

            // A running fast stream is awaited first; the accept then goes on without the fast stream check
            val fastStreamJob = linkDataSource?.fastStream()?.getStartJob()
            // On this path no stream config is set and startFastStream is not called.
            if (fastStreamJob != null) {
                fastStreamJob.join()
                if (!processBeforeAcceptCall()) {
                    owner?.safeTransition(ReceiverEvent.AcceptSuspendEvent)
                    return@launch
                }
                processAcceptCall()
                return@launch
            }

            if (!processBeforeAcceptCall()) {
                owner?.safeTransition(ReceiverEvent.AcceptSuspendEvent)
                return@launch
            }

            // The invite's stream config (Callee.checkStreamConfig) must be set before startFastStream reads it.
            builder?.info()?.streamConfig?.let { linkDataSource?.fastStream()?.setStreamConfig(it, Callee.getInstance()) }
            val result = linkDataSource?.fastStream()?.startFastStream(2)
            // Only -2 cancels the call. Any other value, including null when there is no data
            // source, goes on to accept.
            if (result != -2) {
                processAcceptCall()
            } else {
                Callee.getInstance()?.cancel(ICall.Reason.Cancel())
            }
        }
        // The launched job is handed to Callee under the name "acceptingJob".
        Callee.getInstance()?.job("acceptingJob", acceptingJob)
    }

    //有数据源处理的流程
    private suspend fun processAcceptCall() {
        // Only 0 counts as accepted. Null (no data source) or any other code sends
        // AcceptCallFailEvent.
        when (linkDataSource?.acceptInvite()) {
            0 -> {
                // chatParams!! throws if no chat params are set at this point.
                Callee.getInstance()?.connected(DataSourceManager.chatParams!!)
                linkDataSource?.fastStream()?.restoreRemoteVolume(linkDataSource?.getTargetUid() ?: 0L)
                linkDataSource?.processReceiverStartStreamSuc()
                owner?.safeTransition(ReceiverEvent.AcceptCallSucEvent)
            }
            else -> {
                owner?.safeTransition(ReceiverEvent.AcceptCallFailEvent)
            }
        }
    }

    private suspend fun processBeforeAcceptCall(): Boolean {
        val permission = CalleePermissionAction().actionResults(linkDataSource)
        Logger.info(description, "permission:${permission.getOrNull()}")

        linkDataSource?.isBlackScreenCheckPassed().isTrueBoolean()
        linkDataSource?.getIntimacyBefore()

        // This is true only when the permission result succeeded with GRANT. A failed result or
        // any other value makes the caller send AcceptSuspendEvent.
        return permission.getOrNull() == Permission.GRANT
    }

    override fun toString(): String {
        return "Accepting"
    }
}
