/*
 * Copies the web view service's cookie into a Cookie header, replacing any existing one, when the
 * service is found and the cookie is non-empty; otherwise the request goes on unchanged.
 */
package u5c02

import com.dorvarex.velsanor.framework.util.StringUtils
import com.dorvarex.velsanor.webview.api.IWebViewService
import okhttp3.Interceptor
import okhttp3.Response
import service.ServiceLocator

class CookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val webViewService = ServiceLocator.getService(IWebViewService::class.java)
        val cookie = webViewService?.getCookie()
        if (!StringUtils.isNullOrEmpty(cookie)) {
            return chain.proceed(
                request.newBuilder().header("Cookie", cookie!!).build()
            )
        }
        return chain.proceed(request)
    }
}
