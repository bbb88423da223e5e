/*
 * Hides the value already held from an observer that registers late, forwarding only values set
 * afterwards unless the observer is sticky. Each registration raises the shared pendingUpdate
 * flag, each setValue or postValue clears it, and each wrapper's dispatched flag records whether
 * it has forwarded anything.
 */
package com.dorvarex.velsanor.framework.widget.paging.tools

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import java.util.concurrent.atomic.AtomicBoolean

class LockedLiveData<T> : SafeLiveData<T?>() {

    /**
     * True whenever no value has been set since the newest observer registered.
     */
    private val pendingUpdate = AtomicBoolean(true)

    private val foreverWrappers = mutableMapOf<Observer<*>, WrapperObserver>()

    @MainThread
    override fun setValue(t: T?) {
        pendingUpdate.set(false)
        super.setValue(t)
    }

    override fun postValue(value: T?) {
        pendingUpdate.set(false)
        super.postValue(value)
    }

    inner class WrapperObserver(val sticky: Boolean, val observer: Observer<in T>) : Observer<T?> {
        private val dispatched = AtomicBoolean(true)

        override fun onChanged(t: T?) {
            if (pendingUpdate.get() && !sticky) {
                // True only when dispatched is already false, meaning this wrapper has forwarded
                // before, so a fresh wrapper skips the stale value: with A held, X observes and A
                // is skipped, then setValue(B) reaches X.
                if (dispatched.compareAndSet(false, false)) {
                    observer.onChanged(t)
                }
            } else {
                dispatched.set(false)
                observer.onChanged(t)
            }
        }
    }

    fun observeForeverSticky(sticky: Boolean, observer: Observer<in T>) {
        pendingUpdate.set(true)
        val wrapper = WrapperObserver(sticky, observer)
        foreverWrappers[observer] = wrapper
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T?>) {
        // Forever observers are mapped to their wrapper; any other observer is passed to super
        // unchanged.
        val registered: Observer<in T?> = foreverWrappers.remove(observer) ?: observer
        super.removeObserver(registered)
    }

    fun observeSticky(owner: LifecycleOwner, sticky: Boolean, observer: Observer<in T>) {
        pendingUpdate.set(true)
        super.observe(owner, WrapperObserver(sticky, observer))
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        observeSticky(owner, false, observer)
    }

    override fun observeForever(observer: Observer<in T?>) {
        observeForeverSticky(false, observer)
    }
}
