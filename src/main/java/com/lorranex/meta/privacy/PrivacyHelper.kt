package com.lorranex.meta.privacy

import android.content.Context
import android.util.Log
import com.lorranex.meta.privacy.callback.HookCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Book-keeping of the privacy guard: the callbacks that hear about guarded API calls, the cache
 * version of stored API results, and logging.
 */
object PrivacyHelper {
    private const val TAG = "PrivacyHelper"
    private val callbacks = CopyOnWriteArrayList<HookCallback>()

    @Volatile
    var cacheVersion = 0L
        private set

    @Volatile
    var hookContext: Context? = null
        private set

    fun addCallback(callback: HookCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun setCacheVersion(version: Long) {
        cacheVersion = version
    }

    /** Turns the guard on for the process of [context]; guarded calls are reported from then on. */
    fun startHook(context: Context?) {
        hookContext = context
        log("hook", "start", context)
    }

    /** Reports a guarded call of [name]: let through when [granted], refused otherwise. */
    fun notifyCall(name: String, granted: Boolean) {
        for (callback in callbacks) {
            if (granted) callback.onGrant(name) else callback.onUnGrant(name)
        }
    }

    fun log(key: String, msg: String, result: Any?) {
        Log.i(TAG, "$key $msg: $result")
    }
}
