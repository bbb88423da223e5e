package com.dorvarex.velsanor.videobeauty.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Holds a selector for as long as its owner lives: once the owner is destroyed, [getSelector]
 * answers null, so the data managers never call back into a finished screen. Built on the main
 * thread (it observes the owner's lifecycle).
 */
class LifecycleCallbackWrapper<T>(owner: LifecycleOwner, selector: T) : LifecycleEventObserver {

    private var selector: T? = selector

    init {
        owner.lifecycle.addObserver(this)
    }

    fun getSelector(): T? = selector

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            selector = null
            source.lifecycle.removeObserver(this)
        }
    }
}
