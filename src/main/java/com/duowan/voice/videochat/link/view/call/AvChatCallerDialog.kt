/*
 * Base dialog for the calling side of a one-to-one call, shown as a non-focusable strip pinned to
 * the top of the screen. On caller state changes, ConnectingState subscribes once to invite errors
 * and passes them to a CallFailAction. ConnectingSucState completes a job that others can reach
 * through getJob, and terminal states close the dialog. A permission result either starts the call
 * through the view model or sends a terminate event, and detaching while still connecting also
 * sends one.
 */
package com.duowan.voice.videochat.link.view.call

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.call.fail.CallFailAction
import app.log2.Log2
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.CommonLds
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.videochat.link.event.InviteOrAcceptError
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.duowan.voice.zeus.state.one2one.caller.CallerEvent
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.norvino.feedback.IFeedback
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import service.ServiceLocator

abstract class AvChatCallerDialog: AVChatDialog() {
    /**
     * Also acts as the guard in observeOtherInviteError: once it is set, later ConnectingState
     * updates do not register a second observer.
     */
    var listener : CallFailAction? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onOtherInviteError(e: InviteOrAcceptError?) {
        Log2.info(TAG, "1v1trace showToastOnOtherInviteError ${e?.extend} ${e?.message}")
        listener?.actions(e)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends a feedback report when the instance counter is not exactly one at creation time.
        checkMonitor()
        setStyle(STYLE_NORMAL, R.style.FullScreen_Transparent_StatusBar)
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onDetach() {
        super.onDetach()
        val state = chatViewModel?.callerStateMachine?.readOnlyStateFlow?.value as LinkDataSourceState?
        Log2.info(TAG, "state:$state")
        // Only a detach during ConnectingState ends the call here; other states are left
        // unchanged.
        if (state is ConnectingState) {
            One2OneStateMachine.callerStateMachine.handleEvent(CallerEvent.TerminateEvent(1100001))
        }
    }


    override fun onStart() {
        super.onStart()
        // The window height is a fixed 120 dp band plus the status bar height, placed at the top
        // of the screen.
        val height = ScreenUtils.dpToPx(120) + ScreenUtils.getStatusBarHeight(BasicConfig.appContext)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        val params = dialog?.window?.attributes ?: return
        params.gravity = Gravity.TOP
        // Not focusable, so the dialog does not take key input focus from the screen behind it.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog?.window?.setStatusBarColor(Color.TRANSPARENT)
        // Writing the attributes back is what applies the TOP gravity set above.
        dialog?.window?.attributes = params
    }



    override fun onCallerState(event: LinkDataSourceState) {
        super.onCallerState(event)
        Log2.info(TAG, "callerEvent:$event")
        when (event) {
            is ConnectingState -> {
                observeOtherInviteError()
            }

            is TerminateState, is ConnectedState, is ConnectingFailedState -> {
                // The link's reported flag is set only when the call connected and isReported is
                // true.
                if (event is ConnectedState && isReported) {
                    val lds: CommonLds = (DataSourceManager.getDataSource(ILinkDS::class.java) as? LinkDataSource) ?: return
                    // getAndSet marks the link as reported, and its previous value is ignored.
                    lds.statReported.getAndSet(true)
                }
                dismissAllowingStateLoss()
            }

            is ConnectingSucState -> {
                // Completing job2 releases anything waiting on the job returned by getJob.
                job2.complete()
            }

            else -> {}
        }
    }

    fun observeOtherInviteError() {
        if (listener == null) {
            listener = CallFailAction()
            // Observed with this dialog as the lifecycle owner, so updates stop when the dialog is
            // destroyed.
            chatViewModel?.getLinkDS()?.showToastOnOtherInviteError()?.observe(this) {
                onOtherInviteError(it)
            }
        }
    }

    fun checkMonitor() {
        ServiceLocator.getService(IFeedback::class.java)?.assertAndReport(
            ReportCodeURI.SELF_REPORT,
            {
                // The check passes only when exactly one instance exists; otherwise a report with
                // code 3001 and the current count is sent.
                getInstanceCounter().get() == 1
            },
            "3001",
            "弹窗重叠了:${getInstanceCounter().get()}"
        )
    }

    override fun onPermissionResult(result: Permission) {
        super.onPermissionResult(result)
        // If granted with a view model, the call starts. If granted without one, the dialog sends
        // a terminate event and dismisses itself. If denied, it only sends the terminate event.
        if (result == Permission.GRANT) {
            val vm = chatViewModel
            if (vm == null) {
                One2OneStateMachine.callerStateMachine.handleEvent(CallerEvent.TerminateEvent(1100001))
                dismissAllowingStateLoss()
            } else {
                vm.startCall()
            }
        } else {
            One2OneStateMachine.callerStateMachine.handleEvent(CallerEvent.TerminateEvent(1100001))
        }
    }

    /**
     * Completed here only on ConnectingSucState, and exposed through getJob so callers can wait
     * for the connection to succeed.
     */
    private val job2: CompletableJob = Job()
    fun getJob(): CompletableJob {
        return job2
    }
}
