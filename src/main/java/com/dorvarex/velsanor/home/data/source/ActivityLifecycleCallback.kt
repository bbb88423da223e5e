/*
 * Reacts only to activity resumes, handing each resumed activity to HomeRepository so it can check
 * its dialog configuration; every other lifecycle callback is left empty.
 */
package com.dorvarex.velsanor.home.data.source

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Runs on every resume, so coming back to an activity from another one triggers the check
        // again.
        HomeRepository.checkActDialogConfig(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
}
