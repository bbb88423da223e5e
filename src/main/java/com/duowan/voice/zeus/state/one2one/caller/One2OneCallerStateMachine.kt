/*
 * Models the caller side of a one-to-one call as a Tinder state machine. Events of type
 * CallerEvent move the call from the default state through initialised and connecting states, with
 * suspend, failure and retry branches, to connected and then terminated. On entry, every state
 * except DefaultState binds this machine as its owner and receives onEnterState with the machine's
 * state and scope. On exit, each of those states receives onLeaveState. Only valid transitions
 * reach notifyStateChange and logTransition. Callers push events through handleEvent and read the
 * result through currentState or idle.
 */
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
import app.log2.Log2

class One2OneCallerStateMachine : AbsStateMachine<LinkDataSourceState, IStateEvent, StateMarker>() {

    /**
     * hashCode keeps the tags of separate machine instances apart in logs.
     */
    override val tag: String = "One2OneCallerStateMachine@${hashCode()}"
    override fun createInitialState(): LinkDataSourceState = DefaultState
    /**
     * This property has no initializer, so the init block must assign it, once.
     */
    override val stateMachine: StateMachine<LinkDataSourceState, IStateEvent, StateMarker>

    init {
        setDebug(true)
        Log2.debug(tag, "stateMachine init:" + this)

        // When a state does not declare an event, Tinder returns an invalid transition and leaves
        // the state unchanged; onTransition below drops such transitions.
        stateMachine = StateMachine.create {
            initialState(createInitialState())

            // DefaultState accepts only InitialEvent and has no enter or exit hooks, so nothing is
            // bound while the machine is in it.
            state<DefaultState> {
                on<CallerEvent.InitialEvent> { transitionTo(InitialedState) }
            }

            state<InitialedState> {
                // A new ConnectingState is built on every entry, so each attempt, retries
                // included, gets a fresh object, whereas InitialedState is a single shared object.
                on<CallerEvent.ConnectingEvent> { transitionTo(ConnectingState()) }
                on<CallerEvent.TerminateEvent> { event -> transitionTo(TerminateState(event)) }

                // The onEnter receiver is the state being entered, so bindOwner and onEnterState
                // run on that state object.
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            // From here a connect can suspend, fail, succeed or be terminated. Success leads to
            // ConnectingSucState, not straight to ConnectedState.
            state<ConnectingState> {
                on<CallerEvent.ConnectingSuspendEvent> { transitionTo(ConnectingSuspendState(it.reason)) }
                on<CallerEvent.ConnectingFailedEvent> { transitionTo(ConnectingFailedState(it.reason)) }
                on<CallerEvent.TerminateEvent> { transitionTo(TerminateState(it)) }
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                on<CallerEvent.ConnectingSuccessEvent> { transitionTo(ConnectingSucState) }
            }

            // Once connected, only TerminateEvent leaves this state.
            state<ConnectedState> {
                on<CallerEvent.TerminateEvent> { transitionTo(TerminateState(it)) }
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            // Waiting for the called user: an accept connects, a refusal ends the call with its
            // reason's code.
            state<ConnectingSucState> {
                // RemoteAcceptEvent and ConnectedEvent lead to the same ConnectedState, so
                // whichever arrives first connects, and the other is then an invalid transition
                // there. A refusal is rebuilt as a TerminateEvent, so TerminateState always holds
                // a TerminateEvent, however it is reached.
                on<CallerEvent.RemoteAcceptEvent> { transitionTo(ConnectedState) }
                on<CallerEvent.ConnectedEvent> { transitionTo(ConnectedState) }
                on<CallerEvent.RemoteRefuseEvent> { transitionTo(TerminateState(CallerEvent.TerminateEvent(it.reason.code, true))) }
                on<CallerEvent.ConnectingFailedEvent> { transitionTo(ConnectingFailedState(it.reason)) }
                on<CallerEvent.TerminateEvent> { transitionTo(TerminateState(it)) }
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            // CallRetryEvent re-enters connecting with a new ConnectingState. A suspended attempt
            // can also fail outright.
            state<ConnectingSuspendState> {
                on<CallerEvent.CallRetryEvent> { transitionTo(ConnectingState()) }
                on<CallerEvent.ConnectingFailedEvent> { transitionTo(ConnectingFailedState(it.reason)) }
                on<CallerEvent.TerminateEvent> { transitionTo(TerminateState(it)) }
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            // A failed attempt cannot become connected directly; only a retry or termination
            // leaves this state.
            state<ConnectingFailedState> {
                on<CallerEvent.CallRetryEvent> { transitionTo(ConnectingState()) }
                on<CallerEvent.TerminateEvent> { transitionTo(TerminateState(it)) }
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            // After termination only InitialEvent leads on, back to the idle state.
            state<TerminateState> {
                // Entering InitialedState again runs its onEnter, so the owner is bound anew for
                // the next call.
                on<CallerEvent.InitialEvent> { transitionTo(InitialedState) }
                onEnter {
                    bindOwner(owner = this@One2OneCallerStateMachine)
                    onEnterState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }

                onExit {
                    onLeaveState(this@One2OneCallerStateMachine.state, this@One2OneCallerStateMachine.scope)
                }
            }

            // This runs after every transition attempt. Invalid ones return early, so
            // notifyStateChange sees only real state changes and is called before logTransition.
            onTransition {
                val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition
                notifyStateChange(validTransition)
                logTransition(validTransition)
            }
        }
    }

    /**
     * Returns true only in DefaultState or InitialedState; a terminated, failed, suspended or
     * connecting call counts as busy.
     */
    override fun idle(): Boolean {
        val state = stateMachine.state
        return state == null || state == InitialedState || state == DefaultState
    }

    /**
     * Every event goes through the base class's safeTransition.
     */
    override fun handleEvent(event: IStateEvent) {
        safeTransition(event)
    }

    /**
     * This receives the same valid transition that notifyStateChange has just handled.
     */
    fun logTransition(transition: StateMachine.Transition.Valid<out LinkDataSourceState, out IStateEvent, out StateMarker>) {
        // The side effect is read but not acted upon.
        val sideEffect = transition.sideEffect
    }

    /**
     * For the connecting, suspended, failed and terminated states, the returned object is an
     * instance built at transition time rather than a shared object.
     */
    override fun currentState(): LinkDataSourceState {
        return stateMachine.state
    }

}
