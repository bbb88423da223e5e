package util

import log.Logger

/** Logs a failure caught by a worker (the DNS pool's executor). */
object BillingResultFormatter {

    @JvmStatic
    fun logError(tag: String, error: Throwable) {
        Logger.errorWithThrowable(tag, error.toString(), error)
    }
}
