/*
 * Exposes an "activity" JS API module whose invoke call routes a method string to one of four
 * private handlers, each forwarding the params (and, for the two data calls, the page callback) to
 * the supplied IJsSupportWebApi. For a known method the synchronous answer is just that method's
 * name, and any data reaches the page later through the web API. Any other method gets a JSON
 * result built from ResultData instead. No interceptor is supplied, and release has no state to
 * free.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.webview.api.IJsApiInterceptor
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.dorvarex.velsanor.webview.api.IJsApiModule.IJSCallback

class ActJsApiModule : IJsApiModule {

    /**
     * This is a var, so whatever value is assigned here is what moduleName returns.
     */
    var name: String = "activity"

    override fun moduleName(): String {
        return name
    }

    override fun interceptor(): IJsApiInterceptor? {
        return null
    }

    override fun invoke(
        method: String?,
        params: String?,
        callback: IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        // A null method matches no branch and falls through to the error result below.
        when (method) {
            "fetchActEntryData" -> {
                return fetchActEntry(params, callback, webApi)
            }
            "subscribeActEntryData" -> {
                return subscribeActEntry(params, callback, webApi)
            }
            "openActDetail" -> {
                return openActDetail(params, callback, webApi)
            }
            "closeActWebView" -> {
                return closeActWebView(params, callback, webApi)
            }
        }

        // Unknown method: answer with error code -1
        val result = ResultData(-1)
        return result.toJson2()
    }

    override fun release() {
    }

    private fun fetchActEntry(
        params: String?,
        callback: IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        // With a null webApi nothing is forwarded, yet the method name is still returned.
        webApi?.fetchActEntryData(params, callback)
        return "fetchActEntryData"
    }

    private fun subscribeActEntry(
        params: String?,
        callback: IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        webApi?.subscribeActEntryData(params, callback)
        return "subscribeActEntryData"
    }

    private fun openActDetail(
        params: String?,
        callback: IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        // Only params are forwarded here and in closeActWebView; the callback argument goes
        // unused.
        webApi?.openActDetail(params)
        return "openActDetail"
    }

    private fun closeActWebView(
        params: String?,
        callback: IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        webApi?.closeActWebView(params)
        return "closeActWebView"
    }

    /**
     * Serialization is left to JsonHelper; being private, this extension applies only inside this
     * class.
     */
    private fun ResultData.toJson2(): String {
        return JsonHelper.toJson(this)
    }

    companion object
}
