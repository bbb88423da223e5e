/*
 * Hands out increasing long ids from one process-wide atomic counter.
 */
package com.syroren.im._internals.utility;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestIdCounter {
    public static AtomicLong counter = new AtomicLong(0);

    // Ids start after 1000
    public static long nextId() {
        if (counter.get() == 0) {
            counter.compareAndSet(0L, 1000L);
        }
        return counter.incrementAndGet();
    }

}
