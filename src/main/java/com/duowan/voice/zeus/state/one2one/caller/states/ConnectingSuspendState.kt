/*
 * Caller state for a paused connect attempt whose reason can carry what paused it. Entry and exit
 * run only the base behaviour, and equal reasons make instances equal.
 */
package com.duowan.voice.zeus.state.one2one.caller.states

import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import kotlinx.coroutines.CoroutineScope

internal data class ConnectingSuspendState(val reason: Any? = null) : LinkDataSourceState() {
    override fun onEnterState(fromState: IState?, scope: CoroutineScope) {
        super.onEnterState(fromState, scope)
    }

    override fun onLeaveState(toState: IState?, scope: CoroutineScope) {
        super.onLeaveState(toState, scope)
    }

    override fun toString(): String = "ConnectingSuspendState"
}
