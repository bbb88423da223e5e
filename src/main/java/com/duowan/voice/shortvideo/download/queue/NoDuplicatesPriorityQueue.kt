/*
 * A PriorityQueue whose offer returns false for an element already present. The presence check
 * uses equals through contains, which scans every element. Only offer and size are overridden.
 */
package com.duowan.voice.shortvideo.download.queue

import java.util.PriorityQueue
import java.util.SortedSet

class NoDuplicatesPriorityQueue<E> : PriorityQueue<E?> {
    constructor(initialCapacity: Int) : super(initialCapacity)

    constructor() : super()
    constructor(initialCapacity: Int, c: Comparator<in E?>?) : super(initialCapacity, c) {}
    constructor(c: PriorityQueue<out E?>?) : super(c) {}
    constructor(c: SortedSet<out E?>?) : super(c) {}

    /**
     * contains(null) is false, so a null reaches PriorityQueue.offer, which throws
     * NullPointerException.
     */
    override fun offer(e: E?): Boolean {
        return if (contains(e)) {
            false
        } else {
            super.offer(e)
        }
    }

    override val size: Int
        get() = super.size
}
