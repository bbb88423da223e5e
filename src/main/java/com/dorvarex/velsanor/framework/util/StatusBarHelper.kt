package com.dorvarex.velsanor.framework.util

import android.app.Activity

/**
 * Status-bar set-up of a screen: [init] lets the content run under a transparent status bar;
 * [setLightMode] gives the bar dark icons for light pages.
 */
object StatusBarHelper {
    fun init(activity: Activity) {
        StatusBarUtil.setTransparent(activity)
        StatusBarUtil.setFullScreen(activity)
    }

    fun setStatusBarColor(activity: Activity, color: Int) = StatusBarUtil.setStatusBarColor(activity, color)

    fun setLightMode(activity: Activity) = StatusBarUtil.setLightMode(activity)
}
