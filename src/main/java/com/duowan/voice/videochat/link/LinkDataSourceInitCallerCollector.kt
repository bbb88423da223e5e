/*
 * Passes each caller-side LinkDataSourceState a flow emits to the source's handleCallerState, so
 * collecting that flow drives caller handling.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import kotlinx.coroutines.flow.FlowCollector

internal class LinkDataSourceInitCallerCollector(
    val source: LinkDataSource
): FlowCollector<LinkDataSourceState> {
    override suspend fun emit(value: LinkDataSourceState) {
        source.handleCallerState(value)

    }

}
