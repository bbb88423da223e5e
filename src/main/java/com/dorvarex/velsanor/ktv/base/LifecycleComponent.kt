/*
 * Lets an object act as its own lifecycle owner that mirrors another Lifecycle. attach() creates a
 * private LifecycleRegistry, registers this object on it, and subscribes a separate observer to
 * the given Lifecycle. handleEvent turns that Lifecycle's events into states on the private
 * registry, and the registry then delivers matching events back through onStateChanged to the
 * overridable onCreate to onDestroy hooks. A destroy, from the outer Lifecycle or from detach(),
 * runs onDestroy and then drops the registry and both weak references, after which the component
 * can be attached again.
 */
package com.dorvarex.velsanor.ktv.base

import androidx.annotation.CallSuper
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.lang.ref.WeakReference
import app.log2.Log2

open class LifecycleComponent : LifecycleOwner, LifecycleEventObserver, ILifecycleComponent {

    /**
     * Null until attach() and again after release(); while it is null, getLifecycle hands out an
     * EmptyLifecycle instead.
     */
    private var registry: LifecycleRegistry? = null
    /**
     * Listens to the outer Lifecycle and forwards to the static handleEvent, passing this
     * component in explicitly.
     */
    private val eventObserver = LifecycleEventObserver { owner, event -> handleEvent(this, owner, event) }

    override fun attach(owner: Lifecycle) {
        val current = registry?.currentState
        // A second attach while the registry is CREATED or later is ignored, so an attached
        // component keeps its first outer Lifecycle.
        if (registry != null && current != null && current.isAtLeast(Lifecycle.State.CREATED)) {
            Log2.info(tag, "lifecycle component has already attached, ignored.")
            return
        }

        Log2.info(tag, this.javaClass.toString() + " has attached.")
        clearWeakRefs()

        lifecycleRef = WeakReference(owner)
        // The registry must exist before the next two lines: without it getLifecycle would return
        // an EmptyLifecycle, and handleEvent writes its state.
        registry = LifecycleRegistry(this)
        lifecycle.addObserver(this)
        lifecycleRef?.get()?.addObserver(eventObserver)
    }

    override fun detach() {
        val current = registry?.currentState
        if (registry == null || current == null || !current.isAtLeast(Lifecycle.State.CREATED)) {
            Log2.info(tag, "attempt detach, but component has not been attached, ignore.")
            return
        }

        Log2.info(tag, this.javaClass.toString() + " has been detached.")
        dispatchDestroy()
    }

    private var ownerRef: WeakReference<LifecycleOwner>? = null
    private var lifecycleRef: WeakReference<Lifecycle>? = null

    companion object {
        private fun handleEvent(self: LifecycleComponent, source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    self.registry?.currentState = Lifecycle.State.CREATED
                    self.ownerRef?.clear()
                    self.ownerRef = WeakReference(source)
                }
                // Each event sets the state it leaves behind, so ON_PAUSE falls back to STARTED
                // and ON_STOP to CREATED; moving the registry makes it emit the matching event to
                // onStateChanged on this component.
                Lifecycle.Event.ON_START, Lifecycle.Event.ON_PAUSE -> self.registry?.currentState = Lifecycle.State.STARTED
                Lifecycle.Event.ON_RESUME -> self.registry?.currentState = Lifecycle.State.RESUMED
                Lifecycle.Event.ON_STOP -> self.registry?.currentState = Lifecycle.State.CREATED
                Lifecycle.Event.ON_DESTROY -> self.registry?.currentState = Lifecycle.State.DESTROYED
                Lifecycle.Event.ON_ANY -> self.onStateChanged(source, event)
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        return registry ?: EmptyLifecycle()
    }

    /**
     * Placeholder returned while no registry exists; it always reports DESTROYED and keeps no
     * observers.
     */
    private class EmptyLifecycle : Lifecycle() {

        override fun addObserver(observer: LifecycleObserver) {
            Log2.info("LifecycleComponent", "addObserver on EMPTY Observer.")
            if (observer is GenericLifecycleObserver) {
                observer.onStateChanged(null as LifecycleOwner, Lifecycle.Event.ON_DESTROY)
            }
        }

        override fun removeObserver(observer: LifecycleObserver) {
            // nothing to do.
        }

        override fun getCurrentState(): State {
            return State.DESTROYED
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate(source)
            Lifecycle.Event.ON_START -> onStart(source)
            Lifecycle.Event.ON_RESUME -> onResume(source)
            Lifecycle.Event.ON_PAUSE -> onPause(source)
            Lifecycle.Event.ON_STOP -> onStop(source)
            Lifecycle.Event.ON_DESTROY -> dispatchDestroy()
            else -> { }
        }
    }

    /**
     * Teardown runs only if the owner recorded on ON_CREATE is still reachable; if that weak
     * reference is empty, neither onDestroy nor release is called.
     */
    private fun dispatchDestroy() {
        ownerRef?.get()?.let { owner ->
            onDestroy(owner)
            release()
        }
    }

    private fun release() {
        Log2.info(tag, "Lifecycle Component cleared.")
        // Removal goes through the registry before it is nulled; afterwards lifecycle is an
        // EmptyLifecycle, whose removeObserver does nothing.
        lifecycle.removeObserver(this)
        lifecycleRef?.get()?.removeObserver(eventObserver)
        registry = null
        lifecycleRef?.clear()
        lifecycleRef = null
        ownerRef?.clear()
        ownerRef = null
    }

    /**
     * Called by attach before new references are stored, so a reattach does not keep the previous
     * owner or Lifecycle.
     */
    private fun clearWeakRefs() {
        lifecycleRef?.clear()
        lifecycleRef = null
        ownerRef?.clear()
        ownerRef = null
    }

    /**
     * Hooks run from onStateChanged as the mirrored registry moves; the super call keeps the log
     * line.
     */
    @CallSuper
    open fun onCreate(lifecycleOwner: LifecycleOwner) {
        Log2.info(tag, "onCreate")
    }

    @CallSuper
    open fun onResume(lifecycleOwner: LifecycleOwner) {
        Log2.info(tag, "onResume")
    }

    @CallSuper
    open fun onStart(lifecycleOwner: LifecycleOwner) {
        Log2.info(tag, "onStart")
    }

    @CallSuper
    open fun onPause(lifecycleOwner: LifecycleOwner) {
        Log2.info(tag, "onPause")
    }

    @CallSuper
    open fun onStop(lifecycleOwner: LifecycleOwner) {
        Log2.info(tag, "onStop")
    }

    @CallSuper
    open fun onDestroy(lifecycleOwner: LifecycleOwner) {
        Log2.info(tag, "onDestroy")
    }

    /**
     * Log tag used by every message of this class except those from EmptyLifecycle; subclasses can
     * override it.
     */
    open val tag: String
        get() = "LifecycleComponent"
}
