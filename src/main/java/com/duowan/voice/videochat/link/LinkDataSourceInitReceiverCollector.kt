/*
 * Passes each receiver-side LinkedState a flow emits to the source's handleReceiverState, so
 * collecting that flow drives receiver handling.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import kotlinx.coroutines.flow.FlowCollector

internal class LinkDataSourceInitReceiverCollector(
    val source: LinkDataSource
): FlowCollector<LinkedState> {
    override suspend fun emit(value: LinkedState) {
        source.handleReceiverState(value)

    }

}
