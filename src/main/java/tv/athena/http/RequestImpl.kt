/*
 * Holds the mutable state of one HTTP request: URL, method, headers, params, body, multipart parts
 * and a progress listener, set through chainable setters that return this. Headers, params and the
 * multipart list start as null and are created on the first non-null addition. enqueue and execute
 * hand the object to HttpManager. The OkHttp Call stored through setCall is what cancel and
 * isCanceled act on.
 */
package tv.athena.http

import java.lang.reflect.Type

import okhttp3.Call

import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.IResponse
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.callback.ICallback
import tv.athena.http.api.callback.IProgressListener

class RequestImpl<T> internal constructor() : IUpLoadRequest<T> {

    var startTime = 0L

    var executed = false

    /**
     * Must be set through setOriginResType before responseType is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mResponseType: Type

    /** The type the answer's body is read as. */
    val responseType: Type get() = mResponseType

    fun setOriginResType(type: Type) {
        mResponseType = type
    }

    private var url = ""

    /**
     * Stays GET when setMethod is never called.
     */
    private var method: String = "GET"

    private var headers: MutableMap<String, String>? = null

    private var params: MutableMap<String, String>? = null

    private var multiPartType: String? = null

    private var body: Any? = null

    private var multiPartBodies: MutableList<IMultipartBody>? = null

    private var progressListener: IProgressListener? = null

    private var call: Call? = null

    override fun setUrl(url: String): RequestImpl<T> {
        this.url = url
        return this
    }

    override fun getUrl() = url

    override fun getHeader(name: String) = headers?.get(name)

    override fun getHeaders() = headers

    override fun getHttpParam(name: String) = params?.get(name)

    override fun getHttpParams() = params

    override fun getMethod() = method

    /**
     * Reports false while no Call has been stored.
     */
    override fun isCanceled() = call?.isCanceled() ?: false

    override fun cancel(): Boolean {
        call?.cancel()
        // Returns the Call's state after cancelling, so the result is false when no Call exists
        // yet.
        return call?.isCanceled() ?: false
    }

    override fun setBody(o: Any) {
        this.body = o
    }

    override fun setMethod(method: String): RequestImpl<T> {
        this.method = method
        return this
    }

    /**
     * LinkedHashMap keeps parameters in insertion order.
     */
    private fun ensureParams() {
        if (params == null) {
            params = LinkedHashMap<String, String>()
        }
    }

    private fun ensureHeaders() {
        if (headers == null) {
            headers = LinkedHashMap<String, String>()
        }
    }

    /**
     * A null map is ignored, and keys already present are overwritten by the new values.
     */
    override fun addHttpParams(params: Map<String, String>?): RequestImpl<T> {
        if (params != null) {
            ensureParams()
            this.params?.putAll(params)
        }
        return this
    }

    /**
     * A null value adds nothing and leaves any earlier value for the name in place; a non-null
     * value replaces it.
     */
    override fun addHttpParam(name: String, value: String?): RequestImpl<T> {
        if (value != null) {
            ensureParams()
            params?.put(name, value)
        }
        return this
    }

    /**
     * Same rules as addHttpParam: null values are dropped, and a repeated name keeps the last
     * value because the map holds one value per name.
     */
    override fun addHeader(name: String, value: String?): RequestImpl<T> {
        if (value != null) {
            ensureHeaders()
            headers?.put(name, value)
        }
        return this
    }

    override fun addHeaders(headers: Map<String, String>?): RequestImpl<T> {
        if (headers != null) {
            ensureHeaders()
            this.headers?.putAll(headers)
        }
        return this
    }

    override fun enqueue(callback: ICallback<T>) {
        // Asynchronous; the result arrives through the callback.
        HttpManager.enqueueRequest(this, callback)
    }

    override fun execute(): IResponse<T>? {
        // Synchronous counterpart of enqueue; the response it returns is nullable.
        return HttpManager.executeSync(this)
    }

    fun getUrlString(): String {
        return url
    }

    fun getHeaderMap(): MutableMap<String, String>? {
        return headers
    }

    fun getParamMap(): MutableMap<String, String>? {
        return params
    }

    fun getBody(): Any? {
        return body
    }

    /**
     * Unlike setBody, this accepts null, which clears a body set earlier.
     */
    fun setBodyObject(body: Any?) {
        this.body = body
    }


    /**
     * Leaves out the body and the multipart parts, so printing it does not dump payloads.
     */
    override fun toString(): String {
        return "RequestImpl(" +
                "mUrl='$url', mMethod='$method', mHeaders=$headers, mParams=$params," +
                " mIsExecuted=$executed, " +
                " mMultiPartType=$multiPartType)"
    }


    fun getMultiPartBodies(): MutableList<IMultipartBody>? {
        return multiPartBodies
    }

    fun getMultiPartType(): String? {
        return multiPartType
    }

    /**
     * The part list is created lazily, and parts keep the order in which they were added.
     */
    fun addMultiPartBody(args: IMultipartBody): RequestImpl<T> {
        if (multiPartBodies == null) {
            multiPartBodies = mutableListOf()
        }
        multiPartBodies?.add(args)
        return this
    }

    fun addMultiPartBodies(args: List<IMultipartBody>): RequestImpl<T> {
        if (multiPartBodies == null) {
            multiPartBodies = mutableListOf()
        }
        multiPartBodies?.addAll(args)
        return this
    }

    fun setMultiPartType(multiPartType: String): RequestImpl<T> {
        this.multiPartType = multiPartType
        return this
    }

    fun getProgressListener(): IProgressListener? {
        return progressListener
    }

    override fun setProgressListener(progressListener: IProgressListener): RequestImpl<T> {
        this.progressListener = progressListener
        return this
    }

    fun getCall(): Call? {
        return call
    }

    fun setCall(call: Call?) {
        this.call = call
    }

    fun getHttpMethod(): String {
        return method
    }
}
