package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.zeus.state.core.IStateEvent
import com.duowan.voice.zeus.state.one2one.receiver.states.Accepting

/** Entering [Accepting]: the state is bound to the machine, then started with its state and scope. */
internal class AcceptingEnterAction(val machine: One2OneReceiverStateMachine) : (Accepting, IStateEvent) -> Unit {
    override fun invoke(self: Accepting, event: IStateEvent) {
        self.bindOwner(machine)
        self.onEnterState(currentStateOf(machine), scopeOf(machine))
    }
}
