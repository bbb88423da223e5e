package com.duowan.voice.zeus.state.one2one.receiver.states

import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.duowan.voice.zeus.state.call.Callee
import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import kotlinx.coroutines.CoroutineScope

/**
 * The call is over ([event] carries the result code, and whether the call screen closes): the call lock, the data source and the callee are released
 * and the machine goes back to Initialed, ready for the next call.
 */
class Terminate(val event: ReceiverEvent.TerminateEvent) : LinkedState() {
    override fun onEnterState(innerState: IState?, scope: CoroutineScope) {
        super.onEnterState(innerState, scope)
        // As the caller's TerminateState: the next call may take the call lock.
        BaseCalling.releaseLock()
        try {
            linkDataSource?.terminate(event.code, event.finishActivity)
        } finally {
            DataSourceManager.destroy()
            Callee.clearInstance()
            One2OneStateMachine.receiverStateMachine.handleEvent(ReceiverEvent.InitialEvent)
        }
    }

    override fun toString(): String {
        return "Terminate"
    }
}
