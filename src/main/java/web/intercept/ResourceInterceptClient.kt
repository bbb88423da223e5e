/*
 * A WebViewClient that can point resource requests at a different host before handing them to the
 * default WebViewClient interception. For an http or https request whose URL UrlHostReplacer marks
 * as matched in pair.first, it wraps the request in an anonymous WebResourceRequest that forwards
 * every property except the URL. The string-URL overload passes the URL through
 * UrlHostReplacer.getReplacedUrl. Every other request reaches the superclass unchanged.
 */
package web.intercept

import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.dorvarex.velsanor.commonresource.bean.domain.UrlHostReplacer

open class ResourceInterceptClient : WebViewClient() {


    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The cast picks the WebResourceRequest overload of the superclass, not the String one,
        // when forwarding a null request.
        if (request == null) return super.shouldInterceptRequest(view, null as WebResourceRequest?)
        if (request.url == null) return super.shouldInterceptRequest(view, request)
        val scheme = request.url?.scheme?.trim()
        // The replacer runs for every non-null URL, but its result is used only when the scheme
        // check below passes.
        val pair = UrlHostReplacer.replaceHostInUrl(request.url.toString())
        // The scheme is trimmed and compared ignoring case, so "HTTPS" matches; a null scheme or
        // "file" falls through to the unmodified request.
        if ((scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)) && pair.first) {
            // Same request, pointed at the replaced URL when one was produced
            val actual = object : WebResourceRequest {
                override fun getUrl(): Uri {
                    // When pair.first is true but pair.second is null, the wrapper keeps the
                    // original URL.
                    return if (pair.second == null) {
                        request.url
                    } else {
                        Uri.parse(pair.second)
                    }
                }

                override fun isForMainFrame(): Boolean {
                    return request.isForMainFrame
                }

                @RequiresApi(Build.VERSION_CODES.N)
                override fun isRedirect(): Boolean {
                    return request.isRedirect
                }

                override fun hasGesture(): Boolean {
                    return request.hasGesture()
                }

                override fun getMethod(): String {
                    return request.method
                }

                override fun getRequestHeaders(): MutableMap<String, String> {
                    return request.requestHeaders
                }
            }
            return super.shouldInterceptRequest(view, actual)
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return super.shouldInterceptRequest(view, UrlHostReplacer.getReplacedUrl(url))
    }
}
