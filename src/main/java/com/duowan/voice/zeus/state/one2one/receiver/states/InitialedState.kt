package com.duowan.voice.zeus.state.one2one.receiver.states


/**
 * Idle, or ringing once an invite has come ([RingingState]); only the printed name is its own.
 */
object InitialedState : RingingState() {

    override fun toString(): String {
        return "Initialed"
    }


}
