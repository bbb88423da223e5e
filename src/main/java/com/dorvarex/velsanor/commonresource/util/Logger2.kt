package com.dorvarex.velsanor.commonresource.util

import android.util.Log

/**
 * Tagged logging to Logcat.
 */
object Logger2 {

    @JvmStatic
    fun debug(tag: String?, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String?, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun error(tag: String?, msg: String) {
        Log.e(tag, msg)
    }

    /**
     * Logs at error level with the stack trace of [t] appended; a null [t] logs the message alone.
     */
    @JvmStatic
    fun errorWithThrowable(tag: String?, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }
}
