package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.InitialedState
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState
import com.tinder.StateMachine

internal class InitialEventTransition(private val stateBuilder: StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<TerminateState>) :
    (TerminateState, CallerEvent.InitialEvent) -> StateMachine.Graph.State.TransitionTo<LinkDataSourceState, StateMarker> {

    override fun invoke(
        on: TerminateState,
        it: CallerEvent.InitialEvent
    ): StateMachine.Graph.State.TransitionTo<LinkDataSourceState, StateMarker> {
        // transitionTo is only reachable on the state definition builder, hence
        // with(stateBuilder). InitialEvent carries no data, so the target is always
        // InitialedState.
        return with(stateBuilder) {
            on.transitionTo(InitialedState)
        }
    }
}
