// Part of the in-process stand-in for the app's servers: the config servers (HTTP). No real backend is
// reachable; the remote config (tv.athena.config's AppConfig) and the UI data config (DataConfigManager)
// are answered here from the server's config tables.
package standin.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yy.liveplatform.proto.nano.LpfConfig
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import standin.server.http.HttpCall
import standin.server.http.HttpReply
import standin.server.http.StandInHttp

/**
 * The remote config: per config name (bssCode) a table of keys and values at a version; every
 * change ([put], [remove]) is a new version. A request names the version the app has: an app
 * that is up to date gets no configs back, any other gets every key (with the values of its
 * language, when the table has them). The UI data config (tabs, page config, audit state, shielded
 * functions) is one JSON document per alias, [putUiConfig]. `lpfConfig`'s getOssStsV2 hands a
 * logged-in user upload credentials: a token [OssStore] takes for an hour and the object (key and
 * url) the file goes to.
 */
object ConfigModule : ServerModule {

    /** The config server of each environment, as config.AppConfigLoader names them. */
    val CONFIG_HOSTS = listOf("config.app.example", "config-test.app.example")

    /** The app's API server of each environment, as config.ConfigLoader names them. */
    val API_HOSTS = listOf("api.app.example", "api-test.app.example")

    const val CONFIG_PATH = "/config/v1/getConfigs"
    const val UI_CONFIG_PATH = "/user/1.0/girgiruser/getUiConfig"
    const val OSS_ENDPOINT = "https://oss.app.example"
    const val OSS_BUCKET = "upload"

    /** One config name's table. */
    class Bss {
        @Volatile
        var version = 0L

        /** key -> value. */
        val values = ConcurrentHashMap<String, String>()

        /** language -> key -> the value in that language. */
        val localized = ConcurrentHashMap<String, ConcurrentHashMap<String, String>>()
    }

    /** One config request as the server got it. */
    class ConfigCall(val bssCode: String, val version: Long, val language: String, val params: Map<String, String>)

    @JvmOverloads
    fun tables(state: ServerState = StandInServer.state) = state.table<String, Bss>("config.bss")

    /** The config requests received, oldest first. */
    @JvmOverloads
    fun calls(state: ServerState = StandInServer.state) =
        state.table<String, CopyOnWriteArrayList<ConfigCall>>("config.calls").getOrPut("all") { CopyOnWriteArrayList() }

    private fun bss(state: ServerState, bssCode: String) = tables(state).getOrPut(bssCode) { Bss() }

    /** Sets [key] of [bssCode] (in [language] only, when given): a new version. */
    @JvmOverloads
    fun put(bssCode: String, key: String, value: String, language: String? = null, state: ServerState = StandInServer.state) {
        val bss = bss(state, bssCode)
        synchronized(bss) {
            if (language == null) bss.values[key] = value
            else bss.localized.getOrPut(language) { ConcurrentHashMap() }[key] = value
            bss.version++
        }
    }

    /** Drops [key] of [bssCode] (all its languages): a new version when it was there. */
    @JvmOverloads
    fun remove(bssCode: String, key: String, state: ServerState = StandInServer.state) {
        val bss = bss(state, bssCode)
        synchronized(bss) {
            var had = bss.values.remove(key) != null
            bss.localized.values.forEach { if (it.remove(key) != null) had = true }
            if (had) bss.version++
        }
    }

    /** The UI data config of [alias] (the app's flavour): a DataConfig as JSON. */
    @JvmOverloads
    fun putUiConfig(alias: String, dataConfigJson: String, state: ServerState = StandInServer.state) {
        state.table<String, String>("config.ui")[alias] = dataConfigJson
    }

    override fun install(server: StandInServer) {
        for (host in CONFIG_HOSTS) StandInHttp.handle(host, CONFIG_PATH) { call -> answerConfig(server.state, call) }
        for (host in API_HOSTS) StandInHttp.handle(host, UI_CONFIG_PATH) { call -> answerUiConfig(server.state, call) }
        server.handle<LpfConfig.GetOssStsReqV2>("lpfConfig", "getOssStsV2") { req ->
            val me = requireLogin()
            val token = UUID.randomUUID().toString()
            val expires = now + 3_600_000L
            OssStore.issuedTokens()[token] = expires
            val key = "${req.path.ifEmpty { "upload" }}/$me/${req.fileName.ifEmpty { UUID.randomUUID().toString() }}"
            LpfConfig.GetOssStsRespV2().apply {
                code = 0
                message = ""
                ossStsList = arrayOf(LpfConfig.OssStsConfig().apply {
                    accessKeyId = "sts-$me"
                    accessKeySecret = UUID.randomUUID().toString()
                    securityToken = token
                    endpoint = OSS_ENDPOINT
                    bucket = OSS_BUCKET
                    expirationTimestamp = expires
                    fileObjs = arrayOf(LpfConfig.FileObj().apply {
                        fileName = key
                        httpDomain = "https://" + OssStore.host(OSS_ENDPOINT, OSS_BUCKET)
                        url = OssStore.url(OSS_ENDPOINT, OSS_BUCKET, key)
                    })
                })
            }
        }
    }

    private fun answerConfig(state: ServerState, call: HttpCall): HttpReply {
        // GET: the request's fields as query params; POST: the same fields as a JSON object, with
        // the extra info (e.g. {"language": "en"}) under "extendInfo".
        val fields = HashMap<String, String>(call.query)
        var extend: JsonObject? = null
        if (call.method == "POST") {
            val body = runCatching { JsonParser.parseString(call.bodyText).asJsonObject }.getOrNull()
                ?: return HttpReply.json("""{"result":400,"message":"body is not a JSON object"}""", 400)
            for ((k, v) in body.entrySet()) {
                if (k == "extendInfo" && v.isJsonObject) extend = v.asJsonObject
                else if (v.isJsonPrimitive) fields[k] = v.asString
            }
        }
        val bssCode = fields["bssCode"].orEmpty()
        if (bssCode.isEmpty()) return HttpReply.json("""{"result":400,"message":"no bssCode"}""", 400)
        val asked = fields["bssVersion"]?.toLongOrNull() ?: 0L
        val language = extend?.get("language")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        calls(state).add(ConfigCall(bssCode, asked, language, fields))

        val bss = bss(state, bssCode)
        val answer = JsonObject()
        synchronized(bss) {
            answer.addProperty("result", 0)
            answer.addProperty("bssCode", bssCode)
            answer.addProperty("bssVersion", bss.version)
            val configs = JsonObject()
            if (asked != bss.version) {
                bss.values.forEach { (k, v) -> configs.addProperty(k, v) }
                bss.localized[language]?.forEach { (k, v) -> configs.addProperty(k, v) }
            }
            answer.add("configs", configs)
        }
        return HttpReply.json(answer.toString())
    }

    private fun answerUiConfig(state: ServerState, call: HttpCall): HttpReply {
        val alias = call.headers["alias"].orEmpty()
        val stored = state.table<String, String>("config.ui")[alias]
        val answer = JsonObject()
        if (stored == null) {
            answer.addProperty("code", 404)
            answer.addProperty("message", "no UI config for alias '$alias'")
        } else {
            answer.addProperty("code", 0)
            answer.addProperty("message", "")
            answer.add("data", JsonParser.parseString(stored))
        }
        return HttpReply.json(Gson().toJson(answer))
    }
}
