/*
 * Sends the request once, then re-sends it while the response is unsuccessful, the network check
 * passes and fewer than maxRetry attempts have run.
 */
package app.network2

import okhttp3.Interceptor
import okhttp3.Response

import tv.athena.http.HttpManager
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class RetryInterceptor(val maxRetry : Int) : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        var tryCount = 1
        gLogger.i(HttpManager::class.simpleName,"RetryInterceptor = $tryCount response = $response")

        // With no application context no retry happens; with maxRetry 3, at most three requests go
        // out.
        AppContext.getContext()?.let {
            while (NetworkUtils.isNetworkConnected(it) && !response.isSuccessful && tryCount < maxRetry){

                tryCount++

                gLogger.i(HttpManager::class.simpleName,"RetryInterceptor = $tryCount response = $response")

                response.close()
                response = chain.proceed(request)
            }
        }

        return  response
    }


}
