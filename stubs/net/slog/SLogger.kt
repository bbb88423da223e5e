// Stands in for the net.slog logging facade (not served by any registry): a named logger.
package net.slog

interface SLogger {
    fun debug(msg: String)

    /** Whether debug messages are written; callers may skip building them when not. */
    fun isDebugEnable(): Boolean = true
    fun info(msg: String)
    fun warn(msg: String)
    fun error(msg: String, t: Throwable? = null)
}
