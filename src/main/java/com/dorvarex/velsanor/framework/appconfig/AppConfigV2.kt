/*
 * Serves config values by `AppConfigKey` from three layers: the remote `AppConfig` store, the
 * persisted `AppConfig2` store, and the bundled defaults from `AppConfigDefault`. `init` must run
 * first. It registers with Sly for `BssChangeMessage`, configures `AppConfig` with app code,
 * server URL, market channel and language, then starts loading defaults. On each change message,
 * `notifyChangedConfig` copies new non-empty remote strings into `AppConfig2` and clears the
 * parsed-object cache. String reads check the remote value on every call. Int, long and boolean
 * reads return the `AppConfig2` value once one is stored.
 */
package com.dorvarex.velsanor.framework.appconfig

import app.channel.AppChannel
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.norvino.fielddocuhelplib.ConfigListLoader
import java.util.concurrent.ConcurrentHashMap
import log.Logger
import app.message4.BssChangeMessage
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import tv.athena.config.manager.AppConfig
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext

object AppConfigV2 {
    /**
     * Holds objects parsed by `getObject`, keyed by key string. It only ever receives non-null
     * values and is emptied on every change notification, so updated strings get reparsed.
     */
    private val valueCache = ConcurrentHashMap<String, Any>()

    /**
     * server param
     */
    var serverUrl = ""
    var appCode = ""

    @MessageBinding(scheduler = 1)
    fun notifyChangedConfig(event: BssChangeMessage) {
        Logger.info("AppConfig", "init AppConfig success")
        // Serializes concurrent notifications so their read-compare-write steps on `AppConfig2` do
        // not interleave.
        synchronized(AppConfigV2::class.java) {
            event.keys.forEach { key ->
                val value = AppConfig.getString(key, "")
                val localValue = AppConfig2.getInstance()?.getString(key, "")
                // An empty remote value never overwrites a stored one. Equal values are not
                // rewritten.
                if (value.isNotEmpty()) {
                    if (value != localValue) {
                        AppConfig2.getInstance()?.putString(key, value)
                    }
                }
            }
        }
        Logger.info("AppConfig", "clean AppConfig cache")
        // Cleared after the copy, so the next `getObject` parses the new string.
        valueCache.clear()
        printConfigs(event.keys)
        checkKeyDiff(event.keys)
    }

    private fun printConfigs(keys: List<String>) {
        keys.forEach {
            Logger.info("AppConfig", "$it:${AppConfig.getString(it, "")}")
        }
    }

    private fun checkKeyDiff(keys: List<String>) {
        // Runs only when AppContext.isDebuggable is true, and only logs.
        if (!AppContext.isDebuggable) return
        // Keys known to the app locally, loaded through the app class loader.
        val localKeys = ConfigListLoader().loadConfigList(BasicConfig.getAppContext().classLoader)
        // Example: local [a, b] and remote [b, c] give noInNetwork [a] and noInLocal [c].
        val noInNetwork = mutableListOf<String>()
        localKeys.forEach {
            if (!keys.contains(it)) {
                noInNetwork.add(it)
            }
        }
        val noInLocal = mutableListOf<String>()
        keys.forEach {
            if (!localKeys.contains(it)) {
                noInLocal.add(it)
            }
        }
        Logger.info("AppConfig", "local key : ${localKeys.size} " +
                "remote key: ${keys.size} noInNet key : ${noInNetwork.size} noInLocal key : ${noInLocal.size}")
        // Both lists are logged only when some local key is missing remotely. A non-empty
        // noInLocal alone is not logged.
        if (noInNetwork.isNotEmpty()) {
            Logger.info("AppConfig", "$noInNetwork 未配置")
            Logger.info("AppConfig", "$noInLocal 未存在本地")
        }
    }

    /**
     * @return 配置中心的值
     */
    fun getString3(key: AppConfigKey): String {
        // Lookup order: AppConfig.getString, then the AppConfig2 store, then bundled defaults. The
        // first non-empty value is returned, and "&null" maps to "".
        val value = AppConfig.getString(key.key, "")
        if (value.isNotEmpty()) {
            // Persisting the remote value lets later calls fall back to it when the remote store
            // returns empty.
            AppConfig2.getInstance()?.putString(key.key, value)
            return (if (value == "&null") "" else value) ?: ""
        }
        // No default is passed, so a null result is turned into "" here.
        val mSharedValue = AppConfig2.getInstance()?.getString(key.key) ?: ""
        if (mSharedValue.isNotEmpty()) {
            return if (mSharedValue == "&null") "" else mSharedValue
        }

        // Default values of any JSON type become strings through toString. The default is not
        // persisted, so each miss reads it again.
        val finalValue = AppConfigDefault.configs2?.get(key.key)?.toString() ?: ""
        Logger.info("AppConfig", "default string key : ${key.key} value : $finalValue")
        return finalValue
    }

