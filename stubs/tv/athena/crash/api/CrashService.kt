// Stands in for the tv.athena crash SDK (not served by any registry): crash capture for Java crashes.
package tv.athena.crash.api

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.ConcurrentHashMap
import tv.athena.core.axis.AxisLifecycle

/**
 * Catches uncaught Java exceptions of every thread: the callback hears of the crash (with the
 * stack trace as the crash log and the ext info as "k=v" lines), the crash is logged, then the
 * handler that was installed before takes over (the default one ends the process).
 */
class CrashService : ICrashService, ICrashConfig, AxisLifecycle {
    private val extInfo = ConcurrentHashMap<String, String>()
    @Volatile
    private var guid = ""
    @Volatile
    private var callback: ICrashCallback? = null
    private var previous: Thread.UncaughtExceptionHandler? = null

    override fun init() {
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> onCrash(thread, error) }
    }

    override fun unInit() {
        Thread.setDefaultUncaughtExceptionHandler(previous)
    }

    override fun config(): ICrashConfig = this

    override fun addExtInfo(extInfo: Map<String, String>): ICrashConfig = apply { this.extInfo.putAll(extInfo) }

    override fun setGUid(guid: String): ICrashConfig = apply { this.guid = guid }

    override fun setCrashCallback(callback: ICrashCallback): ICrashConfig = apply { this.callback = callback }

    private fun onCrash(thread: Thread, error: Throwable) {
        val log = StringWriter().also { PrintWriter(it).use { w -> error.printStackTrace(w) } }.toString()
        val info = (extInfo + ("guid" to guid) + ("thread" to thread.name)).entries.joinToString("\n") { "${it.key}=${it.value}" }
        try {
            callback?.preCrashCallback(true, TYPE_JAVA, log, info)
            callback?.crashCallback(TYPE_JAVA, true, log, info, null)
            Log.e(TAG, "crash on ${thread.name}\n$info\n$log")
            callback?.afterCrashCallback(TYPE_JAVA, true, log, info, null)
        } finally {
            previous?.uncaughtException(thread, error)
        }
    }

    companion object {
        private const val TAG = "CrashService"
        private const val TYPE_JAVA = "JAVA"
    }
}
