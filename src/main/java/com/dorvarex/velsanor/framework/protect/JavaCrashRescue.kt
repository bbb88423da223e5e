package com.dorvarex.velsanor.framework.protect

import android.os.Looper
import android.util.Log

/**
 * Survives uncaught exceptions that a [RescueStore] rule names, on threads other than the main
 * thread: such an exception ends only its thread, and is reported through the two callbacks (an
 * analytics event and a feedback report, each with the exception as text) instead of crashing the
 * app. Every other exception goes on to the handler that was installed before.
 */
object JavaCrashRescue {
    private const val TAG = "JavaCrashRescue"
    private var onEvent: ((String) -> Unit)? = null
    private var onReport: ((String) -> Unit)? = null
    private var previous: Thread.UncaughtExceptionHandler? = null
    private var installed = false

    /** Sets the two report callbacks and starts rescuing (loading the stored rules first). */
    @Synchronized
    fun setRescueCallbacks(onEvent: (String) -> Unit, onReport: (String) -> Unit) {
        this.onEvent = onEvent
        this.onReport = onReport
        if (installed) return
        installed = true
        RescueStore.init()
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            val rule = if (thread !== Looper.getMainLooper().thread) RescueStore.match(error) else null
            if (rule == null) {
                previous?.uncaughtException(thread, error)
            } else {
                val text = "${error.javaClass.name}: ${error.message} on ${thread.name}"
                Log.w(TAG, "rescued $text")
                runCatching { onEvent?.invoke(text) }
                runCatching { onReport?.invoke(text) }
            }
        }
    }
}
