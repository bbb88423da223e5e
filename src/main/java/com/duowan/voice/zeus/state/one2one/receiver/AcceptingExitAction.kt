package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.receiver.states.Accepting

/** Leaving [Accepting]. */
internal class AcceptingExitAction(val machine: One2OneReceiverStateMachine) : (Accepting, IStateEvent) -> Unit {
    override fun invoke(self: Accepting, event: IStateEvent) {
        self.onLeaveState(currentStateOf(machine), scopeOf(machine))
    }
}
