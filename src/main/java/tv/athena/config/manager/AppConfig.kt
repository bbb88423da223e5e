package tv.athena.config.manager

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.log2.Log2
import app.message4.BssChangeMessage
import app.message4.EmptyMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.config.http.ConfigApi
import tv.athena.config.manager.data.ConfigRequest
import tv.athena.config.manager.data.ConfigResponse
import tv.athena.config.manager.data.HttpDataSource
import tv.athena.config.manager.data.IDataSource
import tv.athena.config.manager.data.LocalDataSource
import tv.athena.config.manager.event.ConfigKeyChangedCallBack
import tv.athena.config.manager.trigger.RefreshConfigReceiver
import tv.athena.config.manager.trigger.RefreshConfigTimer
import tv.athena.core.sly.Sly
import tv.athena.http.api.IHttpService
import tv.athena.util.AppContext

/**
 * The remote config of one bssCode (the app's config name) on one config server. [initConfig]
 * takes the configs kept from the last load, points the HTTP module's [ConfigApi.BASE_URL_KEY] at
 * the server and starts [RefreshConfigTimer], whose alarm (through [RefreshConfigReceiver]) loads
 * them again on its interval; [refresh] loads them now. A load that brings a new version replaces
 * the configs, tells the callbacks of the keys whose value changed and posts a [BssChangeMessage]
 * with those keys.
 */
object AppConfig {
    private const val TAG = "AppConfig"

    /** The answer's result of success. */
    private const val RESULT_OK = 0

    /** The action of [RefreshConfigTimer]'s alarm. */
    private const val ACTION_REFRESH = "action.com.example.config.refresh"

    @Volatile
    private var bssCode = ""

    @Volatile
    private var serverUrl = ""

    @Volatile
    private var params: Map<String, String> = emptyMap()

    @Volatile
    private var extraInfo: String = ""

    /** Set by a language change: the next load asks for every value again (version 0). */
    @Volatile
    private var languageChanged = false

    @Volatile
    private var version = 0L

    private val configs = ConcurrentHashMap<String, String>()

    private val keyCallbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<ConfigKeyChangedCallBack>>()

    private val remote: IDataSource = HttpDataSource()

    private val local: IDataSource = LocalDataSource()

    /** The refresh timer of the current config name. */
    private var timer = RefreshConfigTimer()

    /** The context the timer's receiver is registered with. */
    private var receiverContext: Context? = null

    private var loading = false

    /** A refresh asked for while a load was running: it runs when that load ends. */
    private var loadAgain = false

    /** False until a load succeeded, and again after a load failed. */
    @Volatile
    private var lastLoadOk = false

    fun bssCode(): String = bssCode

    /** Sets the config name ([appCode]) and the server, takes the kept configs and starts the refresh timer. */
    fun initConfig(appCode: String, serverUrl: String) {
        Log2.info(TAG, "initConfig $appCode $serverUrl")
        val changedCode = appCode != bssCode
        bssCode = appCode
        this.serverUrl = serverUrl
        AxisService.getService(IHttpService::class.java)?.config()?.putBaseUrlMapping(ConfigApi.BASE_URL_KEY, serverUrl)
        if (changedCode) {
            configs.clear()
            version = 0L
            local.getConfigs(ConfigRequest(bssCode = appCode), { kept -> apply(kept, notify = false) }, null)
            timer = RefreshConfigTimer()
        }
        Sly.register(this)
        registerReceiver()
        timer.start()
    }

    /** Params sent with every request; a param overrides the request's own field of that name. */
    fun setParams(params: Map<String, String>) {
        this.params = HashMap(params)
    }

    /** A JSON object sent with every request (as extendInfo), e.g. the app's language. */
    fun setExtraInfo(extraInfo: String) {
        this.extraInfo = extraInfo
    }

    /** After a language change the configs are loaded again, every value in the new language. */
    fun setLanguageChanged(changed: Boolean) {
        languageChanged = changed
        if (changed) refresh()
    }

