/*
 * Provides one process-wide caller state machine and one receiver state machine, each built on
 * first use under a lock, so every reader shares the same instance.
 */
package com.duowan.voice.zeus.state.one2one

import com.duowan.voice.zeus.state.one2one.caller.One2OneCallerStateMachine
import com.duowan.voice.zeus.state.one2one.receiver.One2OneReceiverStateMachine

object One2OneStateMachine {

    val callerLazy: Lazy<One2OneCallerStateMachine> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { One2OneCallerStateMachine() }

    val receiverLazy: Lazy<One2OneReceiverStateMachine> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { One2OneReceiverStateMachine() }

    /**
     * Reading this forces creation; callerLazy.isInitialized() checks without building it.
     */
    val callerStateMachine: One2OneCallerStateMachine
        get() = callerLazy.value

    val receiverStateMachine: One2OneReceiverStateMachine
        get() = receiverLazy.value
}
