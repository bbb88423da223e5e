package app.network2

import log.Logger

/** The log of this package's OkHttp helpers. */
@Suppress("ClassName")
internal object gLogger {
    fun i(tag: String?, msg: String) {
        Logger.info(tag, msg)
    }
}
