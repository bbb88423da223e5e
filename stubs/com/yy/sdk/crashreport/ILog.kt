// Stands in for the com.yy crash-report SDK (not served by any registry): the log sink it writes to.
package com.yy.sdk.crashreport

/** Where the crash-report SDK's own log lines go (see [Log.setLog]). */
interface ILog {
    fun v(tag: String?, msg: String?)
    fun d(tag: String?, msg: String?)
    fun i(tag: String?, msg: String?)
    fun w(tag: String?, msg: String?)
    fun e(tag: String?, msg: String?)
    fun v(tag: String?, msg: String?, e: Throwable?)
    fun d(tag: String?, msg: String?, e: Throwable?)
    fun i(tag: String?, msg: String?, e: Throwable?)
    fun w(tag: String?, msg: String?, e: Throwable?)
    fun e(tag: String?, msg: String?, e: Throwable?)
    fun w(tag: String?, e: Throwable?)
}
