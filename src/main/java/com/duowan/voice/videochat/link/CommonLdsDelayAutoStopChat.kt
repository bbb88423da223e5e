/*
 * Suspends for millis, then calls stopChat(stop), which cancellation during the delay skips.
 */
package com.duowan.voice.videochat.link

import kotlinx.coroutines.delay

internal suspend fun CommonLds.delayAutoStopChat(millis: Long, stop: Boolean) {
    delay(millis)
    stopChat(stop)
}
