package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptFailState
import com.duowan.voice.zeus.state.one2one.receiver.states.Accepting
import com.tinder.StateMachine

/** Accepting is suspended (e.g. waiting for a recharge): on to [AcceptFailState] until it is accepted again. */
internal class AcceptingSuspendHandler(private val builder: StateDefinitionBuilder<Accepting>) :
    (Accepting, ReceiverEvent.AcceptSuspendEvent) -> StateMachine.Graph.State.TransitionTo<LinkedState, StateMarker> {
    override fun invoke(self: Accepting, event: ReceiverEvent.AcceptSuspendEvent) =
        with(builder) { self.transitionTo(AcceptFailState) }
}
