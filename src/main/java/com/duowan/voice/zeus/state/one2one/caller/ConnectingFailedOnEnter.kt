/*
 * Runs when the machine enters ConnectingFailedState: it ties the state to its owning machine,
 * then starts the state's enter logic.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState

@Suppress("unused")
internal class ConnectingFailedOnEnter(
    private val machine: One2OneCallerStateMachine
) : (ConnectingFailedState, IStateEvent) -> Unit {
    override fun invoke(state: ConnectingFailedState, event: IStateEvent) {
        // Binding comes first, so the owner is set before onEnterState runs. The triggering event
        // is not passed on.
        state.bindOwner(machine)
        state.onEnterState(machine.currentState(), machine.scope)
    }
}
