/*
 * Writes each new source value into the first slot of the shared pair in data and keeps the
 * current second slot; data must be assigned before any change arrives.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinePairFirstObserver: Observer<Any?> {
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
            data.value = Pair(t, data.value?.second)
        }
    }
}
