/*
 * Runs work on the Android main thread through one shared Handler on the main Looper.
 * runOnMainThread runs the work inline when it is already on the main thread and posts it
 * otherwise.
 */
package com.dorvarex.velsanor.framework.util

import android.os.Handler
import android.os.Looper

object MainThreadExecutor {

    /** This object, for callers that reach it through an instance. */
    val instance: MainThreadExecutor
        get() = this

    object MainHandler {
        private val handler: Handler = Handler(Looper.getMainLooper())

        fun getHandler(): Handler = handler
    }

    fun postDelayedOnMainThread(r: Runnable?, time: Long): Unit {
        // A null r throws NullPointerException here, before anything is posted.
        MainHandler.getHandler().postDelayed(r!!, time)
    }

    fun runOnMainThread(r: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run()
        } else {
            MainHandler.getHandler().post(r)
        }
    }
}
