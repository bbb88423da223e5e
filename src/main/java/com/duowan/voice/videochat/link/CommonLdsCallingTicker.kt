/*
 * Copies each tick pair into callingTime until cancelled, and returns immediately when the flow is
 * null.
 */
package com.duowan.voice.videochat.link

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CommonLds.callingTicker(tick: StateFlow<Pair<Long, Long>>?) {
    tick?.collectLatest {
        callingTime.emit(it)
    }
}
