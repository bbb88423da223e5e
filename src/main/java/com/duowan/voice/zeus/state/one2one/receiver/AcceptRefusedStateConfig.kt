package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptRefused
import com.duowan.voice.zeus.state.one2one.receiver.states.Terminate
import com.tinder.StateMachine

/**
 * Configures the [AcceptRefused] state: binds it to the machine on enter and moves to [Terminate] on a terminate event.
 */
internal class AcceptRefusedStateConfig(private val machine: One2OneReceiverStateMachine) :
    (StateMachine.GraphBuilder<LinkedState, IStateEvent, StateMarker>.StateDefinitionBuilder<AcceptRefused>) -> Unit {
    override fun invoke(innerStateBuilder: StateMachine.GraphBuilder<LinkedState, IStateEvent, StateMarker>.StateDefinitionBuilder<AcceptRefused>) {
        // The owner is bound before onEnterState, so the state already knows its machine when its
        // enter logic runs.
        innerStateBuilder.onEnter {
            bindOwner(machine)
            onEnterState(One2OneReceiverStateMachine.currentStateOf(machine), One2OneReceiverStateMachine.scopeOf(machine))
        }
        innerStateBuilder.onExit {
            onLeaveState(One2OneReceiverStateMachine.currentStateOf(machine), One2OneReceiverStateMachine.scopeOf(machine))
        }
        with(innerStateBuilder) {
            // A terminate event is the only exit defined here, and the event is passed into the
            // new Terminate state.
            on<ReceiverEvent.TerminateEvent> {
                transitionTo(Terminate(it))
            }
        }
    }
}
