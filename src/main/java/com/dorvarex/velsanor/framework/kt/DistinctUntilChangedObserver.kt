/*
 * Forwards a value into liveData only when the supplied areEqual test reports it differs from the
 * previous one, and the first value always goes through; liveData and areEqual must be set before
 * use.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class DistinctUntilChangedObserver: Observer<Any?> {
    lateinit var liveData: MediatorLiveData<Any?>
    lateinit var areEqual: (t1: Any?, t2: Any?) -> Boolean
    var lastValue: Any? = null
    var initialized: Boolean = false
    override fun onChanged(value: Any?) {
        val notInitialized = !initialized
        if (notInitialized) {
            initialized = true
        }
        // 比较函数返回false时才分发新值
        if (notInitialized || !areEqual(lastValue, value)) {
            // postValue hands the value to the main thread later, so observers see it
            // asynchronously.
            liveData.postValue(value)
            lastValue = value
        }
    }
}
