/*
 * Defines the connected state of the caller graph: on entry it binds the state to the machine and
 * reports entry, on exit it reports leaving, and a terminate event is the only event it handles.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectedState
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState
import com.tinder.StateMachine

internal class ConnectedStateBuilder(private val machine: One2OneCallerStateMachine) :
    (StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectedState>) -> Unit {
    override fun invoke(stateBuilder: StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectedState>) {
        // The lambda runs with the entered ConnectedState as its receiver, so bindOwner is called
        // on that state before it reports entry.
        stateBuilder.onEnter {
            bindOwner(machine)
            onEnterState(machine.currentState(), machine.scope)
        }
        stateBuilder.onExit {
            onLeaveState(machine.currentState(), machine.scope)
        }
        stateBuilder.on<CallerEvent.TerminateEvent> {
            with(stateBuilder) { transitionTo(TerminateState(it)) }
        }
    }
}
