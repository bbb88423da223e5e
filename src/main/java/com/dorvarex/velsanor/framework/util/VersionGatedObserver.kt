package com.dorvarex.velsanor.framework.util

import androidx.lifecycle.Observer

/**
 * Passes a change of [liveData] to [observer] only when it is newer than the version the
 * observer was created at, so a new observer does not receive the value set before it.
 */
class VersionGatedObserver<T>(
    private val observer: Observer<in T>,
    private val liveData: NoStickySafeLiveData<T>
) : Observer<T> {
    private var version = liveData.version.get()

    override fun onChanged(t: T) {
        val current = liveData.version.get()
        if (version < current) {
            version = current
            observer.onChanged(t)
        }
    }
}
