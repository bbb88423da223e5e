/*
 * Static facade that forwards each call to the settable ILog at verbose, debug, info, warn and
 * error levels, offering plain, lazy (lambda) and format variants per level. Every method is a
 * no-op while logger is null, so messages sent before it is assigned are dropped. @JvmStatic lets
 * Java callers invoke these as static methods on Log2.
 */
package app.log2

import kotlin.jvm.JvmStatic
import tv.athena.klog.api.ILog

object Log2 {
    /**
     * Read on every call with a null-safe access, so it can be set or cleared at any time.
     */
    var logger: ILog? = null

    @JvmStatic
    fun verbose(tag: String, msg: String) {
        logger?.v(tag, msg)
    }

    @JvmStatic
    fun verboseLazy(tag: String, message: () -> Any) {
        logger?.v(tag, message)
    }

    @JvmStatic
    fun verboseFormat(tag: String, format: String, vararg args: Any) {
        // The spread operator passes the vararg array on as separate arguments rather than as one
        // array element.
        logger?.v(tag, format, *args)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        logger?.d(tag, msg)
    }

    /** [msg] with [tr]'s stack trace after it, at debug level. */
    @JvmStatic
    fun debug(tag: String, msg: String, tr: Throwable?) {
        // String building and stack-trace formatting are done inside the lambda handed to d, not
        // before the call; a null tr yields msg alone.
        logger?.d(tag) { if (tr == null) msg else msg + "\n" + android.util.Log.getStackTraceString(tr) }
    }

    @JvmStatic
    fun debugLazy(tag: String, message: () -> Any) {
        logger?.d(tag, message)
    }

    @JvmStatic
    fun debugFormat(tag: String, format: String, vararg args: Any) {
        logger?.d(tag, format, *args)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logger?.i(tag, msg)
    }

    @JvmStatic
    fun infoLazy(tag: String, message: () -> Any) {
        logger?.i(tag, message)
    }

    @JvmStatic
    fun infoFormat(tag: String, format: String, vararg args: Any) {
        logger?.i(tag, format, *args)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        logger?.w(tag, msg)
    }

    @JvmStatic
    fun warnLazy(tag: String, message: () -> Any) {
        logger?.w(tag, message)
    }

    @JvmStatic
    fun warnFormat(tag: String, format: String, vararg args: Any) {
        logger?.w(tag, format, *args)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logger?.e(tag, msg)
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, format: String, error: Throwable?, vararg args: Any) {
        logger?.e(tag, format, error, *args)
    }

    @JvmStatic
    fun errorLazy(tag: String, message: () -> Any, tr: Throwable? = null) {
        logger?.e(tag, message, tr)
    }

    @JvmStatic
    fun errorFormat(tag: String, format: String, vararg args: Any) {
        // Passes null as the throwable so format arguments reach the same e overload that
        // errorWithThrowable uses.
        logger?.e(tag, format, null, *args)
    }
}
