package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptRefused
import com.duowan.voice.zeus.state.one2one.receiver.states.Accepting
import com.tinder.StateMachine

/** The call is refused while it is being accepted: on to [AcceptRefused] with the reason. */
internal class AcceptingRefuseCallHandler(private val builder: StateDefinitionBuilder<Accepting>) :
    (Accepting, ReceiverEvent.RefuseCallEvent) -> StateMachine.Graph.State.TransitionTo<LinkedState, StateMarker> {
    override fun invoke(self: Accepting, event: ReceiverEvent.RefuseCallEvent) =
        with(builder) { self.transitionTo(AcceptRefused(event.reason)) }
}
