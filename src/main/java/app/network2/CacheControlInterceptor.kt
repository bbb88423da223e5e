package app.network2

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Replaces the cache headers of the response with a public max-age.
 */
class CacheControlInterceptor(maxAge: Long) : Interceptor{


    /**
     * The constructor argument always overwrites this default in init.
     */
    private var maxAge = 5000L

    init {
        this.maxAge = maxAge
    }

    /**
     * The server's own cache headers are discarded, so the cache keeps responses for maxAge
     * seconds.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
                .newBuilder()
                .removeHeader("Pragma") //clear originCache
                .removeHeader("Cache-Control")
                //set your expect cacheControl
                .header("Cache-Control", "public, max-age=$maxAge")
                .build()

    }


}
