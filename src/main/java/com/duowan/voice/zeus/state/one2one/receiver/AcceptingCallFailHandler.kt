package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptFailState
import com.duowan.voice.zeus.state.one2one.receiver.states.Accepting
import com.tinder.StateMachine

/** Accepting the call failed: on to [AcceptFailState], from where it may be accepted again. */
internal class AcceptingCallFailHandler(private val builder: StateDefinitionBuilder<Accepting>) :
    (Accepting, ReceiverEvent.AcceptCallFailEvent) -> StateMachine.Graph.State.TransitionTo<LinkedState, StateMarker> {
    override fun invoke(self: Accepting, event: ReceiverEvent.AcceptCallFailEvent) =
        with(builder) { self.transitionTo(AcceptFailState) }
}
