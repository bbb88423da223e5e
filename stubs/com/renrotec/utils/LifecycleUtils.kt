// Stands in for the com.renrotec float-window library (not served by any registry): its activity tracking.
package com.renrotec.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the app's activities so floating windows know which screen is on top and whether the
 * app is in the foreground.
 */
object LifecycleUtils {
    private var application: Application? = null
    private var top: WeakReference<Activity>? = null
    private var started = 0

    /** The resumed activity on top, or null while none is. */
    internal val topActivity: Activity? get() = top?.get()

    internal val isForeground: Boolean get() = started > 0

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            started++
        }

        override fun onActivityResumed(activity: Activity) {
            top = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            started--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (top?.get() === activity) top = null
        }
    }

    /** Starts following [application]'s activities; a second call with the same one does nothing. */
    @JvmStatic
    fun setLifecycleCallbacks(application: Application) {
        if (this.application === application) return
        this.application?.unregisterActivityLifecycleCallbacks(callbacks)
        this.application = application
        application.registerActivityLifecycleCallbacks(callbacks)
    }
}
