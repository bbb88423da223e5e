package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.Intent
import app.log2.Log2

/** Brings the app to the front from a screen that was opened on its own (e.g. by a notification). */
object ActivityTaskUtil {
    /**
     * If [activity] is the root of its task the app was not running: its launch screen is started.
     * Otherwise the app's task is already there and comes to the front with this activity.
     */
    fun dealActivityTask(activity: Activity) {
        if (!activity.isTaskRoot) return
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        Log2.info("ActivityTaskUtil", "start launcher ${launch.component}")
        activity.startActivity(launch)
    }
}
