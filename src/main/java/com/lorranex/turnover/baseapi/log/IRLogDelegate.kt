package com.lorranex.turnover.baseapi.log

/**
 * Receives the turnover module's log lines. [owner] names the writer and serves as the tag; the
 * format overloads carry String.format arguments.
 */
interface IRLogDelegate {

    fun verbose(owner: Any, message: String)

    fun debug(owner: Any, message: String)

    fun info(owner: Any, message: String)

    fun warn(owner: Any, message: String)

    fun error(owner: Any, message: String, tr: Throwable?)

    fun verbose(owner: Any, format: String, vararg args: Any?)

    fun debug(owner: Any, format: String, vararg args: Any?)

    fun info(owner: Any, format: String, vararg args: Any?)

    fun warn(owner: Any, format: String, vararg args: Any?)

    fun error(owner: Any, format: String, vararg args: Any?)

    fun debug(tag: Any, msg: String, tr: Throwable?)
}