    fun registerKeyChangedCallBack(key: String, callBack: ConfigKeyChangedCallBack) {
        keyCallbacks.getOrPut(key) { CopyOnWriteArrayList() }.addIfAbsent(callBack)
    }

    /** The network came back: loads again when the last load failed (or none succeeded yet). */
    fun onNetworkChanged() {
        if (!lastLoadOk) refresh()
    }

    fun getString(key: String, defValue: String): String = configs[key] ?: defValue

    fun getInt(key: String, defValue: Int): Int = configs[key]?.trim()?.toIntOrNull() ?: defValue

    fun getLong(key: String, defValue: Long): Long = configs[key]?.trim()?.toLongOrNull() ?: defValue

    fun getBoolean(key: String, defValue: Boolean): Boolean =
        when (configs[key]?.trim()?.lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> defValue
        }

    /** The refresh timer's alarm went off (RefreshConfigReceiver posts this). */
    @MessageBinding
    fun onRefreshAlarm(message: EmptyMessage) {
        refresh()
    }

    /** Loads the configs from the server now. Does nothing before [initConfig]. */
    fun refresh() {
        if (bssCode.isEmpty() || serverUrl.isEmpty()) return
        synchronized(this) {
            if (loading) {
                loadAgain = true
                return
            }
            loading = true
        }
        val fullLoad = languageChanged
        val request = try {
            ConfigRequest(
                bssCode = bssCode,
                bssVersion = if (fullLoad) 0L else version,
                extendInfo = extraInfo,
                params = params
            )
        } catch (e: Exception) {
            Log2.error(TAG, "config request not built: $e")
            loadEnded(false)
            return
        }
        Log2.info(TAG, "load configs of $bssCode from version ${request.bssVersion}")
        try {
            remote.getConfigs(request, { response ->
                val ok = response.result == RESULT_OK && response.bssCode.ifEmpty { bssCode } == bssCode
                if (ok) {
                    if (fullLoad) languageChanged = false
                    apply(response, notify = true)
                } else {
                    Log2.warn(TAG, "config answer refused: $response")
                }
                loadEnded(ok)
            }, { error ->
                Log2.warn(TAG, "config load failed: $error")
                loadEnded(false)
            })
        } catch (e: Exception) {
            Log2.error(TAG, "config load failed: $e")
            loadEnded(false)
        }
    }

    private fun loadEnded(ok: Boolean) {
        lastLoadOk = ok
        val again = synchronized(this) {
            loading = false
            loadAgain.also { loadAgain = false }
        }
        if (again) refresh()
    }

    /**
     * Takes the configs of [response] when it is of a new version; an answer without configs
     * changes nothing. With [notify], tells the changed keys' callbacks and posts them.
     */
    private fun apply(response: ConfigResponse, notify: Boolean) {
        val fresh = response.configs ?: return
        val changed = ArrayList<String>()
        synchronized(configs) {
            if (fresh.isEmpty() && response.bssVersion == version) return
            for ((key, value) in fresh) {
                if (configs[key] != value) changed.add(key)
            }
            for (key in configs.keys) {
                if (!fresh.containsKey(key)) changed.add(key)
            }
            configs.putAll(fresh)
            configs.keys.retainAll(fresh.keys)
            version = response.bssVersion
        }
        if (!notify) return
        local.updateConfigs(ConfigResponse(response.result, bssCode, response.bssVersion, HashMap(fresh)))
        Log2.info(TAG, "configs of $bssCode now at version $version, ${changed.size} keys changed")
        if (changed.isEmpty()) return
        for (key in changed) {
            keyCallbacks[key]?.forEach { it.keyChanged(key) }
        }
        Sly.post(BssChangeMessage(bssCode, changed))
    }

    private fun registerReceiver() {
        val context = AppContext.getContext() ?: return
        if (receiverContext === context) return
        val filter = IntentFilter(ACTION_REFRESH)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(RefreshConfigReceiver(), filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(RefreshConfigReceiver(), filter)
        }
        receiverContext = context
    }
}
