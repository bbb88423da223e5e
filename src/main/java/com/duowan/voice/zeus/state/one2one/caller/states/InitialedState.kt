/*
 * Caller state with no behaviour of its own; it only names itself "Initialed".
 */
package com.duowan.voice.zeus.state.one2one.caller.states

import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState

internal object InitialedState :LinkDataSourceState(){
    override fun toString(): String {
        return "Initialed"
    }
}
