/*
 * Serves web view resource requests through a dedicated OkHttp client instead of the web view's
 * own loader, for GET and OPTIONS requests to the two main hosts and their subdomains. install
 * must run first. It copies the app's client once, strips its network interceptors and its last
 * application interceptor, and adds the cookie and local-hosts interceptors; later calls only
 * update the ignore list and the disable flag. interceptRequest filters the request. fetchResponse
 * passes method, URL and escaped headers to executeRequest, which follows redirects itself, and
 * the result is wrapped as a WebResourceResponse. A null return leaves the request to the web
 * view.
 */
package u5c02

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.dorvarex.velsanor.webview.dns.WebViewIgnoreConfig
import java.net.URL
import java.nio.charset.Charset
import log.Logger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import standin.server.http.LocalHosts

class WebViewGslbDns {
    private val TAG = "WebViewGslbDnsBiz"
    /**
     * Per-thread count of redirects followed in the current executeRequest chain; an unset value
     * reads as 0.
     */
    private val redirectDepth = ThreadLocal<Int>()

    companion object Installer {
        // Shared by every instance and built only by the first install, so later install calls
        // cannot swap the client.
        private var client: OkHttpClient? = null
        // URL prefixes whose requests are left to the web view; only a non-empty list from the
        // config replaces them.
        private var ignoreList: List<String> = mutableListOf()

        private var disableGslb: Boolean = false

        @JvmStatic
        fun install(httpClient: OkHttpClient, disable: Boolean, config: WebViewIgnoreConfig?) {
            if (client == null) {
                client = httpClient.newBuilder().apply {
                    // These changes go to a copied builder, so the app's own client keeps its
                    // interceptors.
                    networkInterceptors().clear()
                    interceptors().apply {
                        // When the loop ends, oldInterceptor holds the last application
                        // interceptor, so only that one is removed; an empty list removes nothing.
                        var oldInterceptor: Interceptor? = null
                        for (interceptor in this) {
                            oldInterceptor = interceptor
                        }
                        if (oldInterceptor != null) {
                            remove(oldInterceptor)
                        }
                    }

                    // 添加网络访问cookie
                    addInterceptor(CookieInterceptor())
                    // The setting that points the hosts the app names at this machine (it sits last
                    // in the app's client, so the removal above took it off): pages come from there.
                    LocalHosts.interceptor?.let { addInterceptor(it) }
                }
                    .build()
            }

            // A null config, a null url or an empty list keeps the previous ignore list.
            config?.url?.let {
                if (it.isNotEmpty()) {
                    ignoreList = it
                }
            }
            // Unlike the client, this flag is overwritten on every install call.
            disableGslb = disable
        }
    }

    /**
     * Each guard below returns null, which makes the web view load the resource itself.
     */
    fun interceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        if (request == null) {
            Logger.info(TAG, "走Gslb的条件不成立 request null ")
            return null
        }

        if (request.url == null) {
            Logger.info(TAG, "走Gslb的条件不成立 request.getUrl() null ")
            return null
        }

        if (!hasScheme(request)) {
            Logger.info(TAG, "走Gslb的条件不成立  checkArgs false")
            return null
        }

        if (!shouldHandle(request)) {
            Logger.info(TAG, "走Gslb的条件不成立 uri = ${request.url}")
            return null
        }

        // hasScheme already ensured the scheme is non-null; the trim drops surrounding spaces and
        // control characters before the http/https test.
        val scheme = request.url.scheme!!.trim { it <= ' ' }
        val isHttpProtoco = isHttpScheme(scheme)
        if (!isHttpProtoco) {
            Logger.info(TAG, "不是http https -> 不拦截")
            return null
        }

