package com.dorvarex.velsanor.framework.util

import android.app.Activity

/** The light page style: a transparent status bar with dark icons. */
object WindowStyleUtil {
    fun applyWindowStyle(activity: Activity) = StatusBarUtil.setTransparent(activity)

    fun applyBarStyle(activity: Activity) = StatusBarUtil.setLightMode(activity)
}
