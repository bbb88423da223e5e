/*
 * Supplies the transition taken when the connecting-success state receives a terminate event,
 * leading to a terminate state.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState
import com.tinder.StateMachine

internal class ConnectingSucTerminateTransition(
    val stateBuilder: StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSucState>
) :
    (ConnectingSucState, CallerEvent.TerminateEvent) -> StateMachine.Graph.State.TransitionTo<LinkDataSourceState, StateMarker> {
    override fun invoke(
        state: ConnectingSucState,
        event: CallerEvent.TerminateEvent,
    ): StateMachine.Graph.State.TransitionTo<LinkDataSourceState, StateMarker> {
        // The whole event is handed to the terminate state, not just one field, and a new state is
        // built for each event.
        return with(stateBuilder) { state.transitionTo(TerminateState(event)) }
    }
}
