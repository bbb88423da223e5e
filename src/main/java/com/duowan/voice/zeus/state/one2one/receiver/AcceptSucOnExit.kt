package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptSuc

private class AcceptSucOnExit(val machine: One2OneReceiverStateMachine) :
    (AcceptSuc, IStateEvent) -> Unit {
    override fun invoke(self: AcceptSuc, event: IStateEvent) {
        self.onLeaveState(currentStateOf(machine), scopeOf(machine))
    }
}
