package com.dorvarex.velsanor.framework.util

import android.app.Activity

object ActivityUtils {

    /** False for null and for an activity that is finishing or destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
