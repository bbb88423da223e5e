package log

import android.util.Log

/**
 * Tagged logging to Logcat.
 */
object DebugLogger {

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
}
