/*
 * Entry action for the connecting-success state: binds the state to the machine, then reports
 * entry with the machine's current state and scope, ignoring the event.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState

internal class ConnectingSucEnterAction(private val machine: One2OneCallerStateMachine) :
    (ConnectingSucState, IStateEvent) -> Unit {

    override fun invoke(state: ConnectingSucState, event: IStateEvent) {
        state.bindOwner(machine)
        state.onEnterState(machine.currentState(), machine.scope)
    }

}
