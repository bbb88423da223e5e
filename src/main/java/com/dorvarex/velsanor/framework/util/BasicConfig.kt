/*
 * Process-wide holder of app state: the application context, storage and log directories, a few
 * flags, and an ordered list of activities. addActivity appends each new activity once and, like
 * notifyActivityFinishing, emits a timestamped string on a StateFlow from a lazily created IO
 * coroutine scope, so collectors can look at the list again; removeActivity drops an activity. The
 * lookup methods walk that list in insertion order, treat the last entry as the top and, where
 * asked, skip activities that are finishing or destroyed. The many property and function aliases
 * near the end read the same fields.
 */
package com.dorvarex.velsanor.framework.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.util.FP
import storage.StorageDirs
import app.log2.Log2

@SuppressLint("StaticFieldLeak")
object BasicConfig {
    /**
     * Insertion order is kept, so the last element counts as the top activity; copy-on-write lets
     * the loops below iterate while another thread adds or removes.
     */
    private val activities = CopyOnWriteArrayList<Activity>()

    /**
     * Each emitted value carries the current time in milliseconds, so two events for the same
     * activity still differ and the StateFlow, which drops values equal to the current one, passes
     * both on.
     */
    private val activityFlow: MutableStateFlow<String> =  MutableStateFlow("")

    private var appContextRef: Context? = null
    /**
     * Starts true, unlike foreground and initialized, which stay false until their setters run.
     */
    private var enabled = true
    private var foreground: Boolean = false
    private var agreed = false
    private var initialized = false
    private var rootDir: File? = null
    private var logDir: File? = null
    private var extraInfo: String = ""

    @get:JvmName("lazyScope")
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * Accepts null; contains is checked first so the log line is only written when an activity is
     * really removed.
     */
    fun removeActivity(activity: Activity?) {
        if (activities.contains(activity)) {
            Log2.info("BasicConfig", "removeActivity $activity")
            activities.remove(activity)
        }
    }

