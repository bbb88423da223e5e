/*
 * Wraps an OkHttp response body and converts it on demand into the type the caller asked for.
 * String gets the text, InputStream gets the raw stream, and anything else gets JSON parsed by
 * JsonUtil2. The body text is read once and cached in bodyString, so repeated reads of result work
 * from the same text.
 */
package tv.athena.http

import java.io.InputStream
import java.lang.reflect.Type

import okhttp3.ResponseBody

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import com.dorvarex.velsanor.framework.util.JsonUtil2

class ResponseImpl<T> constructor(
    responseType: Type
) :
    IResponse<T> {

    private val responseType: Type

    override var request: IRequest<T>? = null

    var body: ResponseBody? = null

    var bodyString: String? = null

    private var stringLoaded: Boolean = false

    /**
     * -1 until an answer came.
     */
    override var statusCode: Int = -1

    /**
     * The answer's headers (the first value of each), filled by HttpManager.
     */
    val headerMap = mutableMapOf<String, String>()


    init {
        this.responseType = responseType
    }


    /**
     * Recomputed on each access; any exception, including a missing body, yields null. A
     * ParameterizedType such as List<User> is not a Class, so it always takes the JSON path.
     */
    override val result: T?
        get() {
        try {
            if (responseType is Class<*>) {
                val aClass = responseType as Class<*>
                if (String::class.java.isAssignableFrom(aClass)) {
                    return readBodyString() as T
                }
                if (InputStream::class.java.isAssignableFrom(aClass)) {
                    return body?.byteStream() as T
                }
            }
            val resp: String = readBodyString() ?: throw NullPointerException()
            return JsonUtil2.fromJson<T>(resp, responseType)
        } catch (e: Exception) {
        }
        return null
    }

    fun readBodyString(): String? {
        if (!stringLoaded) {
            // ResponseBody.string() can be consumed only once, so the text is cached; a non-empty
            // bodyString set beforehand is returned without touching body.
            if (bodyString.isNullOrEmpty()) {
                bodyString = body?.string()
                stringLoaded = true
            }
        }
        return bodyString

    }

    override fun getHeader(key: String): String? {
        return headerMap[key]
    }

    override val headers: Map<String, String?>
        get() = headerMap


    override fun toString(): String {
        return "ResponseImpl(mCode=$statusCode, mHeaders=$headerMap)"
    }


}
