// Part of the in-process stand-in for the app's servers: the statistics and attribution servers (HTTP).
// No real backend is reachable; the statistics SDK (Hiido), the channel reports of its ChannelReportController
// and the AppsFlyer SDK stand-in report here, and the reports are kept for whoever looks.
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import standin.server.http.HttpCall
import standin.server.http.HttpReply
import standin.server.http.StandInHttp

/**
 * Keeps every report it gets, with where it came from: [SOURCE_STATS] (the statistics SDK),
 * [SOURCE_CHANNEL] (install / register / attribution channel reports) and [SOURCE_ATTRIBUTION] (the
 * attribution SDK's launches). A launch is answered with the install's attribution: the campaign
 * [attribute] recorded for the install's customer user id, else organic.
 */
object StatsModule : ServerModule {
    const val SOURCE_STATS = "stats"
    const val SOURCE_CHANNEL = "channel"
    const val SOURCE_ATTRIBUTION = "attribution"

    val STATS_HOSTS = listOf("hlog.stats.example", "hlog-test.stats.example")
    const val STATS_PATH = "/api/report"
    val CHANNEL_HOSTS = listOf("marketing-ingress.stats.example", "marketing-ingress-test.stats.example")
    const val CHANNEL_PATH = "/ingress/inner/event"
    const val ATTRIBUTION_HOST = "launches.af.example"
    const val LAUNCH_PATH = "/api/launch"

    /** One report: its source, its kind (act) and its fields. */
    class Report(val source: String, val act: String, val fields: Map<String, String>, val time: Long)

    /** A campaign an install came from. */
    class Campaign(val mediaSource: String, val campaign: String)

    @JvmOverloads
    fun reports(state: ServerState = StandInServer.state): MutableList<Report> =
        state.table<String, CopyOnWriteArrayList<Report>>("stats.reports").getOrPut("all") { CopyOnWriteArrayList() }

    /** The reports of [source] of kind [act] (any kind when null). */
    @JvmOverloads
    fun reports(source: String, act: String? = null, state: ServerState = StandInServer.state): List<Report> =
        reports(state).filter { it.source == source && (act == null || it.act == act) }

    private fun campaigns(state: ServerState) = state.table<String, Campaign>("stats.campaigns")

    /** Records that the install whose customer user id is [customerUserId] came from a campaign. */
    @JvmOverloads
    fun attribute(customerUserId: String, mediaSource: String, campaign: String, state: ServerState = StandInServer.state) {
        campaigns(state)[customerUserId] = Campaign(mediaSource, campaign)
    }

    override fun install(server: StandInServer) {
        for (host in STATS_HOSTS) StandInHttp.handle(host, STATS_PATH) { call -> keep(server, SOURCE_STATS, call) }
        for (host in CHANNEL_HOSTS) StandInHttp.handle(host, CHANNEL_PATH) { call -> keep(server, SOURCE_CHANNEL, call) }
        StandInHttp.handle(ATTRIBUTION_HOST, LAUNCH_PATH) { call -> launch(server, call) }
    }

    private fun fields(call: HttpCall): Map<String, String>? {
        val body = runCatching { JsonParser.parseString(call.bodyText).asJsonObject }.getOrNull() ?: return null
        return body.entrySet().associate { (k, v) -> k to if (v.isJsonPrimitive) v.asString else v.toString() }
    }

    private fun keep(server: StandInServer, source: String, call: HttpCall): HttpReply {
        val fields = fields(call) ?: return HttpReply.json("""{"code":400,"message":"body is not a JSON object"}""", 400)
        val act = fields["act"].orEmpty()
        if (act.isEmpty()) return HttpReply.json("""{"code":400,"message":"no act"}""", 400)
        reports(server.state).add(Report(source, act, fields, server.clock()))
        return HttpReply.json("""{"code":0}""")
    }

    private fun launch(server: StandInServer, call: HttpCall): HttpReply {
        val fields = fields(call) ?: return HttpReply.json("""{"code":400,"message":"body is not a JSON object"}""", 400)
        if (fields["dev_key"].isNullOrEmpty()) return HttpReply.json("""{"code":403,"message":"no dev key"}""", 403)
        reports(server.state).add(Report(SOURCE_ATTRIBUTION, "launch", fields, server.clock()))
        val campaign = fields["customer_user_id"]?.let { campaigns(server.state)[it] }
        val answer = JsonObject()
        if (campaign == null) {
            answer.addProperty("af_status", "Organic")
        } else {
            answer.addProperty("af_status", "Non-organic")
            answer.addProperty("media_source", campaign.mediaSource)
            answer.addProperty("campaign", campaign.campaign)
        }
        answer.addProperty("is_first_launch", fields["first_launch"] == "true")
        answer.addProperty("install_time", fields["install_time"].orEmpty())
        return HttpReply.json(answer.toString())
    }
}
