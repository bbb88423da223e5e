/*
 * Times each stage of one OkHttp call and logs the result. OkHttp creates a listener per call
 * through the factory in MyAppGlideModule and invokes these callbacks as the call progresses.
 * callStart fixes the reference time, and every later event stores its offset under the event's
 * name. callEnd logs the map with the request description, while callFailed logs the description
 * and the exception.
 */
package com.dorvarex.velsanor.framework.glide

import android.text.TextUtils
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.LinkedHashMap
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import app.log2.Log2

class HttpEventListener(call: Call?) : EventListener() {
    private val createdTime: Long
    /**
     * Zero until callStart runs. recordTiming measures from here, which works because OkHttp emits
     * callStart before the other events.
     */
    private var callStartTime: Long
    /**
     * Insertion-ordered, so the log lists events in the order they first fired. A repeated event,
     * such as connectStart for a second route, overwrites its value but keeps its position.
     */
    private val timings: MutableMap<String, String>
    override fun callStart(call: Call) {
        super.callStart(call)
        callStartTime = System.currentTimeMillis()
        // dispatch is the wait from construction to callStart, e.g. a listener created at 1000 ms
        // and started at 1015 ms gives 15.
        timings["dispatch"] = ((System.currentTimeMillis() - createdTime).toString() + "")
        Log2.info("HttpEvent", "callStart=>[x-traceid:" + traceId(call) + "]")
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        recordTiming("dnsStart")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        recordTiming("dnsEnd")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        recordTiming("responseBodyEnd")
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        recordTiming("connectStart")
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        recordTiming("secureConnectStart")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        recordTiming("secureConnectEnd")
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        recordTiming("connectEnd")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        recordTiming("connectionAcquired")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        recordTiming("connectionReleased")
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        recordTiming("requestHeadersStart")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        recordTiming("requestHeadersEnd")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        val code = response.code
        // The status code shares the map with the timings, so it is logged among the offsets.
        timings["statusCode"] = (code.toString() + "")
        recordTiming("responseHeadersEnd")
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        recordTiming("responseHeadersStart")
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        recordTiming("responseBodyStart")
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        recordTiming("callEnd")
        Log2.info("HttpEvent", "callEnd=>" +
                "eventTime:" + timings +
                describeRequest(call))
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        val traceId = traceId(call)
        recordTiming("callFailed")
        Log2.errorWithThrowable("HttpEvent", "callFailed=>[x-traceid:" + traceId + "]" + describeRequest(call) + " ",
                ioe)
    }

    fun traceId(call: Call?): String {
        return ""
    }

    /**
     * Returns the request URL with a form-encoded POST body appended after an ampersand, e.g. body
     * a=1&b=2 on URL u gives u&a=1&b=2.
     */
    fun describeRequest(call: Call?): String {
        var bodyContent: String
        try {
            // body
            bodyContent = ""
            if (TextUtils.equals(call!!.request().method, "POST")) {
                val requestBody = call.request().body
                // The MediaType must equal the constant exactly, so no body, another type, or one
                // with a charset parameter appends nothing.
                if (FORM_CONTENT_TYPE == requestBody?.contentType()) {
                    try {
                        val buffer = Buffer()
                        requestBody.writeTo(buffer)
                        bodyContent = buffer.readUtf8()
                        buffer.close()
                    } catch (e: IOException) {
                        // A failed write replaces the whole description, URL included, with this
                        // text.
                        return "something error when show requestBody."
                    }
                }
                // An empty form body gets no ampersand, leaving just the URL.
                if (!TextUtils.isEmpty(bodyContent)) {
                    bodyContent = "&$bodyContent"
                }
            }
            return call.request().url.toString() + bodyContent
        } catch (e: Exception) {
        }
        // Any other exception, a null call included, yields an empty string.
        return ""
    }

    /**
     * Stores milliseconds since callStart as a string, e.g. dnsEnd arriving 42 ms after the start
     * gives dnsEnd=42.
     */
    fun recordTiming(key: String) {
        timings[key] = (System.currentTimeMillis() - callStartTime).toString() + ""
    }

    companion object {
        @JvmField
        val FORM_CONTENT_TYPE = "application/x-www-form-urlencoded".toMediaType()
    }

    init {
        callStartTime = 0L
        createdTime = System.currentTimeMillis()
        timings = LinkedHashMap()
    }
}
