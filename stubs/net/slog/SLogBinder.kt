// Stands in for the net.slog logging facade (not served by any registry): the link to the backend.
package net.slog

interface SLogBinder {
    fun getILoggerFactory(): ILoggerFactory
}
