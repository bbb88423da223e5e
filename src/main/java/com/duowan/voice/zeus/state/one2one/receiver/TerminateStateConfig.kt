package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.receiver.states.InitialedState
import com.duowan.voice.zeus.state.one2one.receiver.states.Terminate
import com.tinder.StateMachine

/**
 * Configures the [Terminate] state: binds it to the machine on enter and goes back to [InitialedState] on an initial event.
 */
internal class TerminateStateConfig(private val machine: One2OneReceiverStateMachine) :
    (StateMachine.GraphBuilder<LinkedState, IStateEvent, StateMarker>.StateDefinitionBuilder<Terminate>) -> Unit {
    override fun invoke(innerStateBuilder: StateMachine.GraphBuilder<LinkedState, IStateEvent, StateMarker>.StateDefinitionBuilder<Terminate>) {
        // Binding comes before onEnterState so the state has its machine, just as in the other
        // receiver state configs.
        innerStateBuilder.onEnter {
            bindOwner(machine)
            onEnterState(One2OneReceiverStateMachine.currentStateOf(machine), One2OneReceiverStateMachine.scopeOf(machine))
        }

        innerStateBuilder.onExit {
            onLeaveState(One2OneReceiverStateMachine.currentStateOf(machine), One2OneReceiverStateMachine.scopeOf(machine))
        }

        with(innerStateBuilder) {
            // An initial event returns the machine to InitialedState, so another call cycle can
            // start from Terminate.
            on<ReceiverEvent.InitialEvent> {
                transitionTo(InitialedState)
            }
        }
    }
}
