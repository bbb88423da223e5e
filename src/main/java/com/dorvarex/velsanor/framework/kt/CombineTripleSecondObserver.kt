/*
 * Writes each new source value into the middle slot of the shared triple in data and keeps the
 * outer two; the first call always emits, and later ones only on change.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombineTripleSecondObserver: Observer<Any?> {
    lateinit var data: MediatorLiveData<Triple<Any?, Any?, Any?>>
    var lastValue: Any? = null
    var initialized: Boolean = false
    override fun onChanged(t: Any?) {
        val notInitialized = !initialized
        if (notInitialized) {
            initialized = true
        }

        if (notInitialized || t != lastValue) {
            lastValue = t
            data.value = Triple(data.value?.first, t, data.value?.third)
        }
    }
}
