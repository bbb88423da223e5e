// Stands in for the tv.athena klog SDK's API (not served by any registry): the log service.
package tv.athena.klog.api

import java.io.File

/** The app's log: where it is written ([config]), flushing, and the files written so far. */
interface ILogService {
    fun config(): ILogConfig

    /** Writes out what is buffered, waiting at most [timeoutMillis]. */
    fun flushBlocking(timeoutMillis: Long)

    /** The log files, newest first. */
    fun fileLogList(): List<File>?
}

/** Settings of [ILogService]; they take effect on [apply]. */
interface ILogConfig {
    fun logPath(path: String): ILogConfig

    /** The lowest level written (app.log2.LogLevel2: 1 verbose .. 5 error). */
    fun logLevel(level: Int): ILogConfig

    /** Total bytes the log files may take; the oldest files go first. */
    fun logCacheMaxSiz(bytes: Long): ILogConfig

    fun apply(): ILogService
}
