/*
 * Singleton state with no behaviour of its own, printed as Default.
 */
package com.duowan.voice.zeus.state.one2one.caller.states

import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState

object DefaultState : LinkDataSourceState() {
    override fun toString(): String = "Default"
}
