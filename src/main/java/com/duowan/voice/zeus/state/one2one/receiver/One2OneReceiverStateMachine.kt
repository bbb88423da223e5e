package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.AbsStateMachine
import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.core.StateMarker
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptFailState
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptRefused
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptSuc
import com.duowan.voice.zeus.state.one2one.receiver.states.Accepting
import com.duowan.voice.zeus.state.one2one.receiver.states.DefaultState
import com.duowan.voice.zeus.state.one2one.receiver.states.InitialedState
import com.duowan.voice.zeus.state.one2one.receiver.states.Terminate
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope

/**
 * The state machine of the user who is called: Default → Initialed (ringing) → Accepting →
 * AcceptSuc, or AcceptRefused / AcceptFail; every path ends in Terminate, which goes back to
 * Initialed for the next call.
 */
class One2OneReceiverStateMachine : AbsStateMachine<LinkedState, IStateEvent, StateMarker>() {

    /** The hash code tells apart log lines from several machines alive at once. */
    override val tag: String = "One2OneReceiverStateMachine@${hashCode()}"

    override fun createInitialState(): LinkedState = DefaultState

    override val stateMachine: StateMachine<LinkedState, IStateEvent, StateMarker> = StateMachine.create {
        initialState(createInitialState())

        state<DefaultState> {
            on<ReceiverEvent.InitialEvent> { transitionTo(InitialedState) }
        }

        state<InitialedState> {
            onEnter { enter(this) }
            onExit { leave(this) }
            on<ReceiverEvent.RingingEvent> {
                InitialedState.ringing()
                dontTransition()
            }
            on<ReceiverEvent.AcceptCallEvent> { transitionTo(Accepting) }
            on<ReceiverEvent.RefuseCallEvent> { transitionTo(AcceptRefused(it.reason)) }
            on<ReceiverEvent.TerminateEvent> { transitionTo(Terminate(it)) }
        }

        state<Accepting> {
            onEnter { enter(this) }
            onExit { leave(this) }
            on<ReceiverEvent.AcceptCallSucEvent> { transitionTo(AcceptSuc) }
            on<ReceiverEvent.AcceptCallFailEvent> { transitionTo(AcceptFailState) }
            on<ReceiverEvent.AcceptSuspendEvent> { transitionTo(AcceptFailState) }
            on<ReceiverEvent.RefuseCallEvent> { transitionTo(AcceptRefused(it.reason)) }
            on<ReceiverEvent.TerminateEvent> { transitionTo(Terminate(it)) }
        }

        state<AcceptFailState> {
            onEnter { enter(this) }
            onExit { leave(this) }
            on<ReceiverEvent.ReAcceptCallEvent> { transitionTo(Accepting) }
            on<ReceiverEvent.AcceptCallEvent> { transitionTo(Accepting) }
            on<ReceiverEvent.RefuseCallEvent> { transitionTo(AcceptRefused(it.reason)) }
            on<ReceiverEvent.TerminateEvent> { transitionTo(Terminate(it)) }
        }

        state<AcceptSuc>(AcceptSucStateConfig(this@One2OneReceiverStateMachine))
        state<AcceptRefused>(AcceptRefusedStateConfig(this@One2OneReceiverStateMachine))
        state<Terminate>(TerminateStateConfig(this@One2OneReceiverStateMachine))

        onTransition {
            // An event the current state has no handler for gives an invalid transition: dropped.
            val valid = it as? StateMachine.Transition.Valid ?: return@onTransition
            notifyStateChange(valid)
        }
    }

    init {
        setDebug(true)
    }

    private fun enter(state: LinkedState) {
        state.bindOwner(this)
        state.onEnterState(currentStateOf(this), scopeOf(this))
    }

    private fun leave(state: LinkedState) {
        state.onLeaveState(currentStateOf(this), scopeOf(this))
    }

    /** Idle while no call is ringing or being answered. */
    override fun idle(): Boolean {
        val state = stateMachine.state
        return state == DefaultState || state == InitialedState || state is Terminate
    }

    override fun currentState(): LinkedState = stateMachine.state

    override fun handleEvent(evt: IStateEvent) {
        safeTransition(evt)
    }

    companion object {
        /** The state [machine] is in, passed to a state's enter and leave hooks. */
        fun currentStateOf(machine: One2OneReceiverStateMachine): IState = machine.stateMachine.state

        /** The scope a state of [machine] runs its work in. */
        fun scopeOf(machine: One2OneReceiverStateMachine): CoroutineScope = machine.scope
    }
}
