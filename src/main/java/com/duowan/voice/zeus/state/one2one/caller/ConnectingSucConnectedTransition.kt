/*
 * Supplies the transition taken when the connecting-success state receives a connected event: it
 * always leads to the connected state and ignores the event's contents.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState
import com.tinder.StateMachine

internal class ConnectingSucConnectedTransition(
    val stateBuilder: StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSucState>
) :
    (ConnectingSucState, CallerEvent.ConnectedEvent) -> StateMachine.Graph.State.TransitionTo<LinkDataSourceState, StateMarker> {
    override fun invoke(
        state: ConnectingSucState,
        event: CallerEvent.ConnectedEvent,
    ): StateMachine.Graph.State.TransitionTo<LinkDataSourceState, StateMarker> {
        // transitionTo is an extension that the builder provides for its state type, so it is
        // called on state inside the builder's scope.
        return with(stateBuilder) { state.transitionTo(ConnectedState) }
    }
}
