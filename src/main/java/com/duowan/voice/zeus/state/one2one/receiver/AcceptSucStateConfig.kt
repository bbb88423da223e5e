package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptSuc
import com.duowan.voice.zeus.state.one2one.receiver.states.Terminate
import com.tinder.StateMachine

/**
 * Configures the [AcceptSuc] state: binds it to the machine on enter and moves to [Terminate] on a terminate event.
 */
internal class AcceptSucStateConfig(private val machine: One2OneReceiverStateMachine) :
    (StateMachine.GraphBuilder<LinkedState, IStateEvent, StateMarker>.StateDefinitionBuilder<AcceptSuc>) -> Unit {
    override fun invoke(innerStateBuilder: StateMachine.GraphBuilder<LinkedState, IStateEvent, StateMarker>.StateDefinitionBuilder<AcceptSuc>) {
        // The state is bound to this machine first, so it has its owner before onEnterState runs
        // with the machine's current state and scope.
        innerStateBuilder.onEnter {
            bindOwner(machine)
            onEnterState(One2OneReceiverStateMachine.currentStateOf(machine), One2OneReceiverStateMachine.scopeOf(machine))
        }

        innerStateBuilder.onExit {
            onLeaveState(One2OneReceiverStateMachine.currentStateOf(machine), One2OneReceiverStateMachine.scopeOf(machine))
        }

        with(innerStateBuilder) {
            // A terminate event is the only exit from this state, and the new Terminate state
            // carries that event.
            on<ReceiverEvent.TerminateEvent> {
                transitionTo(Terminate(it))
            }
        }
    }
}
