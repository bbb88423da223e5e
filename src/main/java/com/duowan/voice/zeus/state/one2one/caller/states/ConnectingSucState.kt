/*
 * Singleton state entered once the invite is sent. It starts Caller's countdown with the invite
 * response's timeout, or 60 when none is available, passing a callback that calls callingTimeout,
 * and hands Caller's timer to callingTicker.
 */
package com.duowan.voice.zeus.state.one2one.caller.states

import com.duowan.voice.zeus.state.call.Caller
import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import kotlinx.coroutines.CoroutineScope

object ConnectingSucState : LinkDataSourceState() {
    override fun onEnterState(fromState: IState?, scope: CoroutineScope) {
        super.onEnterState(fromState, scope)
        val timeout = dataSource?.recentlyInviteResp()?.timeout ?: 60
        Caller.instance?.connecting2(timeout){
            dataSource?.callingTimeout()
        }
        dataSource?.callingTicker(Caller.instance?.timer())
    }

    override fun toString(): String {
        return "ConnectingSucState"
    }
}
