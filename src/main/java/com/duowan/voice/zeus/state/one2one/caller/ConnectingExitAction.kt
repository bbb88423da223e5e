package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingState

/** Leaving [ConnectingState]. */
internal class ConnectingExitAction(private val machine: One2OneCallerStateMachine) : (ConnectingState, IStateEvent) -> Unit {
    override fun invoke(state: ConnectingState, event: IStateEvent) {
        state.onLeaveState(machine.currentState(), machine.scope)
    }
}
