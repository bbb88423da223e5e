package logging

import android.util.Log

/**
 * Tagged logging to Logcat.
 */
object SLog {

    @JvmStatic
    fun info(tag: String?, msg: String) {
        Log.i(tag, msg)
    }
}
