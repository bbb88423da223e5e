/*
 * Relays Android activity lifecycle events to every control held in FloatingManager, and keeps a
 * weak reference to the last resumed activity in a companion field shared by all instances. Each
 * callback returns early when no controls are registered. onActivityResumed records the activity
 * before that check, so tracking works even with no controls. The clearing in onActivityDestroyed
 * sits after the check, so it is skipped while the control list is empty.
 */
package app.floating

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.floatingwindow.FloatingManager
import com.petterp.bravilin.impl.control.FxAppControlImpl
import java.lang.ref.WeakReference

internal class FloatingLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (isControlListEmpty()) return
        getControls().forEach {
            it.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (isControlListEmpty()) return
        getControls().forEach {
            it.onActivityDestroyed(activity)
        }
        val current = currentActivityRef
        // Identity comparison, so destroying some other activity leaves the tracked reference
        // untouched.
        if (current?.get() === activity) {
            currentActivityRef?.clear()
            currentActivityRef = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (isControlListEmpty()) return
        getControls().forEach {
            it.onActivityPaused(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        trackCurrentActivity(activity)
        if (isControlListEmpty()) return
        getControls().forEach {
            it.onActivityResumed(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (isControlListEmpty()) return
        getControls().forEach {
            it.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (isControlListEmpty()) return
        getControls().forEach {
            it.onActivityStarted(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (isControlListEmpty()) return
        getControls().forEach {
            it.onActivityStopped(activity)
        }
    }

    fun trackCurrentActivity(activity: Activity) {
        val currentRef = currentActivityRef
        // A new WeakReference is made only when a different activity resumes, or when the old
        // referent was collected and get() returns null.
        if (currentRef?.get() != activity) {
            currentActivityRef = WeakReference(activity)
        }
    }

    fun isControlListEmpty(): Boolean = getControls().isEmpty()

    fun getControls(): Collection<FxAppControlImpl> = FloatingManager.getControls().values

    companion object {
        /**
         * Shared by every instance and read through getCurrentActivity, which returns null once
         * the activity is collected or cleared.
         */
        var currentActivityRef: WeakReference<Activity>? = null

        fun getCurrentActivity(): Activity? = currentActivityRef?.get()

        fun clearCurrentActivity() {
            currentActivityRef?.clear()
            currentActivityRef = null
        }

        /**
         * A null argument is ignored and the previous reference is kept, unlike
         * clearCurrentActivity.
         */
        fun setCurrentActivity(activity: Activity?) {
            if (activity == null) return
            currentActivityRef = WeakReference(activity)
        }
    }
}
