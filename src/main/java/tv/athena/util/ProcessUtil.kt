package tv.athena.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import java.io.File

/**
 * Name of the current process, e.g. "com.funmi.funmet" or "com.funmi.funmet:push".
 */
object ProcessUtil {

    @Volatile
    private var cached: String? = null

    /** The current process name, or null when it cannot be found. Read once, then cached. */
    @JvmStatic
    fun currentProcessName(): String? {
        cached?.let { return it }
        val name = readProcessName()
        if (!name.isNullOrEmpty()) cached = name
        return name
    }

    private fun readProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        try {
            val cmdline = File("/proc/${Process.myPid()}/cmdline").readText().trim { it <= ' ' }
            if (cmdline.isNotEmpty()) return cmdline
        } catch (e: Exception) {
            // Fall back to the activity manager below.
        }
        val am = AppContext.getContext()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
