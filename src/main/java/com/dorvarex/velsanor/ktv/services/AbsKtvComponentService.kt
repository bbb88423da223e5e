/*
 * Base class for services that follow an Android lifecycle. attach registers the service as a
 * lifecycle observer, and onStateChanged turns lifecycle events into calls to the subclass.
 * ON_CREATE runs onCreate. ON_DESTROY unloads the service from KtvModule.serviceManager, stops
 * observing, and only then runs onDestroy. Lookups of other services and unloading both go through
 * that shared manager, and the other events have no effect.
 */
package com.dorvarex.velsanor.ktv.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.dorvarex.velsanor.ktv.KtvModule

import app.log2.Log2

abstract class AbsKtvComponentService : LifecycleEventObserver {

    abstract fun onCreate(owner: LifecycleOwner)

    abstract fun onDestroy(owner: LifecycleOwner)

    /**
     * Used as the log tag; subclasses override it to name themselves.
     */
    open fun getServiceName(): String = "AbsKtvComponentService"

    /**
     * The class parameter is unbounded here, unlike in getComponentService, so the signature does
     * not tie the returned T to the class passed in.
     */
    fun <T : AbsKtvComponentService> getService(serviceClass: Class<*>): T? {
        return KtvModule.serviceManager.getService(serviceClass)
    }

    /** Another loaded KTV service of the room, by its class; null when it is not loaded. */
    fun <T : AbsKtvComponentService> getComponentService(serviceClass: Class<T>): T? {
        return KtvModule.serviceManager.getService(serviceClass)
    }

    fun unload() {
        KtvModule.serviceManager.unloadService(this)
    }

    fun attach(owner: LifecycleOwner) {
        Log2.info(getServiceName(), "service attached to $owner.")
        // Adding the observer to an owner already past CREATED replays ON_CREATE, so onCreate
        // still runs.
        owner.lifecycle.addObserver(this)
    }

    // Lifecycle events only build their tag and message; nothing is written out.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_START -> {
                getServiceName()
                "ON_START $this."
            }
            Lifecycle.Event.ON_CREATE -> {
                getServiceName()
                "ON_CREATE $this."
                onCreate(source)
            }
            Lifecycle.Event.ON_RESUME -> {
                getServiceName()
                "ON_RESUME $this."
            }
            Lifecycle.Event.ON_PAUSE -> {
                getServiceName()
                "ON_PAUSE $this."
            }
            Lifecycle.Event.ON_STOP -> {
                getServiceName()
                "ON_STOP $this."
            }
            Lifecycle.Event.ON_DESTROY -> {
                getServiceName()
                "ON_DESTROY $this."
                // Unloading and removing the observer come before onDestroy, so the subclass tears
                // down only after it is detached from the manager and the lifecycle.
                unload()
                source.lifecycle.removeObserver(this)
                onDestroy(source)
            }
            else -> Unit
        }
    }
}
