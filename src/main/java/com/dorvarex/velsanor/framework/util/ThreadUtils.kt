package com.dorvarex.velsanor.framework.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object ThreadUtils {

    /** Names its threads "<prefix>-1", "<prefix>-2", ..., so they can be told apart in traces. */
    class NamedThreadFactory(private val prefix: String) : ThreadFactory {
        private val count = AtomicInteger(0)

        override fun newThread(r: Runnable): Thread = Thread(r, "$prefix-${count.incrementAndGet()}")
    }
}
