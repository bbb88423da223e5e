/*
 * Follows the caller-side one-to-one state machine and keeps the payee interaction guide in step
 * with it.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.link.PayeeInteractionGuideBz
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingState
import com.duowan.voice.zeus.state.one2one.caller.states.TerminateState

internal suspend fun observeCallState() {
    // collect suspends as long as the flow emits, so this must run in a cancellable coroutine;
    // ConnectingState resets the guide, TerminateState calls cleanPop, and other states are
    // ignored.
    One2OneStateMachine.callerStateMachine.stateFlow().collect {
        when(it){
            is ConnectingState -> PayeeInteractionGuideBz.reset("发起呼叫")
            is TerminateState -> PayeeInteractionGuideBz.cleanPop()
        }
    }

}
