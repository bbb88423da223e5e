// Part of the in-process stand-in for the app's servers: the HTTP side. No real backend is reachable, so
// requests to the hosts the app names (config, upload...) are answered in-process by handlers registered here.
package standin.server.http

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/** One HTTP request as a handler sees it (its headers as a server gets them, the body's content-type too). */
class HttpCall(
    val method: String,
    val host: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    val bodyText: String get() = String(body, Charsets.UTF_8)
}

/** A handler's answer. */
class HttpReply(
    val code: Int = 200,
    val body: ByteArray = ByteArray(0),
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
) {
    companion object {
        fun json(text: String, code: Int = 200) = HttpReply(code, text.toByteArray(Charsets.UTF_8))
    }
}

fun interface HttpHandler {
    fun handle(call: HttpCall): HttpReply
}

/**
 * Routes HTTP requests to in-process handlers. [interceptor] is the hook: an OkHttp client built
 * with it (`addInterceptor(StandInHttp.interceptor)`) gets the stand-in's answer for every host in
 * [hosts], and reaches the network as usual for any other host. Handlers are registered per host
 * and path prefix; a request to a served host with no matching handler gets 404.
 */
object StandInHttp {

    /** The hosts answered here. Empty: every host with a registered handler. */
    val hosts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private class Route(val host: String, val pathPrefix: String, val handler: HttpHandler)

    private val routes = CopyOnWriteArrayList<Route>()

    /** Registers [handler] for requests to [host] whose path starts with [pathPrefix]. */
    fun handle(host: String, pathPrefix: String, handler: HttpHandler) {
        routes.add(Route(host, pathPrefix, handler))
    }

    fun serves(host: String): Boolean =
        if (hosts.isEmpty()) routes.any { it.host == host } else host in hosts

    /** Answers [call]; the longest matching path prefix wins. */
    fun dispatch(call: HttpCall): HttpReply {
        val route = routes.filter { it.host == call.host && call.path.startsWith(it.pathPrefix) }
            .maxByOrNull { it.pathPrefix.length }
            ?: return HttpReply.json("""{"code":404,"message":"no handler for ${call.method} ${call.host}${call.path}"}""", 404)
        return try {
            route.handler.handle(call)
        } catch (e: Exception) {
            HttpReply.json("""{"code":500,"message":"${e.javaClass.simpleName}"}""", 500)
        }
    }

    val interceptor: Interceptor = Interceptor { chain ->
        val request = chain.request()
        val host = request.url.host
        if (!serves(host)) chain.proceed(request) else answer(request)
    }

    private fun answer(request: Request): Response {
        val body = request.body?.let { b -> Buffer().also { b.writeTo(it) }.readByteArray() } ?: ByteArray(0)
        val url = request.url
        val call = HttpCall(
            request.method,
            url.host,
            url.encodedPath,
            url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" },
            request.headers.toMultimap().mapValues { it.value.joinToString(",") } +
                listOfNotNull(request.body?.contentType()?.let { "content-type" to it.toString() }),
            body
        )
        val reply = dispatch(call)
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(reply.code)
            .message(if (reply.code in 200..299) "OK" else "Error")
            .apply { reply.headers.forEach { (k, v) -> header(k, v) } }
            .body(reply.body.toResponseBody(reply.contentType.toMediaTypeOrNull()))
            .build()
    }
}
