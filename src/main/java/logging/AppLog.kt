package logging

import android.util.Log

/**
 * Tagged logging to Logcat.
 */
object AppLog {

    @JvmStatic
    fun debug(tag: String?, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String?, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String?, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun error(tag: String?, msg: String) {
        Log.e(tag, msg)
    }

    /**
     * Logs at error level with the stack trace of [t] appended.
     */
    @JvmStatic
    fun printErrStackTrace(tag: String?, msg: String, t: Throwable?) {
        Log.e(tag, msg, t)
    }
}
