/*
 * Holds one shared OkHttpClient built from the service settings passed to init, and turns each
 * request object into an OkHttp call. init must run before any execute or enqueue, because both
 * the service and the client are lateinit. A request first passes every request interceptor, then
 * gets a call whose body comes from its multipart parts, form params or raw body object, and may
 * be wrapped to report upload progress. Responses are copied into a response object and shown to
 * every response interceptor before reaching the caller, either returned synchronously or
 * delivered through the callback.
 */
package tv.athena.http

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString
import app.network2.CacheControlInterceptor
import app.network2.ProxyDnsAdapter
import app.network2.RetryInterceptor
import app.network2.TimeoutInterceptor
import standin.server.http.LocalHosts
import org.json.JSONArray
import org.json.JSONObject
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback
import tv.athena.http.exception.HttpException
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.FileUtil
import log.Logger

internal object HttpManager {
    private const val TAG = "HttpManager"

    private val TEXT_TYPE = "text/plain; charset=utf-8".toMediaTypeOrNull()
    private val STREAM_TYPE = "application/octet-stream".toMediaTypeOrNull()
    private val JSON_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
    /**
     * Set only by init; reading it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var httpService: tv.athena.http.HttpServiceImpl
    /**
     * Built once in initClient; every call made here goes through this one client, so its
     * connection pool and cache are shared.
     */
    lateinit var httpClient: OkHttpClient
    fun getTag(): String {
        return TAG
    }

    /**
     * 初始化HttpClient
     */
    fun init(service: tv.athena.http.HttpServiceImpl) {
        // The service must be stored before initClient runs, since initClient reads all of its
        // settings.
        HttpManager.httpService = service
        initClient()
    }

