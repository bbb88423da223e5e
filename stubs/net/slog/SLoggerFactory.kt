// Stands in for the net.slog logging facade (not served by any registry): where libraries get their loggers.
package net.slog

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out loggers by name. Until a backend is bound ([bind]) a logger writes to
 * android.util.Log; loggers handed out before the bind switch to the backend when it comes.
 */
object SLoggerFactory {
    @Volatile
    private var factory: ILoggerFactory? = null
    private val loggers = ConcurrentHashMap<String, SLogger>()

    @JvmStatic
    fun bind(binder: SLogBinder) {
        factory = binder.getILoggerFactory()
    }

    @JvmStatic
    fun getLogger(name: String): SLogger = loggers.getOrPut(name) { Delegating(name) }

    private class Delegating(private val name: String) : SLogger {
        private val target: SLogger? get() = factory?.getLogger(name)

        override fun debug(msg: String) {
            target?.debug(msg) ?: android.util.Log.d(name, msg)
        }

        override fun isDebugEnable(): Boolean = target?.isDebugEnable() ?: true

        override fun info(msg: String) {
            target?.info(msg) ?: android.util.Log.i(name, msg)
        }

        override fun warn(msg: String) {
            target?.warn(msg) ?: android.util.Log.w(name, msg)
        }

        override fun error(msg: String, t: Throwable?) {
            target?.error(msg, t) ?: android.util.Log.e(name, msg, t)
        }
    }
}
