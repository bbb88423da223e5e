/*
 * Loads default config values from a bundled raw JSON resource on an IO coroutine and publishes
 * its `configs` map through an atomic reference. `init` starts the load, `loadJson` reads the
 * resource text, and the parsed `ConfigData.configs` replaces the cached map. `configs2` returns
 * whatever is published at the moment. It stays null until the background load finishes, or if
 * reading or parsing fails. `AppConfigV2` reads it as the last fallback for every key.
 */
package com.dorvarex.velsanor.framework.appconfig

import android.annotation.SuppressLint
import android.content.Context
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.JsonUtil2
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.Logger

@SuppressLint("StaticFieldLeak")
object AppConfigDefault {
    val tag = "AppConfigDefault"
    /**
     * SupervisorJob keeps one failing child from cancelling the scope, so a later `init` call can
     * still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Written by the IO coroutine and read from any thread without locks. It holds null until the
     * first successful parse.
     */
    private val configCache = AtomicReference<HashMap<String, Any>>()
    val configs2: HashMap<String, Any>?
        get() = configCache.get()

    /**
     * Returns "" when the resource is missing or reading fails. Lines are joined without
     * separators.
     */
    private fun loadJson(appContext: Context): String {
        var result = ""
        try {
            val stringBuilder = StringBuilder()
            val inputStream = appContext.resources.openRawResource(R.raw.default_config)
            val bf = BufferedReader(InputStreamReader(inputStream))
            var line: String? = null
            // `also` stores each line before the null check, so the loop stops at end of stream.
            while (bf.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            result = stringBuilder.toString()
            bf.close()
        } catch (e: Exception) {
            Logger.debug(tag, "json no exist")
        }
        return result
    }

    fun init(applicationContext: Context) {
        // Load the bundled default config off the main thread
        scope.launch {
            val json = loadJson(applicationContext)
            try {
                // Replaces the whole map at once. A null parse result or null `configs` stores
                // null.
                configCache.getAndSet(
                        JsonUtil2.fromJson(
                                json,
                                ConfigData::class.java
                        )?.configs
                )
                Logger.info(this@AppConfigDefault.tag, "init default ${configCache.get().size}")
            } catch (e: Exception) {
                Logger.info(tag, "${e.message}")
            }
        }
    }

    /**
     * Mirrors the resource's top-level JSON. `init` reads only `configs`.
     */
    @DontProguardClass
    data class ConfigData(
            val result: Int,
            val bssCode: String,
            val bssVersion: Int,
            val configs: HashMap<String, Any>
    )
}
