package slogger

import app.log2.Log2
import java.util.concurrent.ConcurrentHashMap
import net.slog.ILoggerFactory
import net.slog.SLogger

/** The app's backend for net.slog: every library logger writes to Log2 under its name. */
class LoggerFactory : ILoggerFactory {
    private val loggers = ConcurrentHashMap<String, SLogger>()

    override fun getLogger(name: String): SLogger = loggers.getOrPut(name) { Log2Logger(name) }

    private class Log2Logger(private val tag: String) : SLogger {
        override fun debug(msg: String) = Log2.debug(tag, msg)

        override fun info(msg: String) = Log2.info(tag, msg)

        override fun warn(msg: String) = Log2.warn(tag, msg)

        override fun error(msg: String, t: Throwable?) = Log2.errorWithThrowable(tag, msg, t)
    }
}
