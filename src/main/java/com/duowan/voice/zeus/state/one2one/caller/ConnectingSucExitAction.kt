/*
 * Exit action for the connecting-success state: reports leaving with the machine's current state
 * and scope; the triggering event is unused, and no binding is done.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState

internal class ConnectingSucExitAction(private val machine: One2OneCallerStateMachine) :
    (ConnectingSucState, IStateEvent) -> Unit {
    override fun invoke(state: ConnectingSucState, event: IStateEvent) {
        state.onLeaveState(machine.currentState(), machine.scope)
    }
}
