package com.dorvarex.velsanor.ktv.base

import androidx.lifecycle.Lifecycle

/** A KTV part that follows an outer [Lifecycle] between [attach] and [detach]. */
interface ILifecycleComponent {
    fun attach(owner: Lifecycle)

    fun detach()
}
