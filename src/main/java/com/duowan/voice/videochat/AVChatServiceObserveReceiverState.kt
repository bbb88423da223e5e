/*
 * Follows the receiver-side one-to-one state machine and calls PayeeInteractionGuideBz.cleanPop
 * whenever it reaches Terminate.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.link.PayeeInteractionGuideBz
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.duowan.voice.zeus.state.one2one.receiver.states.Terminate

internal suspend fun observeReceiverState(){
    // Suspends while collecting; every receiver state other than Terminate is ignored.
    One2OneStateMachine.receiverStateMachine.stateFlow().collect {
        when (it) {
            is Terminate -> {
                PayeeInteractionGuideBz.cleanPop()
            }
        }
    }
}
