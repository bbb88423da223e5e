/*
 * Caller state for a failed connect attempt that runs only the base entry behaviour. As a data
 * class, instances with equal reasons compare equal.
 */
package com.duowan.voice.zeus.state.one2one.caller.states

import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import kotlinx.coroutines.CoroutineScope

internal data class ConnectingFailedState(val reason: Any? = null) : LinkDataSourceState() {
    override fun onEnterState(fromState: IState?, scope: CoroutineScope) {
        super.onEnterState(fromState, scope)
    }

    override fun toString(): String = "ConnectingFailedState"
}
