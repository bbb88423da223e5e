package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.tinder.StateMachine

internal class CallerTransitionHandler(private val machine: One2OneCallerStateMachine) :  (StateMachine.Transition<out LinkDataSourceState, out IStateEvent, out StateMarker>) ->
Unit {

override fun invoke(it: StateMachine.Transition<out LinkDataSourceState, out IStateEvent, out StateMarker>) {
    // Invalid transitions, from events with no matching rule, are dropped here.
    if (it is StateMachine.Transition.Valid) {
        // only forward transitions that actually change the state
        if (it.fromState != it.toState) {
            // For each real state change, the state flow is told before the transition is logged.
            machine.notifyStateChange(it)
            machine.logTransition(it)
        }
    }
}
}