    /**
     * The activity is appended only if absent, so a repeated call keeps its first position, but
     * the flow emission happens on every call. Example: an activity of class a.B emits "a.B:"
     * followed by the time in milliseconds.
     */
    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) {
            Log2.info("BasicConfig", "addActivity $activity")
            activities.add(activity)
        }
        scope.launch {
            activityFlow.emit("${activity.componentName?.className ?: ""}:${System.currentTimeMillis()}")
        }
    }

    fun setRootDir(context: Context, rootDir: String) {
        // Missing directories are created; a null result from StorageDirs is stored as is and
        // clears rootDir.
        val newDir = StorageDirs.getDir(context, rootDir)
        if (newDir != null && !newDir.exists()) {
            newDir.mkdirs()
        }
        this.rootDir = newDir
    }

    fun setLogDir(context: Context, dir: String) {
        try {
            val newDir = StorageDirs.getDir(context, dir)
            // Assigned before the existence check, so logDir is set even when mkdirs fails; a null
            // from StorageDirs makes the !! throw, which the catch logs.
            logDir = newDir
            if (!newDir!!.exists()) {
                if (!newDir.mkdirs()) {
                    Log2.info("BasicConfig", "Can't create log dir $newDir")
                }
            }
        } catch (e: Exception) {
            Log2.errorWithThrowable("BasicConfig", "Set log dir error", e)
        }
    }


    fun setAppContext(context: Context) {
        appContextRef = context
    }

    fun setAgreed(enabled: Boolean) {
        this.agreed = enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setForeground(foreground: Boolean) {
        this.foreground = foreground
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun getScope(): CoroutineScope = scope

    /**
     * Hands out the shared list itself, so changes made through it bypass the duplicate check in
     * addActivity.
     */
    fun getActivities(): MutableList<Activity> = activities

    fun getActivityFlow(): StateFlow<String> = activityFlow

    fun setExtraInfo(extraInfo: String) {
        this.extraInfo = extraInfo
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun isForeground(): Boolean {
        return foreground
    }

    fun getAppContext(): Context {
        // Prefers the context from setAppContext and falls back to AppContextHolder; the !! throws
        // if both are null.
        return (appContextRef ?: AppContextHolder.getAppContext())!!
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    private var mainActivityName = ""
    fun setTopActivityName(topActivityName: String) {
        mainActivityName = topActivityName
    }
    /**
     * Returns only what setTopActivityName stored; it isn't derived from the activity list.
     */
    fun getTopActivityName(): String {
        return if (!FP.empty(mainActivityName)) mainActivityName else ""
    }

    /**
     * Scans the whole list and keeps the last FragmentActivity that is neither finishing nor
     * destroyed. Example: [A fragment, B fragment finishing, C plain] gives A; null when none
     * qualifies.
     */
    fun getNotDestroyedTopFragmentActivity(): FragmentActivity? {
        Log2.info("BasicConfig", "getNotDestroyedTopFragmentActivity $activities")
        var lastActivity: Activity? = null
        for (it in activities) {
            if (!it.isFinishing && !it.isDestroyed && it is FragmentActivity) {
                lastActivity = it
            }
        }
        Log2.info("BasicConfig", "getNotDestroyedTopFragmentActivity $lastActivity")
        return lastActivity as FragmentActivity?
    }

    // Reads the process name from /proc/<pid>/cmdline
    fun getProcessName(pid: Int): String {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // Only the first line is read; cmdline separates arguments with NUL bytes.
            var processName = reader.readLine()

            if (!TextUtils.isEmpty(processName)) {
                // Trimming every character up to space also strips NUL padding from both ends.
                processName = processName.trim { it <= ' ' }
            }
            "getProcessName =$processName"
            return processName
        } catch (throwable: Exception) {
            // Any read failure, such as no /proc entry for the pid, is logged and falls through to
            // the empty-string return.
            Log.e("BasicConfig", "getProcessName read is fail. exception=$throwable")
        } finally {
            // Runs on both the return and the error path, so the reader is always released; a
            // close failure is only logged.
            try {
                reader?.close()
            } catch (exception: IOException) {
                Log.e("BasicConfig", "getProcessName close is fail. exception=$exception")
            }

        }
        return ""
    }

    fun getTopActivity(): Activity? {
        // The last element, even if it is finishing or destroyed; null when the list is empty.
        Log2.info("BasicConfig", "getTopActivity " + activities?.lastOrNull())
        return activities?.lastOrNull()
    }
    fun getMainActivity() : Activity? {
        Log2.info("BasicConfig", "getMainActivity $activities")
        // Unlike the other lookups this returns the first match, not the last: the earliest live
        // activity whose toString contains "MainActivity".
        if (activities != null && activities.isNotEmpty()) {
            for (it in activities) {
                if (it.isFinishing || it.isDestroyed || !it.toString().contains("MainActivity")) {
                    continue
                } else {
                    return it
                }
            }
        }
        return null
    }
    /**
     * Same scan as getNotDestroyedTopFragmentActivity without the type check, so the last live
     * activity of any kind wins.
     */
    fun getNotDestroyedTopActivity(): Activity? {
        var lastActivity: Activity? = null
        if (activities != null) {
            Log2.info("BasicConfig", "getNotDestroyedTopActivity $activities")
            for (it in activities) {
                if (!it.isFinishing && !it.isDestroyed) {
                    lastActivity = it
                }
            }
        }
        Log2.info("BasicConfig", "getNotDestroyedTopActivity Not Destroyed Top Activity --> $lastActivity")
        return lastActivity
    }


    // The same state under the property and accessor names that callers use.

    /** This object, for callers that reach it through an instance accessor. */
    @JvmStatic
    fun getInstance(): BasicConfig = this

    /**
     * Each JvmName keeps a property's JVM getter from clashing with a function of the same JVM
     * name, such as getAppContext() or isEnabled(), so Java callers see both.
     */
    val instance: BasicConfig
        @JvmName("instanceValue") get() = this

    val appContext: Context
        @JvmName("appContextValue") get() = getAppContext()

    val topActivity: Activity?
        @JvmName("topActivityValue") get() = getTopActivity()

    fun topActivity(): Activity? = getTopActivity()

    val notDestroyedTopActivity: Activity?
        @JvmName("notDestroyedTopActivityValue") get() = getNotDestroyedTopActivity()

    val notDestroyedTopFragmentActivity: FragmentActivity?
        @JvmName("notDestroyedTopFragmentActivityValue") get() = getNotDestroyedTopFragmentActivity()

    /** The top activity that is neither finishing nor destroyed. */
    fun curActivity(): Activity? = getNotDestroyedTopActivity()

    fun getCurrentActivity(): Activity? = getNotDestroyedTopActivity()

    val currentActivity: Activity?
        @JvmName("currentActivityValue") get() = getNotDestroyedTopActivity()

    fun topFragmentActivity(): FragmentActivity? = getNotDestroyedTopFragmentActivity()

    val mainActivity: Activity?
        @JvmName("mainActivityValue") get() = getMainActivity()

    /**
     * Needs no JvmName because no getActivityList function exists; returns the same live list as
     * getActivities.
     */
    val activityList: List<Activity>
        get() = activities

    val isEnabled: Boolean
        @JvmName("isEnabledValue") get() = enabled

    val isInitialized: Boolean
        @JvmName("isInitializedValue") get() = initialized

    /** True while the app is not in the foreground. */
    fun isBackground(): Boolean = !foreground

    /**
     * Derived from foreground, so it is true until setForeground(true) runs.
     */
    val isBackground: Boolean
        @JvmName("isBackgroundValue") get() = !foreground

    /** Emits whenever an activity is added or one is about to finish. */
    val activityStateFlow: StateFlow<String>
        get() = activityFlow

    /**
     * Told right before an activity finishes itself, so collectors of [activityStateFlow] look at
     * the activities again.
     */
    fun notifyActivityFinishing() {
        scope.launch {
            // The literal prefix "finishing" stands where addActivity puts a class name; the
            // timestamp keeps repeated calls distinct.
            activityFlow.emit("finishing:${System.currentTimeMillis()}")
        }
    }

    /** Whether the quick video match has started its local camera preview. */
    @JvmField
    var isQVMHasStartPreview: Boolean = false
}
