package com.dorvarex.velsanor

import android.app.Activity
import app.log2.Log2
import com.yy.simpleui.autosize.OnAdaptListener

/** Logs each screen AutoSize adapts to the design width (or height, on landscape devices). */
class AutoSizeAdaptListener : OnAdaptListener {
    override fun onAdaptBefore(target: Any?, activity: Activity?) {
        Log2.debug(TAG, "adapt before ${target?.javaClass?.simpleName} in $activity")
    }

    override fun onAdaptAfter(target: Any?, activity: Activity?) {
        Log2.debug(TAG, "adapt after ${target?.javaClass?.simpleName} in $activity")
    }

    companion object {
        private const val TAG = "AutoSizeAdaptListener"
    }
}
