package logging

import android.util.Log

/**
 * Logs [msg] at info level to Logcat under [tag].
 */
fun logi(tag: String?, msg: String) {
    Log.i(tag, msg)
}
