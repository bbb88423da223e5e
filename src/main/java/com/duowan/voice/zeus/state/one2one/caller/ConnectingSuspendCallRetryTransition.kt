/*
 * Handles a call-retry event in ConnectingSuspendState by moving the machine to a new
 * ConnectingState. This matches the retry path taken from ConnectingFailedState.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSuspendState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingState
import com.tinder.StateMachine.Graph.State.TransitionTo
import com.tinder.StateMachine.GraphBuilder

@Suppress("unused")
internal class ConnectingSuspendCallRetryTransition(
    private val builder: GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingSuspendState>
) : (ConnectingSuspendState, CallerEvent.CallRetryEvent) -> TransitionTo<LinkDataSourceState, StateMarker> {
    /**
     * The return type is inferred from transitionTo. One fresh ConnectingState is created per
     * retry, and no StateMarker is passed.
     */
    override fun invoke(
        state: ConnectingSuspendState, event: CallerEvent.CallRetryEvent
    ) = with(builder) { state.transitionTo(ConnectingState()) }
}
