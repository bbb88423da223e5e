// Stands in for the com.petterp.bravilin floating-window library (not served by Maven Central): a float that follows the app's activities.
package com.petterp.bravilin.impl.control

import android.app.Activity
import android.os.Bundle
import floathelper.BasisHelper

/**
 * An app-wide float: the host forwards activity lifecycle events; the float moves into each
 * activity that resumes and is dropped with the activity it sits in.
 */
class FxAppControlImpl(private val helper: BasisHelper) {
    private var current: FxScopeControlImpl? = null

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    fun onActivityStarted(activity: Activity) = Unit

    fun onActivityResumed(activity: Activity) {
        if (current?.host() === activity) return
        current?.cancel()
        current = FxScopeControlImpl(helper, activity).also { it.show() }
    }

    fun onActivityPaused(activity: Activity) = Unit

    fun onActivityStopped(activity: Activity) = Unit

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    fun onActivityDestroyed(activity: Activity) {
        if (current?.host() === activity) {
            current?.cancel()
            current = null
        }
    }
}
