/*
 * Provides an open IFxProxyTagActivityLifecycle whose callbacks all do nothing and return Unit, so
 * a subclass overrides only the events it cares about and inherits silence for the rest.
 */
package app.floating

import android.app.Activity
import android.os.Bundle
import com.petterp.bravilin.listener.IFxProxyTagActivityLifecycle

/**
 * Minimal no-op implementation.
 */
internal open class NoOpFloatingLifecycle : IFxProxyTagActivityLifecycle {
    override fun onCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onDestroyed(activity: Activity) = Unit

    override fun onStarted(activity: Activity) = Unit

    override fun onResumes(activity: Activity) = Unit

    override fun onPaused(activity: Activity) = Unit

    override fun onStopped(activity: Activity) = Unit

    override fun onSaveInstanceState(activity: Activity, outState: Bundle?) = Unit
}
