package com.dorvarex.velsanor.framework.util

import android.app.Activity

/** Status-bar set-up in two steps: a transparent bar, then dark icons on it. */
object ActivityUiHelper {
    fun setupFirst(activity: Activity) = StatusBarUtil.setTransparent(activity)

    fun setupSecond(activity: Activity) = StatusBarUtil.setLightMode(activity)
}
