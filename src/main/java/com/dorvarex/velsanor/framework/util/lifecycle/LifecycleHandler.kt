package com.dorvarex.velsanor.framework.util.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A main-thread Handler bound to a lifecycle: when the owner is destroyed, every pending message
 * and callback is removed, so nothing posted here runs against a dead activity, fragment or view.
 */
open class LifecycleHandler(owner: LifecycleOwner) : Handler(Looper.getMainLooper()) {

    private val observer = LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeCallbacksAndMessages(null)
            source.lifecycle.removeObserver(observerRef())
        }
    }

    private fun observerRef(): LifecycleEventObserver = observer

    init {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            owner.lifecycle.addObserver(observer)
        } else {
            post { owner.lifecycle.addObserver(observer) }
        }
    }
}
