/*
 * Wraps another request body so that each chunk written during upload reports the total and
 * written bytes to an optional listener. Content type and length come straight from the wrapped
 * body, and writeTo routes the wrapped body's output through a counting sink, then flushes it.
 */
package tv.athena.http

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink
import tv.athena.http.api.callback.IProgressListener

internal class ProgressRequestBody(
        private val requestBody: RequestBody,
        val progressListener: IProgressListener?
) : RequestBody() {

    /**
     * Holds only the sink from the latest writeTo.
     */
    private var bufferedSink: BufferedSink? = null

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Each writeTo wraps the sink it is given, so a second write (retry, redirect) goes to the
        // new sink and counts from zero.
        bufferedSink = wrapSink(sink).buffer()
        bufferedSink?.let {
            requestBody.writeTo(it)
            it.flush()
        }
    }

    private fun wrapSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            /**
             * Read lazily on the first write and then kept; an unknown length of -1 stays -1.
             */
            var contentLength: Long = 0
            var bytesWritten = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                if (contentLength == 0L) {
                    contentLength = contentLength()
                    logDebug { "ProgressRequestBody contentLength : $contentLength" }
                }
                bytesWritten += byteCount
                // For example, a 10,240-byte body written in chunks of 8,192 and 2,048 bytes
                // reports (10240, 8192) and then (10240, 10240).
                progressListener?.onProgressChange(contentLength, bytesWritten)
            }
        }
    }
}
