package com.lorranex.meta.privacy.fix

import android.app.ActivityManager
import com.lorranex.meta.privacy.PrivacyHelper

/**
 * The running-process list, read from the system at most once per process (like the other
 * guarded queries): later calls get the first answer. Callers ask only after privacy consent.
 * A failing query gives null and is tried again on the next call.
 */
object ProcessListFix {
    private const val API = "getRunningAppProcesses"

    @Volatile
    private var cached: List<ActivityManager.RunningAppProcessInfo>? = null

    @JvmStatic
    fun getRunningAppProcesses(activityManager: ActivityManager?): List<ActivityManager.RunningAppProcessInfo>? {
        cached?.let { return it }
        if (activityManager == null) return null
        synchronized(this) {
            cached?.let { return it }
            return try {
                activityManager.runningAppProcesses?.toList().also {
                    cached = it
                    PrivacyHelper.notifyCall(API, true)
                    PrivacyHelper.log(API, "api call", it?.size)
                }
            } catch (e: Exception) {
                PrivacyHelper.log(API, "api call failed", e)
                null
            }
        }
    }
}
