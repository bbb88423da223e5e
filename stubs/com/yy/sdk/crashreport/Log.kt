// Stands in for the com.yy crash-report SDK (not served by any registry): its log facade.
package com.yy.sdk.crashreport

/**
 * The crash-report SDK's log: lines go to the [ILog] given to [setLog], to android.util.Log
 * until one is given.
 */
object Log {
    @Volatile
    private var log: ILog? = null

    @JvmStatic
    fun setLog(log: ILog?) {
        this.log = log
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        log?.d(tag, msg) ?: android.util.Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        log?.i(tag, msg) ?: android.util.Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        log?.w(tag, msg) ?: android.util.Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        log?.e(tag, msg) ?: android.util.Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, e: Throwable?) {
        log?.e(tag, msg, e) ?: android.util.Log.e(tag, msg.toString(), e)
    }
}
