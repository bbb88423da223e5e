/*
 * Runs when the machine leaves ConnectingSuspendState, passing the machine's current state and
 * scope to the state's leave logic.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSuspendState

@Suppress("unused")
internal class ConnectingSuspendOnExit(
    private val machine: One2OneCallerStateMachine
) : (ConnectingSuspendState, IStateEvent) -> Unit {
    /**
     * No owner binding happens here, only onLeaveState, and the event is unused.
     */
    override fun invoke(state: ConnectingSuspendState, event: IStateEvent) =
        state.onLeaveState(machine.currentState(), machine.scope)
}
