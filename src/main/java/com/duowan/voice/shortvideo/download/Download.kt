/*
 * Pairs a Config with a State and orders these wrappers by the ordinal of builder.priority, where
 * a lower ordinal compares as smaller.
 */
package com.duowan.voice.shortvideo.download

import com.duowan.voice.shortvideo.Config

class Download(
    val config: Config,
    val state: State = State.IDLE
) : Comparable<Download?>, Comparator<Download> {
    enum class State {
        IDLE,
        ENQUEUE,
        DOWNLOADING,
        PAUSE,
        FINISH
    }

    override fun compare(o1: Download?, o2: Download?): Int {
        // A null o1 gives 0, and a null o2 counts as ordinal 0.
        return o1?.config?.builder?.priority?.ordinal?.compareTo(o2?.config?.builder?.priority?.ordinal ?: 0) ?: 0
    }

    override fun compareTo(other: Download?): Int {
        // A null other counts as ordinal 0.
        return (config.builder.priority.ordinal.compareTo(other?.config?.builder?.priority?.ordinal ?: 0))
    }
}
