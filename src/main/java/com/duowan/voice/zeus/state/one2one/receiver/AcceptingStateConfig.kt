package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.one2one.receiver.states.Accepting
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptSuc
import com.duowan.voice.zeus.state.one2one.receiver.states.Terminate

/**
 * 振铃态, 接受通话过程
 */
private class AcceptingStateConfig(val machine: One2OneReceiverStateMachine) :
    FormatStateConfig<Accepting>() {
    override fun StateDefinitionBuilder<Accepting>.config() {
        onEnter(AcceptingEnterAction(machine))
        onExit(AcceptingExitAction(machine))

        on<ReceiverEvent.RefuseCallEvent>(AcceptingRefuseCallHandler(this))

        on<ReceiverEvent.AcceptCallFailEvent>(AcceptingCallFailHandler(this))

        on<ReceiverEvent.AcceptSuspendEvent>(AcceptingSuspendHandler(this))

        on<ReceiverEvent.AcceptCallSucEvent> { transitionTo(AcceptSuc) }

        on<ReceiverEvent.TerminateEvent> { transitionTo(Terminate(it)) }
    }
}
