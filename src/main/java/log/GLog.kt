package log

import android.util.Log

/**
 * Tagged logging to Logcat.
 */
object GLog {

    @JvmStatic
    fun info(tag: String?, msg: String) {
        Log.i(tag, msg)
    }
}
