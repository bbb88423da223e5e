/*
 * Handles a terminate event while the machine is in ConnectingFailedState by moving it to a
 * TerminateState. ConnectingFailedStateDefinition registers it and supplies the builder.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.tinder.StateMachine.GraphBuilder

@Suppress("unused")
internal class ConnectingFailedTerminateTransition(
    private val builder: GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingFailedState>
) : (ConnectingFailedState, CallerEvent.TerminateEvent) -> TransitionTo<LinkDataSourceState, StateMarker> {
    /**
     * The event itself is handed to the new TerminateState, so the terminal state keeps the
     * terminate event that led to it. No StateMarker side effect is given.
     */
    override fun invoke(
        state: ConnectingFailedState,
        event: CallerEvent.TerminateEvent
    ): TransitionTo<LinkDataSourceState, StateMarker> =
        with(builder) { state.transitionTo(TerminateState(event)) }
}
