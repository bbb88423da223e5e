/*
 * Exit action for TerminateState: it calls the state's onLeaveState with the machine's current
 * state and scope, and ignores the triggering event.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState

internal class TerminateStateExit(private val machine: One2OneCallerStateMachine) :
    (TerminateState, IStateEvent) -> Unit {

    override fun invoke(onExit: TerminateState, it: IStateEvent) {
        onExit.onLeaveState(machine.currentState(), machine.scope)
    }
}