    fun getInt(key: AppConfigKey): Int {
        // Requires AppConfig2.getInstance() to be non-null. Once a key is stored, that stored value
        // is returned from then on.
        if (AppConfig2.getInstance()!!.contains(key.key)) {
            return AppConfig2.getInstance()!!.getInt(key.key, 0)
        }
        // The default string becomes `AppConfig`'s fallback. Example: default "12" with no remote
        // value gives 12. A default that toIntOrNull cannot parse, such as "12.0", gives 0.
        val finalValue = AppConfig.getInt(key.key, AppConfigDefault.configs2?.get(key.key)?.toString()?.toIntOrNull() ?: 0)
        // Stored after the first read, so later calls return it without asking `AppConfig` or the
        // defaults.
        AppConfig2.getInstance()?.putInt(key.key, finalValue)
        Logger.info("AppConfig", "default int key : ${key.key} value : $finalValue")
        return finalValue
    }

    fun getLong(key: AppConfigKey): Long {
        if (AppConfig2.getInstance()!!.contains(key.key)) {
            return AppConfig2.getInstance()!!.getLong(key.key, 0L)
        }
        // Same chain as `getInt`: the default parsed with toLongOrNull, else 0L, then stored.
        val finalValue = AppConfig.getLong(key.key, AppConfigDefault.configs2?.get(key.key)?.toString()?.toLongOrNull() ?: 0L)
        AppConfig2.getInstance()?.putLong(key.key, finalValue)
        Logger.info("AppConfig", "default long key : ${key.key} value : $finalValue")
        return finalValue
    }

    fun getBoolean(key: AppConfigKey): Boolean {
        if (AppConfig2.getInstance()!!.contains(key.key)) {
            return AppConfig2.getInstance()!!.getBoolean(key.key, false)
        }
        // toBoolean yields true only for "true" in any letter case. Any other default, or a
        // missing one, gives false.
        val finalValue = AppConfig.getBoolean(key.key, AppConfigDefault.configs2?.get(key.key)?.toString()?.toBoolean() ?: false)
        AppConfig2.getInstance()?.putBoolean(key.key, finalValue)
        Logger.info("AppConfig", "default bool key : ${key.key} value : $finalValue")
        return finalValue
    }

    fun getJsonObject(key: AppConfigKey): JSONObject? {
        // Returns null when the string is empty or not a JSON object, because the constructor
        // throws and runCatching absorbs it.
        return runCatching {
            JSONObject(getString3(key))
        }.getOrNull()
    }

    fun <T> getObject(key: AppConfigKey, clazz: Class<T>): T? {
        try {
            // The first successful parse for a key is returned until the next change notification
            // clears the cache.
            if (valueCache.containsKey(key.key)) {
                return (valueCache[key.key] ?: return null) as? T
            }
            // A null parse result is not cached, so the next call retries the parse.
            return JsonUtil2.fromJson(getString3(key), clazz)?.also {
                valueCache[key.key] = it as Any
            }
        } catch (e: Exception) {
            Logger.info("AppConfig", "get() error: ${e.message}")
        }
        return null
    }

    /**
     * Refresh config.
     */
    fun refreshConfig() {
        Logger.info("AppConfig", "refreshConfig")
        AppConfig.refresh()
    }

    /** [getString3], under the name some callers use. */
    fun getString(key: AppConfigKey): String = getString3(key)

    /** [getJsonObject], under the name some callers use. */
    fun getJsonConfig(key: AppConfigKey): JSONObject? = getJsonObject(key)

    /** [refreshConfig], under the name some callers use: loads the configs from the server now. */
    fun pullAppConfig() = refreshConfig()

    /**
     * Registering with Sly first lets change messages reach `notifyChangedConfig`. The defaults
     * load starts last, in the background.
     */
    fun init(appCode: String, serverUrl: String) {
        Sly.register(this)

        this.appCode = appCode
        this.serverUrl = serverUrl
        AppConfig.run {
            // Init appConfig with required params.
            initConfig(appCode, serverUrl)
            // Set market param.
            val extraMap = HashMap<String, String>()
            extraMap["market"] = AppChannel.afChannel
            setParams(extraMap)
            val language = LanguageUtils.getAppLanguage()
            // Sends the app language as serialized `ExtendInfo`.
            setExtraInfo(JsonUtil2.toJson(ExtendInfo(language)))
            Logger.info("AppConfig", "start init AppConfig $appCode $language")
        }
        AppConfigDefault.init(BasicConfig.getAppContext())
    }

}
