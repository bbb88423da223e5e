package logging

import android.util.Log

/**
 * Logs [msg] at debug level to Logcat under [tag].
 */
fun debug(tag: String?, msg: String) {
    Log.d(tag, msg)
}