    private fun initClient() {
        // The connect timeout is taken in seconds while the read and write timeouts are in
        // milliseconds, so the service values use different units.
        val clientBuilder = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .followRedirects(true)
            .connectTimeout(httpService.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(httpService.readTimeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(httpService.writeTimeout.toLong(), TimeUnit.MILLISECONDS)

        httpService.dns?.let {
            clientBuilder.dns(ProxyDnsAdapter(it))
        }

        // A retry count of zero or less adds no retry interceptor.
        if (httpService.retryCount > 0) {
            clientBuilder.addInterceptor(RetryInterceptor(httpService.retryCount))
        }

        if (httpService.useCache) {
            logDebug { "network cache filePath ${FileUtil.getPath(AppContext.getCachePath())}" }
            val cacheDir = File(FileUtil.getPath(AppContext.getCachePath()).toString(), "network")
            // The disk cache sits in a network folder under the app cache path and is capped at
            // 1024*1024*10 = 10,485,760 bytes. The cache-control interceptor is a network
            // interceptor, so it sees each response coming off the network, while the timeout
            // interceptor is an application interceptor that sees each call once.
            clientBuilder
                .cache(Cache(cacheDir, 1024L.times(1024L).times(10)))
                .addNetworkInterceptor(CacheControlInterceptor(httpService.cacheMaxAge))
                .addInterceptor(TimeoutInterceptor(httpService.cacheMaxAge))
        }

        if (httpService.useLog) {
            val loggingInterceptor = HttpLoggingInterceptor { message -> Logger.debug("HttpLog", " $message") }
            // BASIC logs only the request and response lines, not headers or bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            clientBuilder.addInterceptor(loggingInterceptor)
        }

        httpService.hostnameVerifier?.let {
            clientBuilder.hostnameVerifier(it)
        }

        // The setting that points the hosts the app names at the stand-in server on this machine:
        // its requests are answered there, after the app's own interceptors.
        LocalHosts.interceptor?.let { clientBuilder.addInterceptor(it) }

        httpClient = clientBuilder.build()
    }

    /**
     * Returns null when a request interceptor stops the request or when execution throws. In the
     * throwing case parseResponse is never reached, so response interceptors are not told. Any
     * status code, not only 2xx, is returned as a response.
     */
    fun <T> executeSync(request: tv.athena.http.RequestImpl<T>): IResponse<T>? {
        if (!interceptRequest(request)) {
            return null
        }
        request.setCall(createCall(request))
        var response: tv.athena.http.ResponseImpl<T>? = null
        try {
            val result = request.getCall()?.execute()
            response = parseResponse(request, result)
        } catch (e: Exception) {
            Logger.errorWithThrowable(TAG, "execute onResponse()->  :HTTP ERROR  ", e)
        }
        return response
    }

    /**
     * A request stopped by an interceptor fails at once on the caller's thread with code -1;
     * otherwise the callback runs later on an OkHttp dispatcher thread.
     */
    fun <T> enqueueRequest(request: tv.athena.http.RequestImpl<T>, callback: ICallback<T>) {
        if (!interceptRequest(request)) {
            callback.onFailure(request, HttpException(-1, "requestInterceptors make this request stop "))
            return
        }

        request.setCall(createCall(request))
        request.getCall()?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                getTag().logError { "onFailure =  $request Error  = ${e.message}" }
                // Response interceptors get a null response plus the IOException, so they see
                // transport failures too.
                interceptResponse<T>(request, null, e)
                callback.onFailure(request, e)
            }

            override fun onResponse(call: Call, response: Response) {
                val parseResponse = parseResponse(request, response)
                getTag().logDebug { "onResponse, ${response.code} ${response.message}" }
                // Only 200 to 299 count as success; for example, a 304 or a 404 goes to onFailure
                // with OkHttp's code and message.
                if (parseResponse.statusCode in (200..299)) {
                    callback.onResponse(parseResponse)
                } else {
                    // Any other status fails with an HttpException that carries it.
                    callback.onFailure(request, HttpException(response.code, response.message))
                    response.close()
                }
            }
        })
    }

    /**
     * Builds the response object even when response is null, leaving status, body and headers
     * unset, and always runs the response interceptors on it before returning.
     */
    private fun <T> parseResponse(request: tv.athena.http.RequestImpl<T>, response: Response?): tv.athena.http.ResponseImpl<T> {
        val parseResponse = tv.athena.http.ResponseImpl<T>(request.responseType)
        if (response != null) {
            parseResponse.statusCode = response.code
            parseResponse.body = response.body

            parseResponse.request = request

            // toMultimap lowercases header names and groups repeated headers, and only the first
            // value of each is kept, so two Set-Cookie headers yield just the first.
            response.headers.let {
                it.toMultimap().forEach { (key, value) ->
                    parseResponse.headerMap[key] = value[0]
                }
            }
        }

        interceptResponse(request, parseResponse, null)
        return parseResponse
    }

    /**
     * 创建请求对应的Call对象
     *
     * @param request    http请求
     */
    private fun <T> createCall(request: tv.athena.http.RequestImpl<T>): Call {
        val requestBuilder = Request.Builder()
            .url(request.getUrlString())
        // addHeader keeps any header already present under the same name, so a repeated name is
        // sent twice rather than replaced.
        request.getHeaderMap()?.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        val body = buildRequestBody(request)
        // OkHttp's method() rejects a null body for POST, PUT and PATCH and a non-null body for
        // GET and HEAD, so the body source must fit the method.
        requestBuilder.method(request.getHttpMethod(), body)
        return httpClient.newCall(requestBuilder.build())
    }

    /**
     * 将服务请求的参数，封装成请求的MultipartBody或者FormBody
     *
     * @param request    http请求
     */
    private fun <T> buildRequestBody(request: tv.athena.http.RequestImpl<T>): RequestBody? {
        // The order of priority is multipart parts, then the param map, then the raw body; a
        // request with both params and a body object sends only the params.
        return when {
            request.getMultiPartBodies() != null -> {
                buildMultipartBody(request)
            }
            request.getParamMap() != null -> {
                buildFormBody(request)
            }
            request.getBody() != null -> {
                createBody(request)
            }
            else -> {
                null
            }
        }?.let {
            // Progress wrapping applies to whichever body was picked; with no body there is
            // nothing to wrap.
            if (request.getProgressListener() != null) {
                ProgressRequestBody(it, request.getProgressListener())
            } else it
        }
    }

    /**
     * With no multipart type set, MultipartBody.Builder keeps its default multipart/mixed. File
     * parts are added first, then each param as a plain form-data field.
     */
    private fun <T> buildMultipartBody(request: tv.athena.http.RequestImpl<T>): RequestBody {
        val builder = MultipartBody.Builder()
        val type = request.getMultiPartType()?.toMediaTypeOrNull()
        type?.let {
            builder.setType(it)
        }
        request.getMultiPartBodies()?.forEach { multipartBody ->
            builder.addFormDataPart(multipartBody.name, multipartBody.fileName,
                    multipartBody.file.asRequestBody(multipartBody.mimeType.toMediaTypeOrNull()))
        }
        request.getParamMap()?.forEach { (key, value) ->
            builder.addFormDataPart(key, value)
        }
        return builder.build()
    }

    private fun <T> buildFormBody(request: tv.athena.http.RequestImpl<T>): RequestBody {
        val builder = FormBody.Builder()
        request.getParamMap()?.forEach { entry ->
            builder.add(entry.key, entry.value)
        }
        return builder.build()
    }

    private fun createBody(request: tv.athena.http.RequestImpl<*>): RequestBody {
        val text = request.getBody()
        // A Content-Type header on the request overrides every default below. For example, the
        // String {"a":1} with no header is sent as application/json, but with a text/xml header it
        // is sent as text/xml.
        val typeString = request.getHeader("Content-Type")
        val type = typeString?.let {
            typeString.toMediaTypeOrNull()
        }

        return when (text) {
            is String -> {
                when {
                    isJson(text) -> {
                        text.toRequestBody(type ?: JSON_TYPE)
                    }
                    else -> {
                        text.toRequestBody(type ?: TEXT_TYPE)
                    }
                }
            }
            is ByteString -> {
                text.toRequestBody(type ?: STREAM_TYPE)
            }
            is File -> {
                text.asRequestBody(type ?: STREAM_TYPE)
            }
            is ByteArray -> {
                text.toRequestBody(type ?: STREAM_TYPE)
            }
            is JSONObject -> {
                text.toString().toRequestBody(type ?: JSON_TYPE)
            }
            is JSONArray -> {
                text.toString().toRequestBody(type ?: JSON_TYPE)
            }
            is RequestBody -> {
                text
            }
            else -> {
                // Any other object is sent as its toString text, with a null media type when no
                // header is set.
                text.toString().toRequestBody(type)
            }
        }
    }

    /**
     * A string counts as JSON if it parses as an object or, failing that, as an array. For
     * example, [1,2] fails the object parse and passes the array one, while abc fails both.
     */
    private fun isJson(str: String): Boolean {
        var result = false
        try {
            JSONObject(str)
            result = true
        } catch (ex: Exception) {
            try {
                JSONArray(str)
                result = true
            } catch (e: Exception) {
            }
        }
        return result
    }


    /**
     * RequestInterceptor拦截器，在请求发出之前将所有拦截器的intercept方法都执行一遍
     *
     * 如果拦截器返回false，那么拦截器链断掉
     */
    private fun <T> interceptRequest(request: tv.athena.http.RequestImpl<T>): Boolean {
        // Interceptors run in list order, and the first one returning false stops the chain; later
        // ones are skipped and the request is not marked executed.
        for (requestInterceptor in httpService.requestInterceptors) {
            if (!requestInterceptor.intercept(request)) {
                return false
            }
        }
        request.executed = true
        // Response interceptors subtract this startTime from the current time to get the elapsed
        // time.
        request.startTime = System.currentTimeMillis()
        logDebug { "Request = $request " }
        return true
    }

    /**
     * 响应拦截器，responseInterceptors拦截器，请求回来后第一时间调用拦截器。在数据解析返回到上层模块前
     */
    private fun <T> interceptResponse(
        request: tv.athena.http.RequestImpl<T>,
        response: tv.athena.http.ResponseImpl<*>?,
        e: IOException?
    ) {
        // Each interceptor gets the milliseconds elapsed since interceptRequest; for example, a
        // startTime of 1000 and a current time of 1250 gives 250.
        for (responseInterceptor in httpService.responseInterceptors) {
            responseInterceptor.intercept(request, response, System.currentTimeMillis() - request.startTime, e)
        }
    }
}
