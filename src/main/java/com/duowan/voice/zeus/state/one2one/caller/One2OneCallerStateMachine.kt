package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.zeus.state.core.AbsStateMachine
import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSuspendState
import com.duowan.voice.zeus.state.one2one.caller.states.DefaultState
import com.duowan.voice.zeus.state.one2one.caller.states.InitialedState
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState
import com.tinder.StateMachine
import log.logd

class One2OneCallerStateMachine : AbsStateMachine<LinkDataSourceState, IStateEvent, StateMarker>() {

    /**
     * The hash code tells apart log lines from several machines alive at once.
     */
    override val tag: String = "One2OneCallerStateMachine@${hashCode()}"
    override val initialState: LinkDataSourceState = DefaultState
    override val stateMachine: StateMachine<LinkDataSourceState, IStateEvent, StateMarker>

    init {
        isDebug = true
        logd(tag, "stateMachine init:" + this)

        stateMachine = StateMachine.create {
            // This works only because initialState is declared above the init block. Properties
            // initialise in source order, so moving it below would hand null to the builder.
            initialState(this@One2OneCallerStateMachine.initialState)

            // DefaultState has no enter or exit hooks, so it never gets an owner bound.
            state<DefaultState> {
                on<CallerEvent.InitialEvent> { transitionTo(InitialedState) }
            }

            state<InitialedState> {
                // Each connect attempt gets a fresh ConnectingState, while InitialedState is
                // shared. TerminateState keeps the event that ended the call.
                on<CallerEvent.ConnectingEvent> { transitionTo(ConnectingState()) }
                on<CallerEvent.TerminateEvent> { event -> transitionTo(TerminateState(event)) }

                onEnter {
                    // The owner is bound again on every entry, before the state's entry hook runs.
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            state<ConnectingState> {
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                on<CallerEvent.ConnectingSuccessEvent> { transitionTo(ConnectingSucState) }
            }

            state<ConnectedState> {
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            // No events are declared here, so once this state is reached every later event is an
            // invalid transition and is ignored.
            state<ConnectingSucState> {
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            state<ConnectingSuspendState> {
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            state<ConnectingFailedState> {
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            // No events are declared here either, so any event after termination leaves the state
            // unchanged.
            state<TerminateState> {
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            onTransition {
                // Only valid transitions are reported. An event with no handler in the current
                // state yields an invalid transition and is dropped without a state change or
                // notification.
                val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition
                notifyStateChange(validTransition)
                logTransition(validTransition)
            }
        }
    }

    override fun idle(): Boolean {
        val state = stateMachine.state
        // Idle covers both the untouched default and the initialised-but-not-connecting state,
        // plus a missing state.
        return state == null || state == InitialedState || state == DefaultState
    }

    override fun handleEvent(event: IStateEvent) {
        safeTransition(event)
    }

    fun logTransition(transition: StateMachine.Transition.Valid<LinkDataSourceState, IStateEvent, StateMarker>) {
        // The side effect is read but not acted upon.
        val sideEffect = transition.sideEffect
    }

    override fun currentState(): LinkDataSourceState {
        return stateMachine.state
    }

}
