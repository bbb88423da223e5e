/*
 * Caller state entered when a call ends. On entry it releases the calling lock and reports the
 * call outcome. It then destroys the data source manager, releases the caller and sends an
 * InitialEvent so the caller machine starts over. The finally block keeps this teardown and reset
 * running even when reporting throws.
 */
package com.duowan.voice.zeus.state.one2one.caller.states

import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.duowan.voice.zeus.state.call.Caller
import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.duowan.voice.zeus.state.one2one.caller.CallerEvent
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import service.ServiceLocator
import app.log2.Log2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI

import kotlinx.coroutines.CoroutineScope

internal class TerminateState(val event: CallerEvent.TerminateEvent) : LinkDataSourceState() {
    override fun onEnterState(parentState: IState?, scope: CoroutineScope) {
        super.onEnterState(parentState, scope)
        BaseCalling.releaseLock()

        try {
            reportTerminate()
        } finally {
            DataSourceManager.destroy()
            Caller.release()
            // Fired last, after teardown, so the machine restarts with nothing left from this
            // call.
            One2OneStateMachine.callerStateMachine.handleEvent(CallerEvent.InitialEvent)
        }
    }

    fun reportTerminate() {
        // With no data source, nothing is terminated or reported, but the teardown in onEnterState
        // still runs.
        val ds = dataSource ?: return
        ds.terminate(event.code, event.finishActivity)

        Log2.info(description, "handleMachineTerminate:${ds.callResult()} ${ds.recentlyInviteResp()?.baseResp?.code}")

        val callResult = ds.callResult()
        var reason = callResult.first
        // For example, a call result of (-1, …) with a latest invite code of 3 reports 3.
        if (reason == -1) {
            //结果未定输给上行原因
            reason = ds.recentlyInviteResp()?.baseResp?.code ?: 0
        }
        val inviteVideo = ds.is1v1Video()
        // This string form of the current link status prefixes the return-code key and is also
        // sent as an event field.
        val callType = ds.linkStatus.value.toString()
        // Either service lookup may give null, and then that report is skipped.
        val reportCode = ServiceLocator.getService(IReportCode::class.java)
        // The key is the call status joined by "_" to the video or audio call-rate URI.
        reportCode?.reportReturnCode(
                if (inviteVideo) callType + "_" + ReportCodeURI.VIDEO_CALL_RATE.uri else callType + "_" + ReportCodeURI.AUDIO_CALL_RATE.uri,
                reason.toString())
        val wellato = ServiceLocator.getService(IWellato::class.java)
        // A null chatParams or targetUid is sent as the text "null".
        wellato?.sendEvent("4445", "0002",
                callType, "1", DataSourceManager.chatParams?.targetUid.toString(), reason.toString())
    }

    override fun toString(): String {
        return "Terminate"
    }
}
