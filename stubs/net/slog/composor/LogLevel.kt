// Stand-in for the slog composer's log levels (net.slog.composor), an SDK that Maven Central does not serve.
package net.slog.composor

/** Log levels, least to most severe. */
enum class LogLevel {
    Verbose,
    Debug,
    Info,
    Warn,
    Error
}
