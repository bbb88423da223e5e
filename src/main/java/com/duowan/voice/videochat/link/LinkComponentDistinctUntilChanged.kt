/*
 * Forwards values to a MediatorLiveData through postValue while dropping consecutive repeats,
 * keeping the last posted value to compare against.
 */
package com.duowan.voice.videochat.link

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.duowan.voice.videochat.api.LinkStatus

class LinkComponentDistinctUntilChanged(
        private val mediatorLiveData: MediatorLiveData<Any?>
) : Observer<Any?> {
    private var initialized = false
    private var lastValue: Any? = null

    override fun onChanged(t: Any?) {
        val wasInitialized = initialized
        if (!initialized) {
            initialized = true
        }
        // The first value is always posted; later ones only when first or second differ
        if (wasInitialized) {
            // Values are compared as Pair<Int?, LinkStatus?>, and a null value matches a Pair of
            // two nulls; for example, after (1, A), another (1, A) is dropped and (1, B) is
            // posted.
            val newValue = t as Pair<Int?, LinkStatus?>?
            val oldValue: Pair<Int?, LinkStatus?>? = lastValue as Pair<Int?, LinkStatus?>?
            if (oldValue?.first == newValue?.first && oldValue?.second == newValue?.second) {
                return
            }
        }
        lastValue = t
        mediatorLiveData.postValue(lastValue)
    }
}
