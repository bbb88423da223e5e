/*
 * Handles a call-retry event while the machine is in ConnectingFailedState by moving it to a new
 * ConnectingState. ConnectingFailedStateDefinition registers it for that event and passes in the
 * state builder, which supplies transitionTo.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingState
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.tinder.StateMachine.GraphBuilder

@Suppress("unused")
internal class ConnectingFailedCallRetryTransition(
    private val builder: GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingFailedState>
) : (ConnectingFailedState, CallerEvent.CallRetryEvent) -> TransitionTo<LinkDataSourceState, StateMarker> {
    /**
     * A fresh ConnectingState is built on every retry. transitionTo gets no StateMarker, so the
     * transition carries no side effect.
     */
    override fun invoke(
        state: ConnectingFailedState,
        event: CallerEvent.CallRetryEvent
    ): TransitionTo<LinkDataSourceState, StateMarker> =
        with(builder) { state.transitionTo(ConnectingState()) }
}
