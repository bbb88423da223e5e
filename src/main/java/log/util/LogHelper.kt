/*
 * Sends log calls to the UILog once one is set. Without one, error falls back to Android Log.e,
 * formatting the message with the arguments.
 */
package log.util

import android.util.Log
import tv.athena.util.log.UILog
import logformat.LogFormatter

object LogHelper {
    @JvmField
    var log: UILog? = null

    @JvmStatic
    fun info(tag: String, format: String, vararg args: Any?) {
        if (log != null) {
            log?.i(tag, format, *args)
        } else {
            LogFormatter.format(format, *args)
        }
    }

    @JvmStatic
    fun error(tag: String, format: String, error: Throwable? = null, vararg args: Any?) {
        if (log != null) {
            log?.e(tag, format, error, *args)
        } else {
            Log.e(
                tag,
                if (error != null) {
                    // The stack trace is appended to the format before formatting.
                    LogFormatter.format("$format \nException occurs at ${Log.getStackTraceString(error)}", *args)
                } else {
                    LogFormatter.format(format, *args)
                }
            )
        }
    }

    /**
     * Passing null brings back the fallback path.
     */
    fun setLog(ulog: UILog?) {
        log = ulog
    }
}
