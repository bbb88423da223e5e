/*
 * Handles a terminate event in ConnectingSuspendState by moving the machine to a TerminateState.
 * ConnectingSuspendStateDefinition registers it.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSuspendState
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.tinder.StateMachine.GraphBuilder

@Suppress("unused")
internal class ConnectingSuspendTerminateTransition(
    private val builder: GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSuspendState>
) : (ConnectingSuspendState, CallerEvent.TerminateEvent) -> TransitionTo<LinkDataSourceState, StateMarker> {
    /**
     * The terminate event is stored in the new TerminateState, the same way
     * ConnectingFailedTerminateTransition does it, and no side-effect marker is attached.
     */
    override fun invoke(
        state: ConnectingSuspendState, event: CallerEvent.TerminateEvent
    ) = with(builder) { state.transitionTo(TerminateState(event)) }
}
