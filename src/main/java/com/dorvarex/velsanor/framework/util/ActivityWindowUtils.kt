/*
 * Extension functions that switch whether an activity shows above the lock screen and turns the
 * screen on when it appears. API 27 and later use the activity's own setters, and older releases
 * use the matching window flags. Enabling also asks the system to dismiss the keyguard, but only
 * from API 26.
 */
package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.app.KeyguardManager
import android.os.Build
import android.view.WindowManager

fun Activity.disableShowWhenLocked() {
    if (Build.VERSION.SDK_INT >= 27) {
        setShowWhenLocked(false)
        setTurnScreenOn(false)
    } else {
        @Suppress("DEPRECATION")
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }
}

fun Activity.enableShowWhenLocked() {
    if (Build.VERSION.SDK_INT >= 27) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    } else {
        @Suppress("DEPRECATION")
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    val keyguard = getSystemService(android.content.Context.KEYGUARD_SERVICE) as KeyguardManager
    if (Build.VERSION.SDK_INT >= 26) {
        keyguard.requestDismissKeyguard(this, null)
    }
}
