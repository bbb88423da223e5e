package logging

/**
 * Tagged logging to Logcat.
 */
object Log {

    @JvmStatic
    fun i(tag: String?, msg: String) {
        android.util.Log.i(tag, msg)
    }

    /**
     * Logs at error level with the stack trace of [t] appended; a null [t] logs the message alone.
     */
    @JvmStatic
    fun errorWithThrowable(tag: String?, msg: String, t: Throwable?) {
        android.util.Log.e(tag, msg, t)
    }
}
