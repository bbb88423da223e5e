// Stands in for the com.petterp.bravilin floating-window library (not served by Maven Central): activity hooks of an app-wide float.
package com.petterp.bravilin.listener

import android.app.Activity
import android.os.Bundle

interface IFxProxyTagActivityLifecycle {
    fun onCreated(activity: Activity, savedInstanceState: Bundle?)
    fun onStarted(activity: Activity)
    fun onResumes(activity: Activity)
    fun onPaused(activity: Activity)
    fun onStopped(activity: Activity)
    fun onSaveInstanceState(activity: Activity, outState: Bundle?)
    fun onDestroyed(activity: Activity)
}
