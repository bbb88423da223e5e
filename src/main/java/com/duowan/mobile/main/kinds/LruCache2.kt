package com.duowan.mobile.main.kinds

import java.util.Objects

/**
 * LRU cache whose map and counters are guarded by this object's monitor. The hooks create and
 * entryRemoved are called outside that lock.
 */
class LruCache2<K, V>(maxSize: Int) {
    private val map: LinkedHashMap<K, V>
    /** Returns the number of times `get` returned a value.  */
    var hitCount = 0
        /**
         * Counters change only inside blocks holding this object's lock.
         */
        private set
    /** Returns the number of times `get` returned null or required a new value to be created.  */
    var missCount = 0
        private set
    /** Returns the number of times [create] was called.  */
    var createCount = 0
        private set
    /** Returns the number of times [put] was called.  */
    var putCount = 0
        private set
    /** Returns the number of values that have been evicted.  */
    var evictionCount = 0
        private set
    /** Returns the sum of the sizes of all the values in the cache.  */
    var size = 0
        private set
    /**
     * Returns the maximum size of the cache.
     */
    var maxSize: Int
        private set

    /**
     * Synchronized so all counters are read together. Example: 2 hits and 1 miss give hitRate 66.
     */
    @Synchronized
    override fun toString(): String {
        val accesses = hitCount + missCount
        // Integer division truncates the percentage. With no accesses it reports 0 instead of
        // dividing by zero.
        val hitPercent = if (accesses != 0) 100 * hitCount / accesses else 0
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
            maxSize, hitCount, missCount, hitPercent)
    }

    /**
     * Returns the size of the entry for `key` and `value`.
     * The implementation returns 1 so that size
     * is the number of entries and max size is the maximum number of entries.
     *
     *
     * An entry's size must not change while it is in the cache.
     */
    fun sizeOf(key: K, value: V): Int {
        // The class and this method are final, so size always equals the entry count, and maxSize
        // 66 means 66 entries.
        return 1
    }

    /**
     * Returns the size of a single entry, rejecting negative sizes.
     */
    fun safeSizeOf(key: K, value: V): Int {
        val result = sizeOf(key, value)
        check(result >= 0) { "Negative size: $key=$value" }
        return result
    }

    /**
     * Called for entries that have been evicted or replaced. This method is
     * invoked when a value is evicted to make space, or replaced by a call
     * to [put]. The implementation does nothing.
     *
     *
     * The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     * @param evicted true if the entry is being removed to make space, false
     * if the removal was caused by a [put] or a conflicting [get].
     * @param newValue the new value for `key`, if it exists. If null,
     * the removal was caused by an eviction.
     */
    fun entryRemoved(
        evicted: Boolean,
        key: K?,
        oldValue: V,
        newValue: V?
    ) {
    }

    /**
     * Called after a cache miss to compute a value for the corresponding key.
     * Returns the computed value or null if no value can be computed. The
     * implementation returns null.
     *
     *
     * The method is called without synchronization: other threads may
     * access the cache while this method is executing.
     *
     *
     * If a value for `key` exists in the cache when this method
     * returns, the created value will be released with [entryRemoved]
     * and discarded. This can occur when multiple threads request the same key
     * at the same time (causing multiple values to be created), or when one
     * thread calls [put] while another is creating a value for the same
     * key.
     *
     */
    fun create(key: K): V? {
        return null
    }

    fun put(key: K?, value: V?): V? {
        // Nulls are rejected because get treats a null value as a miss.
        if (key == null || value == null) {
            throw NullPointerException("key == null || value == null")
        }
        val previous: V?
        synchronized(this) {
            putCount++
            size += safeSizeOf(key, value)
            previous = map.put(key, value)
            if (previous != null) {
                size -= safeSizeOf(key, previous)
            }
        }
        // Runs outside the lock, so the hook cannot hold up other threads using the cache.
        if (previous != null) {
            entryRemoved(false, key, previous, value)
        }
        // Eviction starts with the least recently used entry, so the entry just put is removed
        // last.
        trimToSize(maxSize)
        return previous
    }

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        this.maxSize = maxSize
        // accessOrder = true: every read or write moves the key to the end, which keeps the least
        // recently used entry first.
        map = LinkedHashMap(0, 0.75f, true)
    }

    fun get(key: K): V? {
        Objects.requireNonNull(key, "key == null")
        val mapValue: V?
        synchronized(this) {
            // Reading from an access-ordered map also marks the key as most recently used.
            mapValue = map[key]
            if (mapValue != null) {
                hitCount++
                return mapValue
            }
            missCount++
        }

        /*
     * Attempt to create a value. This may take a long time, and the map
     * may be different when create() returns. If a conflicting value was
     * added to the map while create() was working, we leave that value in
     * the map and release the created value.
     */
        val createdValue: V? = create(key)
        // create returns null here, so every miss ends at this return.
        if (createdValue == null) {
            return null
        }
        val result: V?
        synchronized(this) {
            createCount++
            result = map.put(key, createdValue)
            // Another thread stored this key while create ran. Its value is put back, and the
            // created one is passed to entryRemoved.
            if (result != null) {
                // There was a conflict so undo that last put
                map[key] = result
            } else {
                size += safeSizeOf(key, createdValue)
            }
        }
        return if (result != null) {
            entryRemoved(false, key, createdValue, result)
            result
        } else {
            trimToSize(maxSize)
            createdValue
        }
    }

    /**
     * Removes the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning. May be -1
     * to evict even 0-sized elements.
     */
    fun trimToSize(maxSize: Int) {
        while (true) {
            val key: K
            val value: V
            synchronized(this) {
                // Fails fast if size tracking disagrees with the map, for example when the map is
                // empty but size is not zero.
                check(size >= 0 && !(map.isEmpty() && size != 0)) { LruCache2::class.java.name + ".sizeOf() is reporting inconsistent results!" }
                // With maxSize -1 this never holds while entries remain, so trimming continues
                // until the map is empty.
                if (size <= maxSize || map.isEmpty()) {
                    return
                }
                // LinkedHashMap ensures that iteration order is access-order
                val toEvict: Map.Entry<K, V> =
                    map.entries.iterator().next()
                key = toEvict.key
                value = toEvict.value
                map.remove(key)
                size -= safeSizeOf(key, value)
                evictionCount++
            }
            // Called outside the lock, once per evicted entry, with newValue null.
            entryRemoved(true, key, value, null)
        }
    }
}
