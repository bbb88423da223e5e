/*
 * Supplies the transition taken when the connecting-success state receives a connecting-failed
 * event, leading to a failed state built from the event's reason.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState
import com.tinder.StateMachine

internal class ConnectingSucFailedTransition(
    val stateBuilder: StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSucState>
) :
    (ConnectingSucState, CallerEvent.ConnectingFailedEvent) -> StateMachine.Graph.State.TransitionTo<LinkDataSourceState, StateMarker> {
    override fun invoke(
        state: ConnectingSucState,
        event: CallerEvent.ConnectingFailedEvent,
    ): StateMachine.Graph.State.TransitionTo<LinkDataSourceState, StateMarker> {
        // A new failed state is built on each call, so each failure keeps its own reason.
        return with(stateBuilder) { state.transitionTo(ConnectingFailedState(event.reason)) }
    }
}
