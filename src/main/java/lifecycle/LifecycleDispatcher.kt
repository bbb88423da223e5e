/*
 * Owns a LifecycleRegistry for the given owner and feeds it events through the main thread's
 * Handler, always at the front of the queue. Only the newest event is kept as pending.
 */
package lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * 通过主线程Handler在队列最前端分发生命周期事件
 */
class LifecycleDispatcher(provider: LifecycleOwner) {

    private val handler = Handler(Looper.getMainLooper())
    private var registry = LifecycleRegistry(provider)
    private var pendingEvent: EventRunnable? = null

    fun postEvent(event: Lifecycle.Event) {
        // Runs the previous event now, so events stay in order. Without this, destroy would queue
        // ON_DESTROY ahead of a still-queued ON_STOP.
        pendingEvent?.run()
        pendingEvent = EventRunnable(registry, event)
        handler.postAtFrontOfQueue(pendingEvent!!)
    }

    fun start() {
        postEvent(Lifecycle.Event.ON_START)
    }

    fun destroy() {
        postEvent(Lifecycle.Event.ON_STOP)
        postEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun getLifecycle(): Lifecycle = registry

    class EventRunnable(val mRegistry: LifecycleRegistry, val mEvent: Lifecycle.Event) : Runnable {
        /**
         * Stops an event from applying twice, once when run early and again when the queued copy
         * runs. If the registry has no observers at the time an event runs, the event stays
         * unhandled.
         */
        var handled: Boolean = false

        override fun run() {
            if (!handled && mRegistry.observerCount > 0) {
                mRegistry.handleLifecycleEvent(mEvent)
                handled = true
            }
        }
    }
}
