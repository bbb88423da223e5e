package com.duowan.voice.zeus.state.one2one.receiver.states

import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import kotlinx.coroutines.CoroutineScope

/**
 * The called user refused (or the ringing was cancelled for [reason]): the refusal goes to the
 * server, then the chat stops, which ends the machine in Terminate.
 */
class AcceptRefused(val reason: ICall.Reason?) : LinkedState() {
    override fun onEnterState(innerState: IState?, scope: CoroutineScope) {
        super.onEnterState(innerState, scope)
        val ds = linkDataSource ?: return
        ds.replyRefuseInvite()
        ds.stopChat(true, reason ?: ICall.Reason.Cancel())
    }

    override fun toString(): String {
        return "AcceptRefused"
    }
}
