/*
 * Builds the graph entry for ConnectingSuspendState: enter and exit actions built around the
 * machine, and transitions built around this builder. From here a call-retry event returns to
 * ConnectingState, a connecting-failed event goes to ConnectingFailedState, and a terminate event
 * goes to TerminateState.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSuspendState
import com.tinder.StateMachine.GraphBuilder

@Suppress("unused")
internal class ConnectingSuspendStateDefinition(
    private val machine: One2OneCallerStateMachine
) : (GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSuspendState>) -> Unit {

    override fun invoke(builder: GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSuspendState>) =
        with(builder) {
            // onEnter and onExit take objects rather than lambdas, which works because each class
            // implements the matching function type.
            onEnter(ConnectingSuspendOnEnter(machine))
            onExit(ConnectingSuspendOnExit(machine))
            on<CallerEvent.CallRetryEvent>(ConnectingSuspendCallRetryTransition(this))
            on<CallerEvent.ConnectingFailedEvent>(ConnectingSuspendConnectingFailedTransition(this))
            on<CallerEvent.TerminateEvent>(ConnectingSuspendTerminateTransition(this))
        }
}
