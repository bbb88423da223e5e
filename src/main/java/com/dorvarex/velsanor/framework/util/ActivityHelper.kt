package com.dorvarex.velsanor.framework.util

import android.app.Activity

/** Status-bar set-up of light pages: [setup] makes the bar transparent, [bindAll] gives it dark icons. */
object ActivityHelper {
    fun setup(activity: Activity) = StatusBarUtil.setTransparent(activity)

    fun bindAll(activity: Activity) = StatusBarUtil.setLightMode(activity)
}
