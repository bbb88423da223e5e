/*
 * Forwards composed log messages to Logcat, keeping only Error level; nothing is buffered, so
 * flushing does nothing.
 */
package logging

import android.util.Log
import net.slog.composor.ComposorDispatch
import net.slog.composor.LogLevel

class LogcatDispatch : ComposorDispatch {
    override fun dispatchMessage(tag: String, logLevel: LogLevel, message: String) {
        when (logLevel) {
            LogLevel.Error -> Log.e(tag, message)
            else -> {}
        }
    }

    override fun flushMessage() {}
}
