package com.duowan.mobile.main.kinds

import java.util.concurrent.ConcurrentHashMap

/** Keeps the chosen test values in memory for the life of the process. */
class DefaultKindStorage : KindStorage {
    private val values = ConcurrentHashMap<String, Int>()

    override fun getTestValue(layerId: String, default: Int): Int = values[layerId] ?: default

    override fun setTestValue(layerId: String, value: Int) {
        values[layerId] = value
    }

    override fun clear() {
        values.clear()
    }
}
