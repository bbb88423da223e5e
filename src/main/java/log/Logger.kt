package log

import android.util.Log

/**
 * Tagged logging to Logcat. The format variants build the message with String.format.
 */
object Logger {

    @JvmStatic
    fun verbose(tag: String?, msg: String) {
        Log.v(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String?, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun debugFormat(tag: String?, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun info(tag: String?, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun infoFormat(tag: String?, format: String, vararg args: Any?) {
        Log.i(tag, String.format(format, *args))
    }

    @JvmStatic
    fun warn(tag: String?, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String?, msg: String, t: Throwable?) {
        Log.w(tag, msg, t)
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
