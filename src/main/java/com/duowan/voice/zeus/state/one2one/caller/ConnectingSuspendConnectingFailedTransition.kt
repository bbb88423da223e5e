/*
 * Handles a connecting-failed event in ConnectingSuspendState by moving the machine to
 * ConnectingFailedState. ConnectingSuspendStateDefinition registers it.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSuspendState
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.tinder.StateMachine.GraphBuilder

@Suppress("unused")
internal class ConnectingSuspendConnectingFailedTransition(
    private val builder: GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSuspendState>
) : (ConnectingSuspendState, CallerEvent.ConnectingFailedEvent) -> TransitionTo<LinkDataSourceState, StateMarker> {
    /**
     * Only the event's reason is carried into the new ConnectingFailedState. That state then
     * accepts retry or terminate events, as ConnectingFailedStateDefinition sets up.
     */
    override fun invoke(
        state: ConnectingSuspendState, event: CallerEvent.ConnectingFailedEvent
    ) = with(builder) { state.transitionTo(ConnectingFailedState(event.reason)) }
}
