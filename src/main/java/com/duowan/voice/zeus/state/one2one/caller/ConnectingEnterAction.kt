package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingState

/** Entering [ConnectingState]: the owner is bound first, then the state starts with the machine's state and scope. */
internal class ConnectingEnterAction(private val machine: One2OneCallerStateMachine) : (ConnectingState, IStateEvent) -> Unit {
    override fun invoke(state: ConnectingState, event: IStateEvent) {
        state.bindOwner(machine)
        state.onEnterState(machine.currentState(), machine.scope)
    }
}
