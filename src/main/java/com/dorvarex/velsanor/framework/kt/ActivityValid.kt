package com.dorvarex.velsanor.framework.kt

import android.app.Activity

/** True while [activity] can still show things: it exists and is neither finishing nor destroyed. */
fun isActivityValid(activity: Activity?): Boolean =
    activity != null && !activity.isFinishing && !activity.isDestroyed

/** The activity that hosts [view], when it is still alive; null otherwise. */
fun getValidActivity(view: android.view.View?): Activity? = view.validActivity
