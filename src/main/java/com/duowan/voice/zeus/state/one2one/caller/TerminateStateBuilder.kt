/*
 * Configures TerminateState in the caller graph. It runs TerminateOnEnter on entry and
 * TerminateStateExit on exit. Its only outgoing transition is on InitialEvent, which
 * InitialEventTransition sends to InitialedState.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState
import com.tinder.StateMachine

internal class TerminateStateBuilder(private val machine: One2OneCallerStateMachine) :
    (StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<TerminateState>) -> Unit {

    override fun invoke(stateBuilder: StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<TerminateState>) {
        // Both actions get the same machine, so they work with its current state and scope.
        with(stateBuilder) {
            //enter action
            onEnter(TerminateOnEnter(machine))
            //exit action
            onExit(TerminateStateExit(machine))
            //transition
            on(StateMachine.Matcher.any(CallerEvent.InitialEvent::class.java), InitialEventTransition(this))
        }
    }
}
