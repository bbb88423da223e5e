package com.duowan.voice.zeus.state.one2one.receiver.states

import com.duowan.voice.zeus.state.one2one.receiver.LinkedState

/**
 * Adds no behaviour of its own; only the printed name differs.
 */
object InitialedState : LinkedState() {

    override fun toString(): String {
        return "Initialed"
    }


}
