/*
 * Singleton caller state for a connected call. On entry it runs the base behaviour, reports the
 * connection to Caller with the current chat params, restores the remote volume and tells the data
 * source the invite was accepted.
 */
package com.duowan.voice.zeus.state.one2one.caller.states

import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.zeus.state.call.Caller
import com.duowan.voice.zeus.state.core.IState
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import kotlinx.coroutines.CoroutineScope

object ConnectedState : LinkDataSourceState() {
    override fun onEnterState(fromState: IState?, scope: CoroutineScope) {
        super.onEnterState(fromState, scope)
        Caller.instance?.connected(DataSourceManager.chatParams!!)
        // Uses uid 0 when there is no data source or target uid.
        dataSource?.fastStream()?.restoreRemoteVolume(dataSource?.getTargetUid() ?: 0L)
        dataSource?.onInviteAccepted()
    }

    override fun onLeaveState(toState: IState?, scope: CoroutineScope) {
        super.onLeaveState(toState, scope)
    }

    override fun toString(): String = "ConnectedState"
}
