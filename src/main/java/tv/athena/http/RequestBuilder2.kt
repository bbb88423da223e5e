/*
 * Collects the URL, query parameters, headers, body and parts for one request, and build then sets
 * the assembled URL on the request and returns it. Most settings are passed straight to the
 * request as they are called, while the URL and query string are kept here until buildUrl joins
 * them. Every setter returns the builder for chaining except setFullUrl.
 */
package tv.athena.http

import android.util.Log
import tv.athena.http.api.IMultipartBody

class RequestBuilder2<T>() {
    /**
     * Used only when no full URL is set.
     */
    var baseUrl = ""
    /**
     * buildUrl appends to this builder and never clears it.
     */
    private var urlBuilder: StringBuilder = StringBuilder()

    // 请求URL后面拼接的参数列表
    private var paramsBuilder: StringBuilder = StringBuilder()
    private var request: tv.athena.http.RequestImpl<T> = tv.athena.http.RequestImpl()
    private var fullUrl: String? = null

    /**
     * 组装FullURL
     */
    fun buildUrl(): String {
        // Query text is stored with a trailing &, which is removed before it is appended. For
        // example, a base of x plus addQuery(a,1) and addQuery(b,2) gives x?a=1&b=2, and a base of
        // x?k=v gives x?k=v&a=1&b=2.
        with(urlBuilder) {
            val url = fullUrl
            if (url != null) {
                append(url)
            } else {
                append(baseUrl)
            }

            if (paramsBuilder.isNotEmpty()) {
                // A "?" is added when the URL does not already contain one, else a "&" unless
                // the URL already ends with a separator.
                if (!contains("?")) {
                    append("?")
                } else if (!endsWith("?") && !endsWith("&")) {
                    append("&")
                }
                append(paramsBuilder.deleteCharAt(paramsBuilder.length - 1))
            }
            return toString()
        }
    }

    fun build(): tv.athena.http.RequestImpl<T> {
        request.setUrl(buildUrl())
        return request
    }

    /**
     * 设置url
     */
    fun setUrl(url: String): RequestBuilder2<T> {
        Log.e("HttpService:", "builder   --url:" + url)
        baseUrl = url
        return this
    }

    /**
     * 添加Params
     */
    fun addParams(map: Map<String, String>): RequestBuilder2<T> {
        // Keys and values are appended as given, with no URL encoding, so a value holding & or =
        // splits into extra parameters.
        map.forEach { (key, value) ->
            paramsBuilder.append(key).append("=").append(value).append("&")
        }
        return this
    }

    /**
     * 添加multiPart
     */
    fun addPart(args: IMultipartBody): RequestBuilder2<T> {
        request.addMultiPartBody(args)
        return this
    }

    fun multiParts(args: List<IMultipartBody>): RequestBuilder2<T> {
        request.addMultiPartBodies(args)
        return this
    }



    /**
     * 设置Method
     */
    fun method(method: String): RequestBuilder2<T> {
        request.setMethod(method)
        return this
    }

    /**
     * 设置FullUrl，有fullUrl的优先FullUrl
     */
    fun setFullUrl(fullUrl: String?) {
        // A non-null full URL replaces baseUrl in buildUrl, and passing null falls back to
        // baseUrl.
        this.fullUrl = fullUrl
    }

    /**
     * 添加请求头
     */
    fun headers(requestHeaders: Map<String, String>): RequestBuilder2<T> {
        request.addHeaders(requestHeaders)
        return this
    }

    fun header(name: String, value: String): RequestBuilder2<T> {
        request.addHeader(name, value)
        return this
    }

    /**
     * 设置请求body
     */
    fun body(body: Any): RequestBuilder2<T> {
        request.setBodyObject(body = body)
        return this
    }

    fun setMultiPartType(multiPartType: String): RequestBuilder2<T> {
        request.setMultiPartType(multiPartType = multiPartType)
        return this
    }

    /**
     * 设置httpParams
     */
    fun httpParams(paramsMap: Map<String, String>): RequestBuilder2<T> {
        // These go to the request's param map, separate from the query string built here.
        request.addHttpParams(paramsMap)
        return this
    }

    /**
     * 设置httpQueryParams
     */
    fun addQuery(key: String, value: String): RequestBuilder2<T> {
        // 拼接httpQueryParams
        paramsBuilder.append(key).append("=").append(value).append("&")
        return this
    }

    /**
     * 添加单个httpParam
     */
    fun addHttpParam(key: String, value: String): RequestBuilder2<T> {
        request.addHttpParam(key, value)
        return this
    }
}
