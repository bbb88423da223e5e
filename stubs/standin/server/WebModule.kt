// Part of the in-process stand-in for the app's servers: the web pages the app opens, the feedback
// server, the real-person verification (the "user" identification functions and the face-check server
// the certify SDK talks to) and the web log-in cookie.
package standin.server

import com.velsanor.proto.nano.VelsanorUser
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import standin.server.http.HttpCall
import standin.server.http.HttpReply
import standin.server.http.StandInHttp

/**
 * Web pages, feedback and verification.
 *
 * - Pages: GET https://[PAGE_HOST]/... answers an HTML page made for the path and query; a page
 *   set in the operator config ("web" / "page:<path>": the html) is served as set.
 * - Feedback: POST [FEEDBACK_URL] (multipart: the feedback's fields, the log archive "log", the
 *   screenshots "image0".."image2") is kept as a [Feedback] in [feedbacks].
 * - Verification: a user's status (0 none, 1 passed, 2 failed, 3 in review) is in [statuses], and
 *   their profile of "user.profiles" carries it as identificationStatus. The face check
 *   (generateReflectSequence, then submitLiveData) passes when the live data answers the reflect
 *   sequence the server issued and the user's photo (the avatar of "user.profiles", stored by the
 *   OSS stand-in) is a picture; the status then becomes 3, or 1 when the operator config
 *   ("identify" / "autoApprove" = 1) says so, and the user hears "user"/"identifyUnicast".
 */
object WebModule : ServerModule {

    const val PAGE_HOST = "m.site.example"
    const val FEEDBACK_HOST = "imobfeedback.example"
    const val FEEDBACK_PATH = "/userFeedbackSec"
    val CERTIFY_HOSTS = listOf("ai-server.example", "test-ai-server.example")
    private const val CERTIFY_PATH = "/certificate-service/os/realface/"

    /** Result codes of the face check the certify SDK knows (CertifyCode). */
    const val CODE_PHOTO_FAIL = -21
    const val CODE_NO_FACE = -24
    const val CODE_SERVER_ERROR = 100201

    /** One feedback as received. */
    class Feedback(
        val id: Long,
        val time: Long,
        val fields: Map<String, String>,
        /** Part name -> (file name, size in bytes). */
        val files: Map<String, Pair<String, Int>>,
    ) {
        val uid: Long get() = fields["uid"]?.toLongOrNull() ?: 0L
        val message: String get() = fields["feedbackMsg"].orEmpty()
    }

    /** A reflect sequence issued to a user, waiting for its live data. */
    class FaceSession(val uid: Long, val sequence: String)

    fun feedbacks(state: ServerState) = state.table<Long, Feedback>("feedback.reports")

    fun statuses(state: ServerState) = state.table<Long, Int>("identify.status")

    private fun faceSessions(state: ServerState) = state.table<String, FaceSession>("identify.faceSessions")

    private fun profiles(state: ServerState) = state.table<Long, VelsanorUser.UserInfo>("user.profiles")

    /** The live data the face device stand-in captures for [sequence] (see HuiYanOsApi). */
    fun liveDataFor(sequence: String): ByteArray = "live:$sequence".toByteArray(Charsets.UTF_8)

    override fun install(server: StandInServer) {
        StandInHttp.handle(PAGE_HOST, "/") { call -> page(server.state, call) }
        StandInHttp.handle(FEEDBACK_HOST, FEEDBACK_PATH) { call -> feedback(server, call) }
        for (host in CERTIFY_HOSTS) {
            StandInHttp.handle(host, CERTIFY_PATH + "generateReflectSequence") { call -> reflectSequence(server, call) }
            StandInHttp.handle(host, CERTIFY_PATH + "submitLiveData") { call -> liveData(server, call) }
        }

        server.handle<VelsanorUser.GetIdentificationStatusReq>("user", "getIdentificationStatus") {
            val uid = requireLogin()
            VelsanorUser.GetIdentificationStatusResp().apply {
                code = 0
                message = ""
                status = statuses(state)[uid] ?: 0
            }
        }
        server.handle<VelsanorUser.GetIdentificationResultReq>("user", "getIdentificationResult") {
            result(state, requireLogin())
        }
        server.handle<VelsanorUser.GetIdentificationPageReq>("user", "getIdentificationPage") {
            requireLogin()
            VelsanorUser.GetIdentificationPageResp().apply {
                code = 0
                message = ""
                identifyNum = identifiedCount(state)
            }
        }
        // The app sends the result request's message to delete its verification.
        server.handle<VelsanorUser.GetIdentificationResultReq>("user", "deleteIdentification") {
            val uid = requireLogin()
            statuses(state).remove(uid)
            profiles(state)[uid]?.identificationStatus = 0
            VelsanorUser.DeleteIdentificationResp().apply {
                code = 0
                message = ""
            }
        }
    }

