package tv.athena.klog.hide

import android.util.Log
import app.log2.Log2
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import tv.athena.core.axis.AxisLifecycle
import tv.athena.klog.api.ILog
import tv.athena.klog.api.ILogConfig
import tv.athena.klog.api.ILogService

/**
 * The klog service behind the ILogService API. It becomes app.log2.Log2's log when the service is
 * built: each line at or above the configured level goes to logcat and, once a log path is
 * configured, to a file there named after the time the file was opened ("yyyy_MM_dd_HH_mm.txt").
 * When the files pass the size limit the oldest are deleted.
 */
class LogService : ILogService, ILogConfig, ILog, AxisLifecycle {
    @Volatile
    private var level = 3
    private var path: String? = null
    private var maxBytes = 200L * 1024 * 1024
    private var writer: Writer? = null
    private val lock = Any()
    private val lineTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun init() {
        Log2.logger = this
    }

    override fun unInit() {
        if (Log2.logger === this) Log2.logger = null
        synchronized(lock) { writer?.close(); writer = null }
    }

    override fun config(): ILogConfig = this

    override fun logPath(path: String): ILogConfig = apply { this.path = path }

    override fun logLevel(level: Int): ILogConfig = apply { this.level = level }

    override fun logCacheMaxSiz(bytes: Long): ILogConfig = apply { this.maxBytes = bytes }

    override fun apply(): ILogService {
        synchronized(lock) {
            writer?.close()
            writer = null
        }
        return this
    }

    override fun flushBlocking(timeoutMillis: Long) {
        synchronized(lock) { writer?.flush() }
    }

    override fun fileLogList(): List<File>? =
        path?.let { File(it).listFiles { f -> f.isFile && f.name.endsWith(SUFFIX) }?.sortedByDescending { it.lastModified() } }

    private fun write(priority: Int, tag: String, msg: String, tr: Throwable? = null) {
        if (priority < level) return
        val text = if (tr == null) msg else msg + '\n' + Log.getStackTraceString(tr)
        Log.println(ANDROID_PRIORITY[priority.coerceIn(1, 5)], tag, text)
        val dir = path ?: return
        synchronized(lock) {
            val out = writer ?: openFile(dir)?.also { writer = it } ?: return
            out.write("${lineTime.format(Date())} ${LEVEL_NAME[priority.coerceIn(1, 5)]}/$tag: $text\n")
        }
    }

    private fun openFile(dir: String): Writer? = try {
        File(dir).mkdirs()
        trimFiles(dir)
        val name = SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.US).format(Date()) + SUFFIX
        FileWriter(File(dir, name), true)
    } catch (e: Exception) {
        Log.e("LogService", "cannot open a log file in $dir: $e")
        null
    }

    private fun trimFiles(dir: String) {
        var total = 0L
        File(dir).listFiles { f -> f.isFile && f.name.endsWith(SUFFIX) }
            ?.sortedByDescending { it.lastModified() }
            ?.forEach { f -> total += f.length(); if (total > maxBytes) f.delete() }
    }

    private fun format(format: String, args: Array<out Any>) = if (args.isEmpty()) format else String.format(format, *args)

    override fun v(tag: String, msg: String) = write(1, tag, msg)
    override fun v(tag: String, message: () -> Any) { if (level <= 1) write(1, tag, message().toString()) }
    override fun v(tag: String, format: String, vararg args: Any) = write(1, tag, format(format, args))
    override fun d(tag: String, msg: String) = write(2, tag, msg)
    override fun d(tag: String, message: () -> Any) { if (level <= 2) write(2, tag, message().toString()) }
    override fun d(tag: String, format: String, vararg args: Any) = write(2, tag, format(format, args))
    override fun i(tag: String, msg: String) = write(3, tag, msg)
    override fun i(tag: String, message: () -> Any) { if (level <= 3) write(3, tag, message().toString()) }
    override fun i(tag: String, format: String, vararg args: Any) = write(3, tag, format(format, args))
    override fun w(tag: String, msg: String) = write(4, tag, msg)
    override fun w(tag: String, message: () -> Any) { if (level <= 4) write(4, tag, message().toString()) }
    override fun w(tag: String, format: String, vararg args: Any) = write(4, tag, format(format, args))
    override fun e(tag: String, msg: String) = write(5, tag, msg)
    override fun e(tag: String, message: () -> Any, tr: Throwable?) = write(5, tag, message().toString(), tr)
    override fun e(tag: String, format: String, error: Throwable?, vararg args: Any) = write(5, tag, format(format, args), error)

    companion object {
        private const val SUFFIX = ".txt"
        private val ANDROID_PRIORITY = intArrayOf(0, Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR)
        private val LEVEL_NAME = arrayOf("", "V", "D", "I", "W", "E")
    }
}
