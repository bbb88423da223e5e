/*
 * Extends ICall with the calling side: starting the call, a tagged connecting step taking a
 * callback, its state machine and its builder.
 */
package com.duowan.voice.zeus.state.call

import com.duowan.voice.zeus.state.core.IStateMachine
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState

interface ICaller : ICall {

    fun calling()

    fun connecting2(tag: Any?, f: () -> Unit)

    fun sm(): IStateMachine<LinkDataSourceState>

    fun builder(): CallerBuilder

}