    private fun identifiedCount(state: ServerState): Long = statuses(state).values.count { it == 1 }.toLong()

    private fun result(state: ServerState, uid: Long) = VelsanorUser.GetIdentificationResultResp().apply {
        code = 0
        message = ""
        status = statuses(state)[uid] ?: 0
        gender = profiles(state)[uid]?.gender ?: 0
        identifyNum = identifiedCount(state)
        banners = arrayOf()
    }

    // ---- pages ----

    private fun page(state: ServerState, call: HttpCall): HttpReply {
        if (call.method != "GET") return HttpReply.json("""{"code":405}""", 405)
        val configured = OperatorConfig(state, "web").strings("page:" + call.path).firstOrNull()
        if (configured != null) return HttpReply(200, configured.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
        val title = call.path.trim('/').ifEmpty { "index" }
        val params = call.query.entries.joinToString("") { (k, v) -> "<li>${escape(k)}: ${escape(v)}</li>" }
        val html = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>${escape(title)}</title></head>
<body><h1>${escape(title)}</h1><ul>$params</ul>
<script>
function show(name, value) { var li = document.createElement('li'); li.textContent = name + ': ' + value; document.body.appendChild(li); }
window.YYApiCore = { invokeWebMethod: function (cb, data) { if (window[cb]) window[cb](data); } };
window.onUserInfo = function (data) { show('user', data); };
if (window.AndroidJSInterfaceV2) { show('uid', AndroidJSInterfaceV2.invoke('data', 'myUid', '{}', '')); AndroidJSInterfaceV2.invoke('data', 'getUserInfo', '{}', 'onUserInfo'); }
</script></body></html>"""
        return HttpReply(200, html.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
    }

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    // ---- feedback ----

    private fun feedback(server: StandInServer, call: HttpCall): HttpReply {
        if (call.method != "POST") return HttpReply.json("""{"code":405,"message":"POST only"}""", 405)
        val contentType = call.headers.entries.firstOrNull { it.key.equals("Content-Type", true) }?.value.orEmpty()
        val parts = Multipart.parse(contentType, call.body)
            ?: return HttpReply.json("""{"code":400,"message":"not multipart"}""", 400)
        val fields = parts.filter { it.fileName == null }.associate { it.name to String(it.data, Charsets.UTF_8) }
        val files = parts.filter { it.fileName != null }.associate { it.name to (it.fileName!! to it.data.size) }
        if (fields["feedbackMsg"].isNullOrBlank()) return HttpReply.json("""{"code":1,"message":"empty feedback"}""")
        val id = server.state.nextId("feedback.id")
        feedbacks(server.state)[id] = Feedback(id, server.clock(), fields, files)
        return HttpReply.json("""{"code":0,"message":"","id":$id}""")
    }

    // ---- face check ----

    private fun reflectSequence(server: StandInServer, call: HttpCall): HttpReply {
        val body = runCatching { JSONObject(call.bodyText) }.getOrNull()
            ?: return HttpReply.json("""{"code":$CODE_SERVER_ERROR,"message":"bad request"}""")
        val uid = body.optString("uid").toLongOrNull() ?: 0L
        if (uid <= 0L || body.optString("otp").isEmpty()) {
            return HttpReply.json("""{"code":$CODE_SERVER_ERROR,"message":"not logged in"}""")
        }
        if (body.optString("deviceData").isEmpty()) {
            return HttpReply.json("""{"code":$CODE_SERVER_ERROR,"message":"no device data"}""")
        }
        val n = server.state.nextId("identify.sequence")
        val sequence = (0 until 8).joinToString("") { "RGBW"[((n * 7 + it * 3) % 4).toInt()].toString() }
        val stoken = "st$n-$uid"
        faceSessions(server.state)[stoken] = FaceSession(uid, sequence)
        val answer = JSONObject()
            .put("code", 0)
            .put("message", "")
            .put("stoken", stoken)
            .put("data", JSONObject().put("reflectSequence", sequence).put("requestId", "req$n"))
        return HttpReply.json(answer.toString())
    }

    private fun liveData(server: StandInServer, call: HttpCall): HttpReply {
        val body = runCatching { JSONObject(call.bodyText) }.getOrNull()
            ?: return HttpReply.json("""{"code":$CODE_SERVER_ERROR,"message":"bad request"}""")
        val session = faceSessions(server.state).remove(body.optString("stoken"))
            ?: return HttpReply.json("""{"code":$CODE_SERVER_ERROR,"message":"unknown stoken"}""")
        val live = runCatching { Base64.getMimeDecoder().decode(body.optString("liveData")) }.getOrNull()
        if (live == null || !live.contentEquals(liveDataFor(session.sequence))) {
            return HttpReply.json("""{"code":$CODE_PHOTO_FAIL,"message":"live check failed"}""")
        }
        val photo = body.optString("avatar").takeIf { it.isNotEmpty() }
            ?.let { runCatching { Base64.getMimeDecoder().decode(it) }.getOrNull() }
            ?: profiles(server.state)[session.uid]?.avatarUrl?.takeIf { it.isNotEmpty() }?.let { OssStore.get(it) }
        if (photo == null || !isPicture(photo)) {
            return HttpReply.json("""{"code":$CODE_NO_FACE,"message":"no face in the photo"}""")
        }
        val approved = OperatorConfig(server.state, "identify").ints("autoApprove").firstOrNull() == 1
        val status = if (approved) 1 else 3
        statuses(server.state)[session.uid] = status
        profiles(server.state)[session.uid]?.identificationStatus = status
        server.unicast(session.uid, "user", "identifyUnicast", result(server.state, session.uid))
        return HttpReply.json("""{"code":0,"message":"success","data":null}""")
    }

    /** PNG, JPEG, GIF or WebP data. */
    private fun isPicture(data: ByteArray): Boolean {
        fun starts(vararg b: Int) = data.size >= b.size && b.indices.all { data[it] == b[it].toByte() }
        return starts(0x89, 0x50, 0x4E, 0x47) || starts(0xFF, 0xD8, 0xFF) || starts(0x47, 0x49, 0x46) ||
            (starts(0x52, 0x49, 0x46, 0x46) && data.size > 12 && String(data, 8, 4, Charsets.US_ASCII) == "WEBP")
    }

    /** A multipart/form-data body, split into its parts. */
    object Multipart {
        class Part(val name: String, val fileName: String?, val data: ByteArray)

        fun parse(contentType: String, body: ByteArray): List<Part>? {
            val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1) ?: return null
            val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
            val parts = CopyOnWriteArrayList<Part>()
            var start = indexOf(body, delimiter, 0)
            while (start >= 0) {
                val afterDelimiter = start + delimiter.size
                if (afterDelimiter + 1 < body.size && body[afterDelimiter] == '-'.code.toByte() && body[afterDelimiter + 1] == '-'.code.toByte()) break
                val headerStart = afterDelimiter + 2
                val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(Charsets.ISO_8859_1), headerStart)
                if (headerEnd < 0) return null
                val next = indexOf(body, delimiter, headerEnd)
                if (next < 0) return null
                val headers = String(body, headerStart, headerEnd - headerStart, Charsets.UTF_8)
                val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val dataEnd = next - 2
                parts.add(Part(name, fileName, body.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, dataEnd))))
                start = next
            }
            return parts
        }

        private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
            outer@ for (i in from..data.size - pattern.size) {
                for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
