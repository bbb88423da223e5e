package logger

import android.util.Log
import com.lorranex.turnover.baseapi.log.IRLogDelegate

/**
 * Tagged logging for the turnover module. Once a delegate is set every line goes to it, with the
 * tag as owner; until then lines go to Logcat.
 */
object DbLogger {

    private var delegate: IRLogDelegate? = null

    @JvmStatic
    fun setDelegate(delegate: IRLogDelegate?) {
        this.delegate = delegate
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) {
        val d = delegate
        if (d != null) d.debug(tag, format, *args) else Log.d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        val d = delegate
        if (d != null) d.info(tag, msg) else Log.i(tag, msg)
    }

    /**
     * A null [msg] is logged as "null".
     */
    @JvmStatic
    fun w(tag: String, msg: String?) {
        val text = msg.toString()
        val d = delegate
        if (d != null) d.warn(tag, text) else Log.w(tag, text)
    }

    /**
     * Logs at error level; a non-null [t] adds its stack trace.
     */
    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable? = null) {
        val d = delegate
        if (d != null) d.error(tag, msg, t) else Log.e(tag, msg, t)
    }
}
