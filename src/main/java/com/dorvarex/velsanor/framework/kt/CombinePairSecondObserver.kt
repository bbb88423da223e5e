/*
 * Writes each new source value into the second slot of the shared pair in data and keeps the first
 * slot; the first value always passes, and later ones only when unequal.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * 合并Pair中的第二个LiveData
 */
class CombinePairSecondObserver: Observer<Any?> {
    lateinit var data: MediatorLiveData<Pair<Any?, Any?>>
    var lastValue: Any? = null
    var initialized: Boolean = false
    override fun onChanged(t: Any?) {
        val notInitialized = !initialized
        if (notInitialized) {
            initialized = true
        }

        if (notInitialized || t != lastValue) {
            lastValue = t
            data.value = Pair(data.value?.first, t)
        }
    }
}
