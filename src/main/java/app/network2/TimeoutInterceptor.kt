/*
 * Rewrites each outgoing request's Cache-Control to a max-age of maxAge seconds before passing it
 * on.
 */
package app.network2

import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class TimeoutInterceptor(var maxAge:Long): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // toInt truncates the Long, so values beyond Int range wrap.
        val cacheControl = CacheControl.Builder()
                .maxAge(maxAge.toInt(), TimeUnit.SECONDS)
                .build()

        return chain.proceed(request.newBuilder().cacheControl(cacheControl).build())
    }
}
