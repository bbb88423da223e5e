// Stand-in for the slog composer's dispatch interface (net.slog.composor), an SDK that Maven Central does not serve.
package net.slog.composor

/** Receives every composed log line; [flushMessage] asks it to write out what it buffered. */
interface ComposorDispatch {
    fun dispatchMessage(tag: String, logLevel: LogLevel, message: String)

    fun flushMessage()
}
