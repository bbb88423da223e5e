package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptFailState
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptRefused
import com.duowan.voice.zeus.state.one2one.receiver.states.Accepting
import com.duowan.voice.zeus.state.one2one.receiver.states.Terminate

/**
 * 振铃态, 拒绝接受通话过程或者接听断线
 */
private class AcceptFailStateConfig(val machine: One2OneReceiverStateMachine) :
    FormatStateConfig<AcceptFailState>() {
    override fun StateDefinitionBuilder<AcceptFailState>.config() {
        onEnter {
            bindOwner(machine)
            onEnterState(currentStateOf(machine), scopeOf(machine))
        }
        onExit {
            onLeaveState(currentStateOf(machine), scopeOf(machine))
        }

        on<ReceiverEvent.ReAcceptCallEvent> {
            transitionTo(Accepting)
        }

        on<ReceiverEvent.AcceptCallEvent> {
            transitionTo(Accepting)
        }

        on<ReceiverEvent.RefuseCallEvent> {
            transitionTo(AcceptRefused(it.reason))
        }

        on<ReceiverEvent.TerminateEvent> {
            transitionTo(Terminate(it))
        }
    }
}
