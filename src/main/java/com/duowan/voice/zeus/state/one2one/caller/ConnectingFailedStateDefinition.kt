/*
 * Builds the graph entry for ConnectingFailedState: its enter and exit actions and the two events
 * it reacts to. The actions receive the machine, while the transitions receive this builder,
 * because transitionTo is a member of the builder.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState
import com.tinder.StateMachine.GraphBuilder

@Suppress("unused")
internal class ConnectingFailedStateDefinition(
    private val machine: One2OneCallerStateMachine
) : (GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingFailedState>) -> Unit {

    override fun invoke(builder: GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingFailedState>) =
        with(builder) {
            onEnter(ConnectingFailedOnEnter(machine))
            onExit(ConnectingFailedOnExit(machine))
            // A terminate event leads to TerminateState, and a call-retry event leads back to
            // ConnectingState. No other event has a handler registered for this state.
            on<CallerEvent.TerminateEvent>(ConnectingFailedTerminateTransition(this))
            on<CallerEvent.CallRetryEvent>(ConnectingFailedCallRetryTransition(this))
        }
}
