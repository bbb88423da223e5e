/*
 * Hands out one cached KvStore per name. Each one wraps an MMKV store that is created on the first
 * request, after MMKV is initialised, and is then filled from the SharedPreferences of the same
 * name. Creation and lookup run under a lock on this object, and every default accessor resolves
 * through getProxy.
 */
package com.dorvarex.velsanor.framework.kv

import android.content.Context
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.tencent.mmkv.MMKV
import kotlin.jvm.JvmStatic
import app.log2.Log2
import tv.athena.util.AppContext

object MMKVFetcher {

    private val proxies = HashMap<String, Pair<Proxy, Int>>()

    /**
     * Runs MMKV.initialize once, on first access; getProxy reads it before opening any store, so
     * initialisation always comes first.
     */
    private val initFirst by lazy { MMKV.initialize(AppContext.getContext()) }


    fun getInitResult(): String {
        return initFirst
    }

    @JvmStatic
    fun getProxy(name: String, newMode: Int): KvStore {
        // MODE_PRIVATE gives single-process mode; any other value gives multi-process mode.
        val mode = when (newMode) {
            Context.MODE_PRIVATE -> MMKV.SINGLE_PROCESS_MODE
            else -> MMKV.MULTI_PROCESS_MODE
        }
        return synchronized(this) {
            proxies.getOrPut(name) {
                getInitResult()
                val proxy = Proxy(
                    MMKV.mmkvWithID(
                        "${name}_$mode",
                        mode
                    )
                )
                proxy.importFromSharedPreferences(name)
                proxy to mode
            }.let {
                // A repeated name with another mode still gets the first proxy; the clash is
                // logged, and only in debuggable builds.
                if (it.second != mode && AppContext.debuggable) {
                    Log2.error(
                        "MMKVFetcher",
                        "mmkv mode conflict ${it.second} new_mode:$mode ${name}"
                    )
                }
                it.first
            }
        }
    }

    @JvmStatic
    fun getDefaultProxy() : KvStore {
        // E.g. package a.b yields a.b_preferences, the platform's default SharedPreferences name.
        return getProxy("${BasicConfig.getAppContext().packageName}_preferences", Context.MODE_PRIVATE)
    }

    /** The same default store as [getDefaultProxy], under the names other callers use. */
    @get:JvmName("defaultProxyValue")
    val defaultProxy: KvStore
        get() = getDefaultProxy()

    @JvmStatic
    fun defaultProxy(): KvStore = getDefaultProxy()

    @JvmStatic
    fun getDefault(): KvStore = getDefaultProxy()

    @JvmStatic
    fun get(): KvStore = getDefaultProxy()

    @JvmStatic
    fun appMMKV(): KvStore = getDefaultProxy()
}
