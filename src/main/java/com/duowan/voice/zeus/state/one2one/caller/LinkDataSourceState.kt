/*
 * Base for caller states that hold the link data source only while they are active. Entering a
 * state looks the source up and leaving clears it, so dataSource is null outside that span.
 */
package com.duowan.voice.zeus.state.one2one.caller

import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.zeus.state.core.AbsState
import com.duowan.voice.zeus.state.core.IState

import kotlinx.coroutines.CoroutineScope

open class LinkDataSourceState : AbsState<One2OneCallerStateMachine>() {

    var dataSource: LinkDataSource? = null

    override fun onEnterState(state: IState?, scope: CoroutineScope) {
        super.onEnterState(state, scope)
        // The cast is to a nullable type, so a null lookup result leaves dataSource null instead
        // of throwing.
        dataSource = DataSourceManager.getDataSource(ILinkDS::class.java) as LinkDataSource?
    }

    override fun onLeaveState(state: IState?, scope: CoroutineScope) {
        super.onLeaveState(state, scope)
        dataSource = null
    }
}