        // The client is null until install has run, so there is nothing to fetch with.
        if (client == null) {
            Logger.error(TAG, "client is null, not init")
            return null
        }
        // Declared outside the try so the catch can close a response that was fetched before a
        // later step threw.
        var response: Response? = null
        var webResourceResponse: WebResourceResponse? = null
        try {
            response = fetchResponse(request)

            if (response == null) {
                Logger.info(TAG, "Response = null 不处理")
                return null
            }
            val status = response.code

            var responseMsg = response.message
            var contentTypeCharset = getResponseCharset(response)
            val requestMethod = getMethod(request)
            val optionsMethod = isOptionsMethod(requestMethod)

            // For OPTIONS the MIME type stays null, and the check below lets that through; any
            // other method whose response has no content type is handed back to the web view.
            val mime = if (!optionsMethod) getMimeType(response) else null

            val isAllowResponseNoMime = !optionsMethod
            if (isAllowResponseNoMime && TextUtils.isEmpty(mime)) {
                Logger.info(TAG, "response没有mime信息,不处理 ${request.url}")
                response?.close()
                return null
            }

            // && binds tighter than ||, so UTF-8 is forced for every OPTIONS request and for HTML,
            // CSS or JavaScript with an empty charset.
            if (isTextualMime(mime) && TextUtils.isEmpty(contentTypeCharset) || optionsMethod) {
                contentTypeCharset = "UTF-8"
            }

            // The web view rejects an empty reason phrase, so 200 becomes "ok" and, for example,
            // 404 becomes "404". A 3xx status reaching here (no Location header) is refused by
            // setStatusCodeAndReasonPhrase, and the catch then returns null.
            if (TextUtils.isEmpty(responseMsg)) {
                responseMsg = if (status == 200) "ok" else status.toString()
            }

            val headers = response.headers
            val keySet = headers.toMultimap().keys
            if (TextUtils.isEmpty(contentTypeCharset) && !isBinaryMime(mime)) {
                Logger.info(TAG, "【fail】编码为空 && 不是二进制资源 -> 不处理 mime=$mime")
                response.close()
            } else {
                // The body stream is passed on unread, so the content is streamed to the web view
                // rather than buffered here.
                val input = response.body!!.byteStream()
                webResourceResponse = WebResourceResponse(mime, contentTypeCharset, input).apply {
                    setStatusCodeAndReasonPhrase(status, responseMsg)
                    // toMultimap gives lowercased names and get returns only the last value for a
                    // name, so a repeated header such as Set-Cookie ends up as a single value.
                    responseHeaders = keySet.associate { it to headers.get(it) }
                }

                Logger.info(
                    TAG, "【success】End拦截的请求：" +
                        "Method:${getMethod(request)} " +
                        "url: ${request.url} " +
                        "statusCode: $status"
                )
            }

            return webResourceResponse
        } catch (e: Throwable) {
            Logger.error(TAG, "【fail】GslbDnsBiz error e=$e url=  ${request.url}")
            response?.close()
            return null
        }
    }

    private fun getRedirectLocation(response: Response): String? {
        var location = response.header("Location")
        if (location == null) {
            location = response.header("location")
        }
        return location
    }

    private fun getMethod(orginRequest: WebResourceRequest): String {
        return orginRequest.method
    }

    private fun isGetMethod(method: String?): Boolean {
        return "get".equals(method, true)
    }

    private fun isOptionsMethod(method: String?): Boolean {
        return "OPTIONS".equals(method, true)
    }

    private fun isRedirectCode(code: Int): Boolean {
        // Every 3xx, including 300 and 304, counts as a redirect when a Location header is
        // present.
        return code >= 300 && code < 400
    }

    /**
     * Absolute http(s) locations are returned unchanged; anything else is resolved against the
     * current URL. For example, "../c" against a path /a/b/x resolves to /a/c on the same host. A
     * malformed URL throws.
     */
    private fun resolveLocation(url: String, location: String?): String? {
        var location = location ?: return null

        if (!location.startsWith("http://") && !location.startsWith("https://")) {
            val _url = URL(url)
            location = URL(_url, location).toString()
        }

        return location
    }

    /**
     * Only GET and OPTIONS are sent; any other method returns null. WebResourceRequest gives no
     * request body that could be copied.
     */
    private fun executeRequest(url: String, method: String, headers: Headers): Response? {
        Logger.info(TAG, "将要发出请求：method=$method reuest url =$url")
        val response = if (isOptionsMethod(method)) {
            val request = Request.Builder().url(url).method("OPTIONS", null)
                .headers(headers).build()
            client!!.newCall(request).execute()
        } else if (isGetMethod(method)) {
            val builder = Request.Builder()
                .url(url).get()
                .headers(headers)
            val request = builder.build()
            client!!.newCall(request).execute()
        } else {
            Logger.error(TAG, "请求不是get，并且请求url " + headers["post-seq-id"] + " -- 异常！")
            null
        }

        // Redirects are followed by recursion with the same method and headers; a 3xx without a
        // Location header is returned as it is.
        if (response != null && isRedirectCode(response.code)) {
            val redirectLocation = getRedirectLocation(response)
            Logger.info(TAG, "needRedirect redirectLocation=$redirectLocation")
            if (!TextUtils.isEmpty(redirectLocation)) {
                response.close()
                val ensuredRedirectLocation =
                    resolveLocation(url, redirectLocation) ?: return null
                Logger.info(TAG, "ensuredRedirectLocation = $ensuredRedirectLocation")
                // Counting from depth 0, twenty redirects are followed in one chain; the 21st
                // finds depth 20 and returns null instead of following it.
                val depth = redirectDepth.get() ?: 0
                if (depth >= 20) {
                    return null
                }
                redirectDepth.set(depth + 1)
                try {
                    return executeRequest(ensuredRedirectLocation, method, headers)
                } finally {
                    // Restoring the old depth, even when the nested call threw, lets the next
                    // top-level request on this thread start from its own count.
                    redirectDepth.set(depth)
                }
            }
        }

        return response
    }

    /**
     * Every header name and value is escaped first, because OkHttp's Headers.Builder.add throws on
     * characters outside printable ASCII.
     */
    private fun toHeaders(url: String, map: Map<String, String>): Headers {
        val headersBuilder = Headers.Builder()

        for ((key, value) in map) {
            headersBuilder.add(escapeUnicode(key), escapeUnicode(value))
        }
        return headersBuilder.build()
    }

    private fun fetchResponse(orginRequest: WebResourceRequest): Response? {
        val method = getMethod(orginRequest)

        val url = orginRequest.url.toString()
        val header = toHeaders(orginRequest.url.toString(), orginRequest.requestHeaders)

        return executeRequest(url, method, header)
    }

    // 可见 ASCII 以外的字符转义为 \\uxxxx 形式
    private fun escapeUnicode(string: String): String {
        val sb = StringBuilder()
        val len = string.length
        for (index in 0 until len) {
            val character = string[index].code
            if (character > 0x1f && character < 0x7f) {
                sb.append(string[index])
            } else {
                sb.append(String.format("\\u%04x", character))
            }
        }
        return sb.toString()
    }

    private fun isJsMime(mime: String?): Boolean {
        // Only this exact type counts as JavaScript for the UTF-8 fallback.
        return "application/x-javascript".equals(mime, ignoreCase = true)
    }

    private fun isCssMime(mine: String?): Boolean {
        return "text/css".equals(mine, ignoreCase = true)
    }

    private fun isTextualMime(mime: String?): Boolean {
        return isHtmlMime(mime) || isCssMime(mime) || isJsMime(mime)
    }

    private fun isHtmlMime(mime: String?): Boolean {
        return "text/html".equals(mime, ignoreCase = true)
    }

    private fun getMimeType(response: Response): String? {
        var mime: String? = null
        try {
            // A missing body or content type is caught and leaves null, which interceptRequest
            // treats as having no MIME. Parameters are dropped, so "text/html; charset=utf-8"
            // gives text/html.
            mime = response.body!!.contentType()!!.type + "/" + response.body!!.contentType()!!.subtype
        } catch (e: Exception) {
            Logger.error(TAG, "getMime error!")
        }

        return mime
    }

    private fun isBinaryMime(mime: String?): Boolean {
        if (TextUtils.isEmpty(mime)) {
            return false
        }
        // A prefix test, so every image/, audio/ and video/ subtype counts as binary.
        return mime!!.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video")
    }

    private fun isHttpScheme(scheme: String): Boolean {
        return "http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)
    }

    /**
     * A missing body, content type or charset parameter is caught and falls back to UTF-8, so the
     * result is never empty.
     */
    private fun getResponseCharset(response: Response): String {
        var contentTypeCharset = ""
        try {
            val contentType: MediaType = response.body!!.contentType()!!
            val chartset: Charset? = contentType.charset(null)
            contentTypeCharset = chartset!!.name()
        } catch (e: Exception) {
        }
        if (TextUtils.isEmpty(contentTypeCharset)) {
            contentTypeCharset = "UTF-8"
        }
        return contentTypeCharset
    }

    private fun shouldHandle(request: WebResourceRequest?): Boolean {
        if (request == null) {
            Logger.error(TAG, "[GslbDnsBiz] WebResourceRequest==null")
            return false
        }

        // request.url is read without a null check; interceptRequest checks it before calling
        // this.
        val url = request.url.toString()
        val host = request.url.host

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            Logger.error(TAG, "[GslbDnsBiz] url==null or host==null")
            return false
        }

        if (isIgnoredHost(request.url)) {
            return false
        }

        // Even for hosts that pass every check, disableGslb from install turns handling off.
        return !disableGslb
    }

    private fun isIgnoredHost(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }

        // Query and fragment are left out, so ignore entries match on scheme, host and path only.
        val fullUrl = uri.scheme + "://" + uri.host + uri.path

        // Only the two main hosts and their subdomains are handled; every other host counts as
        // ignored and stays with the web view.
        if (!isUnderHost(uri.host, "m.site.example") && !isUnderHost(uri.host, "m-test.site.example")
        ) {
            Logger.info(
                TAG,
                "[GslbDnsBiz] main host ${uri.host} p:m.site.example"
            )
            return true
        }

        if (ignoreList.size <= 0) {
            return false
        }

        var inIgnoreList = false
        for (s in ignoreList) {
            // startsWith is case-sensitive, so the case-insensitive equals only widens exact
            // matches; an entry ending in a path prefix ignores everything beneath it.
            if (fullUrl.equals(s, ignoreCase = true) || fullUrl.startsWith(s)) {
                inIgnoreList = true

                Logger.info(TAG, "[GslbDnsBiz] inIgnoreList= TURE $s")

                break
            }
        }
        return inIgnoreList
    }

    private fun isUnderHost(host: String?, base: String): Boolean {
        // The leading dot means only real subdomains match; a host that merely ends in the same
        // letters without the dot is rejected.
        return host != null && (host.equals(base, true) || host.endsWith(".$base", true))
    }

    private fun hasScheme(request: WebResourceRequest?): Boolean {
        // A null request or a missing scheme, as in a relative URI, makes interceptRequest return
        // null.
        return request != null && request.url.scheme != null
    }
}
