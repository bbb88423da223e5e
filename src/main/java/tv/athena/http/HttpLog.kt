package tv.athena.http

import log.Logger

/*
 * Log lines of the HTTP module. The tag is the receiver itself when it is a String (a tag), else
 * the receiver's class name; the message is built only when the line is logged.
 */

internal inline fun Any.logDebug(message: () -> String) {
    Logger.debug(httpLogTag(this), message())
}

internal inline fun Any.logError(message: () -> String) {
    Logger.error(httpLogTag(this), message())
}

@PublishedApi
internal fun httpLogTag(owner: Any): String = owner as? String ?: owner.javaClass.simpleName
