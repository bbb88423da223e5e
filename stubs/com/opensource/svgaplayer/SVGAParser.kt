// Stand-in for SVGAPlayer (com.opensource.svgaplayer): SVGAParser, written from the app's callers.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.google.protobuf.nano.CodedInputByteBufferNano
import com.google.protobuf.nano.WireFormatNano
import com.opensource.svgaplayer.utils.SVGARect
import org.json.JSONException
import org.json.JSONObject
import standin.server.StandInServer
import standin.server.http.HttpCall
import standin.server.http.LocalHosts
import standin.server.http.StandInHttp
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.zip.InflaterInputStream
import java.util.zip.ZipInputStream

/**
 * Loads .svga movies from assets or URLs (downloads are kept in cacheDir/svga) on a background
 * executor and reports on the main thread. It reads the movie description of both formats (1.x
 * zip with movie.binary or movie.spec, 2.x zlib-deflated protobuf): view box, fps, frames and
 * image placements. A file that can't be read that far is an error (onError).
 */
class SVGAParser(context: Context) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    private val context: Context = context.applicationContext ?: context

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        executor.execute {
            try {
                val bytes = context.assets.open(name).use { it.readBytes() }
                deliver(decode(bytes, name), callback)
            } catch (e: Throwable) {
                fail(e, name, callback)
            }
        }
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        executor.execute {
            try {
                deliver(decode(load(url), url.toString()), callback)
            } catch (e: Throwable) {
                fail(e, url.toString(), callback)
            }
        }
    }

    private fun deliver(entity: SVGAVideoEntity, callback: ParseCompletion?) {
        GlobalCallback.notifyLoaded(entity, entity.source)
        main.post { callback?.onComplete(entity) }
    }

    private fun fail(error: Throwable, source: String, callback: ParseCompletion?) {
        GlobalCallback.notifyFailed(error, "$source: $error")
        main.post { callback?.onError() }
    }

    /** Downloaded movies are kept under cacheDir/svga, named by the URL's hash. */
    private fun load(url: URL): ByteArray {
        val dir = File(context.cacheDir, "svga")
        val cached = File(dir, md5(url.toString()))
        if (cached.isFile && cached.length() > 0) {
            return cached.readBytes()
        }
        val bytes = if (LocalHosts.enabled) fetchHere(url) else fetch(url)
        if (dir.isDirectory || dir.mkdirs()) {
            val tmp = File(dir, cached.name + ".tmp")
            tmp.writeBytes(bytes)
            if (!tmp.renameTo(cached)) {
                tmp.delete()
            }
        }
        return bytes
    }

    private fun fetch(url: URL): ByteArray {
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 20_000
        connection.readTimeout = 20_000
        return try {
            val code = connection.responseCode
            if (code / 100 != 2) {
                throw IOException("HTTP $code for $url")
            }
            connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    /** With the hosts pointed at this machine (LocalHosts), the stand-in HTTP answers the download. */
    private fun fetchHere(url: URL): ByteArray {
        // Installs the server's modules (and with them their HTTP routes) on first use.
        StandInServer.isRegistered("", "")
        if (!StandInHttp.serves(url.host)) throw UnknownHostException("${url.host} is not served on this machine")
        val reply = StandInHttp.dispatch(HttpCall("GET", url.host, url.path, emptyMap(), emptyMap(), ByteArray(0)))
        if (reply.code / 100 != 2) {
            throw IOException("HTTP ${reply.code} for $url")
        }
        return reply.body
    }

    /** Parser-wide settings. */
    companion object {
        @Volatile
        private var executor: Executor = Executors.newCachedThreadPool()
        private val main = Handler(Looper.getMainLooper())
        private const val LENGTH_DELIMITED = 2

        /** Sets the executor that loads and decodes movies. */
        fun setThreadPoolExecutor(executor: Executor) {
            this.executor = executor
        }

        private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        internal fun decode(bytes: ByteArray, source: String): SVGAVideoEntity {
            if (bytes.size >= 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()
                && bytes[2] == 3.toByte() && bytes[3] == 4.toByte()
            ) {
                return decodeZip(bytes, source)
            }
            val inflated = InflaterInputStream(ByteArrayInputStream(bytes)).use(InputStream::readBytes)
            return decodeMovieEntity(inflated, source)
        }

        /** 1.x: a zip holding movie.binary (protobuf) or movie.spec (JSON) plus the images. */
        private fun decodeZip(bytes: ByteArray, source: String): SVGAVideoEntity {
            var binary: ByteArray? = null
            var spec: ByteArray? = null
            var imageBytes = 0L
            ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    if (entry.name.contains("..")) continue
                    val data = zip.readBytes()
                    when {
                        entry.name.endsWith("movie.binary") -> binary = data
                        entry.name.endsWith("movie.spec") -> spec = data
                        else -> imageBytes += data.size
                    }
                }
            }
            binary?.let { return decodeMovieEntity(it, source) }
            spec?.let { return decodeSpec(String(it, Charsets.UTF_8), imageBytes, source) }
            throw IOException("no movie description in $source")
        }

        private fun decodeSpec(json: String, imageBytes: Long, source: String): SVGAVideoEntity {
            try {
                val root = JSONObject(json)
                val movie = root.getJSONObject("movie")
                val viewBox = movie.getJSONObject("viewBox")
                val size = SVGARect(0.0, 0.0, viewBox.optDouble("width", 0.0), viewBox.optDouble("height", 0.0))
                val layouts = HashMap<String, Rect>()
                val sprites = root.optJSONArray("sprites")
                for (i in 0 until (sprites?.length() ?: 0)) {
                    val sprite = sprites!!.getJSONObject(i)
                    val key = sprite.optString("imageKey", "")
                    val frames = sprite.optJSONArray("frames") ?: continue
                    for (f in 0 until frames.length()) {
                        val layout = frames.getJSONObject(f).optJSONObject("layout") ?: continue
                        val rect = rect(
                            layout.optDouble("x", 0.0), layout.optDouble("y", 0.0),
                            layout.optDouble("width", 0.0), layout.optDouble("height", 0.0)
                        )
                        if (!rect.isEmpty) {
                            putFirst(layouts, key, rect)
                            break
                        }
                    }
                }
                root.optJSONObject("images")?.keys()?.forEach { key -> layouts.getOrPut(key) { Rect() } }
                return entity(size, movie.optInt("fps", 20), movie.optInt("frames", 0), layouts, imageBytes, source)
            } catch (e: JSONException) {
                throw IOException("bad movie.spec in $source", e)
            }
        }

        /**
         * 2.x MovieEntity: 2 = params {1 viewBoxWidth, 2 viewBoxHeight, 3 fps, 4 frames},
         * 3 = images map {1 key, 2 bytes}, 4 = sprites {1 imageKey, 2 frames {2 layout {1 x, 2 y,
         * 3 width, 4 height}}}.
         */
        private fun decodeMovieEntity(bytes: ByteArray, source: String): SVGAVideoEntity {
            val input = CodedInputByteBufferNano.newInstance(bytes)
            var width = 0f
            var height = 0f
            var fps = 20
            var frames = 0
            var imageBytes = 0L
            var hasParams = false
            val layouts = HashMap<String, Rect>()
            while (true) {
                val tag = input.readTag()
                if (tag == 0) break
                val delimited = tag and 7 == LENGTH_DELIMITED
                when (WireFormatNano.getTagFieldNumber(tag)) {
                    2 -> if (delimited) {
                        hasParams = true
                        message(input) { t ->
                            when (WireFormatNano.getTagFieldNumber(t)) {
                                1 -> width = input.readFloat()
                                2 -> height = input.readFloat()
                                3 -> fps = input.readInt32()
                                4 -> frames = input.readInt32()
                                else -> input.skipField(t)
                            }
                        }
                    } else input.skipField(tag)
                    3 -> if (delimited) {
                        var key = ""
                        message(input) { t ->
                            when (WireFormatNano.getTagFieldNumber(t)) {
                                1 -> key = input.readString()
                                2 -> imageBytes += input.readBytes().size
                                else -> input.skipField(t)
                            }
                        }
                        layouts.getOrPut(key) { Rect() }
                    } else input.skipField(tag)
                    4 -> if (delimited) readSprite(input, layouts) else input.skipField(tag)
                    else -> input.skipField(tag)
                }
            }
            if (!hasParams) {
                throw IOException("no movie params in $source")
            }
            return entity(SVGARect(0.0, 0.0, width.toDouble(), height.toDouble()), fps, frames, layouts, imageBytes, source)
        }

        private fun readSprite(input: CodedInputByteBufferNano, layouts: MutableMap<String, Rect>) {
            var key = ""
            var first: Rect? = null
            message(input) { t ->
                val delimited = t and 7 == LENGTH_DELIMITED
                when {
                    WireFormatNano.getTagFieldNumber(t) == 1 -> key = input.readString()
                    WireFormatNano.getTagFieldNumber(t) == 2 && delimited -> message(input) { ft ->
                        if (WireFormatNano.getTagFieldNumber(ft) == 2 && ft and 7 == LENGTH_DELIMITED) {
                            var x = 0f
                            var y = 0f
                            var w = 0f
                            var h = 0f
                            message(input) { lt ->
                                when (WireFormatNano.getTagFieldNumber(lt)) {
                                    1 -> x = input.readFloat()
                                    2 -> y = input.readFloat()
                                    3 -> w = input.readFloat()
                                    4 -> h = input.readFloat()
                                    else -> input.skipField(lt)
                                }
                            }
                            val rect = rect(x.toDouble(), y.toDouble(), w.toDouble(), h.toDouble())
                            if (first == null && !rect.isEmpty) {
                                first = rect
                            }
                        } else {
                            input.skipField(ft)
                        }
                    }
                    else -> input.skipField(t)
                }
            }
            first?.let { putFirst(layouts, key, it) }
        }

        /** Reads one length-delimited sub-message, handing each field tag to onField. */
        private inline fun message(input: CodedInputByteBufferNano, onField: (Int) -> Unit) {
            val limit = input.pushLimit(input.readRawVarint32())
            while (true) {
                val tag = input.readTag()
                if (tag == 0) break
                onField(tag)
            }
            input.popLimit(limit)
        }

        private fun rect(x: Double, y: Double, width: Double, height: Double) =
            Rect(x.toInt(), y.toInt(), (x + width).toInt(), (y + height).toInt())

        private fun putFirst(layouts: MutableMap<String, Rect>, key: String, rect: Rect) {
            val old = layouts[key]
            if (old == null || old.isEmpty) {
                layouts[key] = rect
            }
        }

        private fun entity(
            size: SVGARect, fps: Int, frames: Int, layouts: Map<String, Rect>, imageBytes: Long, source: String,
        ): SVGAVideoEntity {
            if (size.width <= 0 || size.height <= 0 || frames <= 0) {
                throw IOException("empty movie in $source")
            }
            return SVGAVideoEntity(size, if (fps > 0) fps else 20, frames, layouts, imageBytes, source)
        }
    }
}
