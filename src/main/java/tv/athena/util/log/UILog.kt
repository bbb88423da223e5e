package tv.athena.util.log

/**
 * Log sink for UI-side logging; [format] is filled with [args] by the implementation.
 */
interface UILog {
    fun i(tag: String, format: String, vararg args: Any?)

    fun e(tag: String, format: String, error: Throwable?, vararg args: Any?)
}
