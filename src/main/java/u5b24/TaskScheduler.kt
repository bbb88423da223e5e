/*
 * Hands out increasing ids from an atomic counter starting at 1000, so the first nextId returns
 * 1001.
 */
package u5b24

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

object TaskScheduler {

    private val tasks = LinkedHashMap<Long, Runnable>()

    private val idCounter = AtomicLong(1000)

    private val reserveCounter = AtomicLong(1000)

    fun nextId(): Long {
        return idCounter.incrementAndGet()
    }

}
