package com.duowan.voice.zeus.state.one2one.receiver

import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.zeus.state.core.AbsState
import com.duowan.voice.zeus.state.core.IState
import kotlinx.coroutines.CoroutineScope

/**
 * Receiver state that holds the link data source while it is active.
 */
open class LinkedState : AbsState<One2OneReceiverStateMachine>() {
     var linkDataSource: LinkDataSource? = null

    override fun onEnterState(
        innerState: IState?,
        scope: CoroutineScope
    ) {
        super.onEnterState(innerState, scope)
        // The data source is fetched again on every entry. The cast throws if the registered
        // ILinkDS is not a LinkDataSource.
        linkDataSource = DataSourceManager.getDataSource(ILinkDS::class.java) as LinkDataSource?
    }

    override fun onLeaveState(
        innerState: IState?,
        scope: CoroutineScope
    ) {
        super.onLeaveState(innerState, scope)
        // Cleared on exit, so the field is null whenever this state is not active.
        linkDataSource = null
    }
}
