// Stands in for the net.slog logging facade (not served by any registry): what a bound backend provides.
package net.slog

/** Makes the logger for a name; the app binds its own through [SLogBinder]. */
interface ILoggerFactory {
    fun getLogger(name: String): SLogger
}
