/*
 * Keeps a process-wide map of app-level floating controls keyed by tag, and one activity-lifecycle
 * callback that they share. init must receive the Application first, because registering and
 * unregistering the callback use that lateinit context. registerLifecycle installs the callback at
 * most once. removeControl unregisters it when the map empties.
 */
package app.floatingwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import app.floating.FloatingLifecycleCallbacks
import com.petterp.bravilin.impl.control.FxAppControlImpl

/**
 * Only the Application is stored, and it lives as long as the process.
 */
@SuppressLint("StaticFieldLeak")
object FloatingManager {

    private var lifecycleCallbacks :FloatingLifecycleCallbacks? = null
    private lateinit var context: Application

    private var floatingControls = HashMap<String, FxAppControlImpl>(3)

    fun registerLifecycle(activity: Activity? = null) {
        if (lifecycleCallbacks != null) return
        FloatingLifecycleCallbacks.setCurrentActivity(activity)
        lifecycleCallbacks = FloatingLifecycleCallbacks()
        context.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun removeControl(tag: String, control: FxAppControlImpl) {
        if (floatingControls.values.contains(control)) {
            floatingControls.remove(tag)
        }
        if (floatingControls.isEmpty()) {
            unregisterLifecycle()
        }
    }

    fun unregisterLifecycle() {
        // Returns early only when neither the callback nor a current activity is set.
        if (lifecycleCallbacks == null && FloatingLifecycleCallbacks.getCurrentActivity() == null) return
        context.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        FloatingLifecycleCallbacks.clearCurrentActivity()
        lifecycleCallbacks = null
    }

    fun init(context: Context) {
        // The cast throws if the given context is not the Application.
        this.context = context as Application
    }

    fun getControls(): Map<String, FxAppControlImpl> {
        // Returns the live map, so later changes show through it.
        return floatingControls
    }

    fun getContext(): Context {
        return context
    }
}
