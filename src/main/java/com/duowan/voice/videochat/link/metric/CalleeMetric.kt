/*
 * Records callee-side timestamps per key and a single result pair, both held in thread-safe
 * containers.
 */
package com.duowan.voice.videochat.link.metric

import log.Logger3
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

class CalleeMetric {
    enum class Key {
        ACCEPT,
        ACCEPT_SUC,
        ACCEPT_HANDLE_PERMISSION,
        REMOTE_VIDEO_PLAYED,
    }

    private val recordTimes = ConcurrentHashMap<Key, Long>()
    /**
     * The result starts as (-1, "") until setResult replaces it.
     */
    private val result: AtomicReference<Pair<Int, String?>> = AtomicReference(Pair(-1, ""))

    /**
     * A key that is recorded twice is logged as an error, but its time is still overwritten with
     * the current time.
     */
    fun recordTime(key: Key) {
        if (recordTimes[key] != null) {
            Logger3.error("CalleeMetric", "$key already record")
        }
        recordTimes[key] = System.currentTimeMillis()
    }

    fun getRecordedTime(key: Key): Long {
        // A key that was never recorded reads as 0.
        return recordTimes[key]?:0L
    }

    fun setResult(pair: Pair<Int, String?>) {
        this.result.getAndSet(pair)
    }
    fun getResult(): Pair<Int, String?> = this.result.get()
}
