/*
 * Defines the connecting state of the caller graph. Entry and exit work is handed to separate
 * action objects built with the machine. Four events lead out: success goes to the success state,
 * suspend and failure go to states that keep the event's reason, and terminate goes to a terminate
 * state holding the whole event.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSuspendState
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState
import com.tinder.StateMachine

internal class ConnectingStateBuilder(private val machine: One2OneCallerStateMachine) :
    (StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingState>) -> Unit {
    override fun invoke(stateBuilder: StateMachine.GraphBuilder<LinkDataSourceState, IStateEvent, StateMarker>.StateDefinitionBuilder<ConnectingState>) {
        // Both action objects are created once, when this builder runs, and are reused on every
        // entry and exit.
        stateBuilder.onEnter(ConnectingEnterAction(machine))
        stateBuilder.onExit(ConnectingExitAction(machine))

        // transitionTo is a member extension of the builder, so it needs the builder in scope
        stateBuilder.on<CallerEvent.ConnectingSuccessEvent> {
            with(stateBuilder) { transitionTo(ConnectingSucState) }
        }
        // Only the reason is copied from the event into the new state, not the event itself.
        stateBuilder.on<CallerEvent.ConnectingSuspendEvent> {
            with(stateBuilder) { transitionTo(ConnectingSuspendState(it.reason)) }
        }
        stateBuilder.on<CallerEvent.ConnectingFailedEvent> {
            with(stateBuilder) { transitionTo(ConnectingFailedState(it.reason)) }
        }
        stateBuilder.on<CallerEvent.TerminateEvent> {
            with(stateBuilder) { transitionTo(TerminateState(it)) }
        }
    }
}
