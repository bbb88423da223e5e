// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry; the app calls it
// WellatoSDK). No statistics server is reachable: each report is sent as JSON to the stand-in statistics
// server (standin.server.StatsModule, host hlog.stats.example) through the setting
// standin.server.http.LocalHosts; the channel reports go through the SDK's ChannelReportController (the
// part of the SDK in src/main/java, reached by name so that this stand-in compiles without it).
package com.yy.hiidostatis.api

import android.content.Context
import android.util.Log
import com.yy.hiidostatis.defs.obj.Property
import com.yy.hiidostatis.inner.BaseStatisContent
import com.yy.hiidostatis.inner.implementation.CommonFiller
import com.yy.hiidostatis.inner.util.hdid.DeviceProxy
import com.yy.hiidostatis.provider.MessageConfigFactory
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors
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
 * The statistics SDK. [init] starts it (and reports the install once per install through the
 * channel report); reports made before the user agreed to the privacy policy ([setUserAgreed])
 * wait, at most [MAX_WAITING] of them, and go out when the user agrees.
 */
class WellatoSDK private constructor() {

    /** Settings the server sends (the sampling config). */
    class Options {
        @Volatile
        var wellatoConfig: String = ""
            private set

        fun setWellatoConfig(config: String) {
            wellatoConfig = config
        }
    }

    val options = Options()

    @Volatile
    private var context: Context? = null

    @Volatile
    private var agreed = false

    private val waiting = ArrayList<JSONObject>()

    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "WellatoSDK").apply { isDaemon = true } }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().apply { LocalHosts.interceptor?.let { addInterceptor(it) } }.build()
    }

    /** Starts the SDK for the app [appKey] from channel [from] at version [ver]. */
    fun init(context: Context, appKey: String, from: String, ver: String) {
        val app = context.applicationContext ?: context
        this.context = app
        MessageConfigFactory.setMainConfig(
            MessageConfigFactory.MainConfig(appKey, from, ver, DeviceProxy.getHdid(app))
        )
        val prefs = app.getSharedPreferences("hiido_sdk", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("install_reported", false)) {
            prefs.edit().putBoolean("install_reported", true).apply()
            channelReport("reportInstall", app)
        }
    }

    /** Reports wait until the user agreed; agreeing sends the waiting ones. */
    fun setUserAgreed(agreed: Boolean) {
        this.agreed = agreed
        if (agreed) {
            val out = synchronized(waiting) { ArrayList(waiting).also { waiting.clear() } }
            out.forEach { send(it) }
        }
    }

    /** The device id, handed to [callback] off the calling thread. */
    fun getHdid(context: Context, callback: (String) -> Unit) {
        worker.execute { callback(DeviceProxy.getHdid(context)) }
    }

    /** The install id: made once per install, kept in the SDK's preferences. */
    fun getHid(context: Context): String {
        val prefs = context.getSharedPreferences("hiido_sdk", Context.MODE_PRIVATE)
        synchronized(this) {
            prefs.getString("hid", null)?.let { return it }
            val hid = UUID.randomUUID().toString().replace("-", "")
            prefs.edit().putString("hid", hid).apply()
            return hid
        }
    }

    /** Android gives apps no MAC address: the fixed value it answers with. */
    fun getMac(context: Context): String = "02:00:00:00:00:00"

    /** The app ran (a user who agreed opened it). */
    fun appRun() {
        report("apprun", emptyMap())
    }

    fun reportLogin(uid: Long) {
        report("login", mapOf("uid" to uid.toString()))
    }

    /** The result [code] of one call of [uri] that took [time] ms, for the monitor [scode]. */
    @JvmOverloads
    fun reportReturnCode(scode: Int, uri: String, time: Long, code: String, more: Map<String, String> = emptyMap()) {
        report("returncode", more + mapOf("scode" to scode.toString(), "uri" to uri, "time" to time.toString(), "code" to code))
    }

    /** A counter of [count] named [countName] of [uri], for the monitor [scode]. */
    @JvmOverloads
    fun reportCount(scode: Int, uri: String?, countName: String?, count: Long, update: Int = 1) {
        report(
            "count",
            mapOf("scode" to scode.toString(), "uri" to uri.orEmpty(), "name" to countName.orEmpty(),
                "count" to count.toString(), "upd" to update.toString())
        )
    }

    /** A report of kind [act] with the app's own fields. */
    fun reportStatisticContent(act: String, content: StatisContent) {
        report(act, content.getRaw())
    }

    /** As [reportStatisticContent]; the report is not kept for a later resend. */
    fun reportStatisticContentTemporary(act: String, content: StatisContent) {
        report(act, content.getRaw())
    }

    /** The user [uid] did [event] ([label]). */
    fun reportTimesEvent(uid: Long, event: String?, label: String?, property: Property?) {
        report("event", (property?.toMap() ?: emptyMap()) + mapOf("uid" to uid.toString(), "eid" to event.orEmpty(), "label" to label.orEmpty()))
    }

    /** The user [uid] registered: the channel report (with [extra]). */
    fun reportRegisterEvent(uid: Long, extra: HashMap<String, String>) {
        context?.let { channelReport("reportRegister", it, uid, extra) }
    }

    /** The attribution the AppsFlyer SDK gave this install: the channel report. */
    fun reportAppsflyer(data: String) {
        context?.let { channelReport("reportAppsflyer", it, data) }
    }

    fun reportPushToken(token: String) {
        report("pushtoken", mapOf("token" to token))
    }

    /** Calls ChannelReportController.[method] with [args]; logged and dropped when it is not in the build. */
    private fun channelReport(method: String, vararg args: Any?) {
        try {
            val controller = Class.forName("com.yy.hiidostatis.defs.controller.ChannelReportController")
            controller.methods
                .first { it.name == method && it.parameterCount == args.size && !it.isSynthetic }
                .invoke(null, *args)
        } catch (e: Exception) {
            Log.w(TAG, "channel report $method not made: $e")
        }
    }

    private fun report(act: String, fields: Map<String, String>) {
        val content = BaseStatisContent()
        CommonFiller.fillKey(content, act)
        content.put("hdid", MessageConfigFactory.getMainConfig().bdCuid)
        fields.forEach { (k, v) -> content.put(k, v) }
        val json = JSONObject(content.getRaw() as Map<*, *>)
        if (!agreed || context == null) {
            synchronized(waiting) {
                if (waiting.size < MAX_WAITING) waiting.add(json)
            }
            return
        }
        send(json)
    }

    private fun send(json: JSONObject) {
        val request = Request.Builder()
            .url(if (isDebugMode) REPORT_URL_TEST else REPORT_URL)
            .post(json.toString().toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.w(TAG, "report ${json.optString("act")} not sent: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    companion object {
        private const val TAG = "WellatoSDK"
        private const val REPORT_URL = "https://hlog.stats.example/api/report"
        private const val REPORT_URL_TEST = "https://hlog-test.stats.example/api/report"

        /** Reports kept while the user has not agreed yet. */
        const val MAX_WAITING = 200

        /** True in a debug build: reports go to the test server. */
        @JvmStatic
        @Volatile
        var isDebugMode = false

        private val INSTANCE = WellatoSDK()

        @JvmStatic
        fun instance(): WellatoSDK = INSTANCE
    }
}
