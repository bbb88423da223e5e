/*
 * Reacts to link status values emitted by a flow by comparing them with LinkStatus ordinals. The
 * living state starts the live timer and shows the interactive gift list. The end state stops the
 * timer, and other values are only logged.
 */
package com.duowan.voice.videochat.revenue

import app.log2.Log2
import com.duowan.voice.videochat.api.LinkStatus
import kotlinx.coroutines.flow.FlowCollector

class LoadDataCollector(private val source: RevenueSource) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        Log2.info(source.TAG, "living status:$value")
        if (value == LinkStatus.LIVING.ordinal) {
            source.startLiveTimer()
            source.showInteractGiftList()
        } else if (value == LinkStatus.END.ordinal) {
            source.stopLiveTimer()
        }
    }
}
