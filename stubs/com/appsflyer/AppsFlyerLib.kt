// Stand-in for the AppsFlyer attribution SDK (com.appsflyer; the real SDK reports to its own servers).
// No attribution server is reachable: start() sends the launch to the stand-in server
// (standin.server.StatsModule, host launches.af.example) through the setting standin.server.http.LocalHosts,
// and hands its answer (the install's attribution) to the conversion listener.
package com.appsflyer

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.appsflyer.attribution.AppsFlyerRequestListener
import java.io.IOException
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import standin.server.http.LocalHosts

/**
 * The SDK: [init] takes the app's dev key and conversion listener, [start] reports a launch (with
 * the customer user id, the install's id and referrer) and tells the listeners the answer on the
 * main thread.
 */
class AppsFlyerLib private constructor() {
    @Volatile
    private var devKey = ""

    @Volatile
    private var conversionListener: AppsFlyerConversionListener? = null

    @Volatile
    private var customerUserId: String? = null

    @Volatile
    private var debugLog = false

    @Volatile
    private var collectAndroidId = false

    @Volatile
    private var collectImei = false

    @Volatile
    private var validatorListener: AppsFlyerInAppPurchaseValidatorListener? = null

    private val main = Handler(Looper.getMainLooper())

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().apply { LocalHosts.interceptor?.let { addInterceptor(it) } }.build()
    }

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        this.devKey = devKey
        this.conversionListener = listener
        return this
    }

    fun setDebugLog(enabled: Boolean) {
        debugLog = enabled
    }

    fun setCollectAndroidID(collect: Boolean) {
        collectAndroidId = collect
    }

    fun setCollectIMEI(collect: Boolean) {
        collectImei = collect
    }

    fun registerValidatorListener(context: Context?, listener: AppsFlyerInAppPurchaseValidatorListener) {
        validatorListener = listener
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    /** The install's id: made on first use, kept in the SDK's preferences. */
    fun getAppsFlyerUID(context: Context): String? {
        val prefs = prefs(context)
        synchronized(this) {
            prefs.getString("af_uid", null)?.let { return it }
            val uid = "${System.currentTimeMillis()}-${UUID.randomUUID().toString().replace("-", "").take(16)}"
            prefs.edit().putString("af_uid", uid).apply()
            return uid
        }
    }

    /** The attribution id of the Facebook app, which this device doesn't have. */
    fun getAttributionId(context: Context): String? = null

    /** Reports a launch; [listener] hears whether it got through, the conversion listener the attribution. */
    fun start(context: Context, devKey: String?, listener: AppsFlyerRequestListener?) {
        if (!devKey.isNullOrEmpty()) this.devKey = devKey
        val prefs = prefs(context)
        val firstLaunch = !prefs.getBoolean("launched", false)
        val installTime = prefs.getLong("install_time", 0L).takeIf { it > 0 }
            ?: System.currentTimeMillis().also { prefs.edit().putLong("install_time", it).apply() }
        val body = JSONObject()
            .put("dev_key", this.devKey)
            .put("app_id", context.packageName)
            .put("af_uid", getAppsFlyerUID(context))
            .put("customer_user_id", customerUserId.orEmpty())
            .put("referrer", prefs.getString("referrer", "").orEmpty())
            .put("first_launch", firstLaunch.toString())
            .put("install_time", installTime.toString())
        if (collectAndroidId) body.put("android_id_collected", "true")
        val request = Request.Builder()
            .url(LAUNCH_URL)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val error = e.toString()
                main.post {
                    listener?.onError(-1, error)
                    conversionListener?.onConversionDataFail(error)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val text = response.body?.string().orEmpty()
                response.close()
                if (code !in 200..299) {
                    main.post {
                        listener?.onError(code, text)
                        conversionListener?.onConversionDataFail(text)
                    }
                    return
                }
                prefs.edit().putBoolean("launched", true).apply()
                val answer = runCatching { JSONObject(text) }.getOrNull()
                val data = HashMap<String, Any>()
                answer?.keys()?.forEach { key -> data[key] = answer.get(key) }
                main.post {
                    listener?.onSuccess()
                    conversionListener?.onConversionDataSuccess(data)
                }
            }
        })
    }

    companion object {
        private const val LAUNCH_URL = "https://launches.af.example/api/launch"

        private val INSTANCE = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = INSTANCE

        internal fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences("appsflyer_sdk", Context.MODE_PRIVATE)
    }
}
