// Part of the in-process stand-in for the app's servers: the object storage (the OSS stand-in,
// com.alibaba.sdk.android.oss.OSSClient, uploads here). Each object is kept in the server state
// and served back by the HTTP stand-in at https://<bucket>.<endpoint host>/<key>.
package standin.server

import java.net.URI
import java.security.MessageDigest
import standin.server.http.HttpReply
import standin.server.http.StandInHttp

object OssStore {

    private val hostsServed = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    private fun objects() = StandInServer.state.table<String, ByteArray>("oss.objects")

    /**
     * Tokens the server issued for uploads. When a token issuer (the upload-credentials handler)
     * has added any, an upload must bring one of them; with none issued, any token is taken.
     */
    fun issuedTokens(): MutableMap<String, Long> = StandInServer.state.table("oss.tokens")

    /** The host objects of bucket at endpoint are served from. */
    fun host(endpoint: String, bucket: String): String {
        val e = if (endpoint.contains("://")) endpoint else "https://$endpoint"
        return "$bucket.${URI(e).host ?: endpoint}"
    }

    /** The url object key of bucket is served at. */
    fun url(endpoint: String, bucket: String, key: String): String = "https://${host(endpoint, bucket)}/${key.trimStart('/')}"

    /** Stores data; answers 200, or 403 for a token the server did not issue. */
    fun put(endpoint: String, bucket: String, key: String, token: String?, data: ByteArray): Int {
        val tokens = issuedTokens()
        if (tokens.isNotEmpty() && (token == null || !tokens.containsKey(token))) return 403
        store(endpoint, bucket, key, data)
        return 200
    }

    /** Stores data the server itself serves (no upload token). */
    fun store(endpoint: String, bucket: String, key: String, data: ByteArray) {
        val host = host(endpoint, bucket)
        objects()["$host/${key.trimStart('/')}"] = data
        if (hostsServed.add(host)) {
            StandInHttp.handle(host, "/") { call ->
                val bytes = objects()["$host/${call.path.trimStart('/')}"]
                if (call.method != "GET" || bytes == null) HttpReply.json("""{"code":404}""", 404)
                else HttpReply(200, bytes, "application/octet-stream")
            }
        }
    }

    /** The stored bytes behind url, null when none. */
    fun get(url: String): ByteArray? {
        val u = URI(url)
        return objects()["${u.host}/${u.path.trimStart('/')}"]
    }

    fun etag(data: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02X".format(it) }
}
