// Stand-in for the Tencent copyrighted-music SDK (com.tencent.txcopyrightedmedia), which Maven
// Central does not serve. It is a media device here: a preload records the song as present on the
// device (a marker file, no audio is fetched) and its tracks play silence for the song's length.
// The licence stays in force: without setLicense + init nothing can be preloaded.
package com.tencent.txcopyrightedmedia

import android.content.Context
import java.io.File
import kotlin.concurrent.thread

class TXCopyrightedMedia private constructor() {

    @Volatile
    private var licenseKey: String? = null
    @Volatile
    private var initialized = false
    @Volatile
    private var rootDir: File? = null

    /** Takes the licence the app's server handed out; [context] gives the storage for preloaded songs. */
    fun setLicense(context: Context?, licenseUrl: String?, licenseKey: String?) {
        this.licenseKey = licenseKey
        if (context != null) rootDir = File(context.cacheDir, "txcm")
    }

    /** Starts the SDK; it works only with a licence set. */
    fun init() {
        initialized = !licenseKey.isNullOrEmpty()
    }

    fun destroy() {
        initialized = false
    }

    fun isMusicPreloaded(musicId: String?, bitrateDefinition: String?): Boolean {
        val dir = songDir(musicId, bitrateDefinition) ?: return false
        return File(dir, MARKER).exists()
    }

    /**
     * Preloads a song with the [playToken] the server gave for it: start, progress and completion
     * are reported on a worker thread; without a licence or token it fails.
     */
    fun preloadMusic(musicId: String?, bitrateDefinition: String?, playToken: String?, callback: ITXMusicPreloadCallback?) {
        thread(name = "txcm-preload") {
            callback?.onPreloadStart(musicId, bitrateDefinition)
            val dir = songDir(musicId, bitrateDefinition)
            val error = when {
                !initialized -> ERR_NO_LICENSE to "licence not set"
                playToken.isNullOrEmpty() -> ERR_TOKEN to "no play token"
                dir == null -> ERR_IO to "no storage"
                else -> null
            }
            if (error != null) {
                callback?.onPreloadComplete(musicId, bitrateDefinition, error.first, error.second)
                return@thread
            }
            callback?.onPreloadProgress(musicId, bitrateDefinition, 0.5f)
            val ok = runCatching { dir!!.mkdirs(); File(dir, MARKER).writeText(playToken!!) }.isSuccess
            callback?.onPreloadProgress(musicId, bitrateDefinition, 1f)
            if (ok) {
                callback?.onPreloadComplete(musicId, bitrateDefinition, 0, null)
            } else {
                callback?.onPreloadComplete(musicId, bitrateDefinition, ERR_IO, "cannot store")
            }
        }
    }

    /**
     * A track of a preloaded song ([uriType] [URI_ACCOMPANY] or [URI_ORIGINAL]) lasting
     * [durationMs]; null when the song is not preloaded.
     */
    fun createMusicTrack(musicId: String, bitrateDefinition: String, uriType: Int, durationMs: Long): ITXCMMusicTrack? {
        if (!isMusicPreloaded(musicId, bitrateDefinition) || uriType == URI_LYRICS) return null
        return SilentTrack(durationMs)
    }

    private fun songDir(musicId: String?, bitrateDefinition: String?): File? {
        val root = rootDir ?: return null
        if (musicId.isNullOrEmpty()) return null
        return File(root, musicId + "_" + (bitrateDefinition ?: ""))
    }

    /** 16-bit stereo silence at 44.1 kHz, [durationMs] long. */
    private class SilentTrack(override val duration: Long) : ITXCMMusicTrack {
        override val sampleRate = 44100
        override val channelCount = 2
        override val minBufferSize = 4096
        private var listener: ITXCMMusicTrack.OnPreparedListener? = null
        private var remaining = duration * sampleRate / 1000 * channelCount * 2
        private var prepared = false

        override fun setOnPreparedListener(listener: ITXCMMusicTrack.OnPreparedListener?) {
            this.listener = listener
        }

        override fun prepare() {
            prepared = true
            listener?.onPrepared(this)
        }

        @Synchronized
        override fun read(buffer: ByteArray): Int {
            if (!prepared || remaining <= 0) return 0
            val n = minOf(buffer.size.toLong(), remaining).toInt()
            java.util.Arrays.fill(buffer, 0, n, 0)
            remaining -= n
            return n
        }

        override fun destroy() {
            prepared = false
            remaining = 0
        }
    }

    companion object {
        const val URI_ACCOMPANY = 0
        const val URI_ORIGINAL = 1
        const val URI_LYRICS = 2
        const val ERR_NO_LICENSE = -1
        const val ERR_TOKEN = -2
        const val ERR_IO = -3
        private const val MARKER = "preloaded"

        private val INSTANCE = TXCopyrightedMedia()

        @JvmStatic
        fun instance(): TXCopyrightedMedia = INSTANCE

        /**
         * The local file of a preloaded song's part ([uriType]); null when the song is not
         * preloaded. The stand-in keeps no lyrics file, so lyrics are downloaded instead.
         */
        @JvmStatic
        fun genMusicURI(musicId: String?, uriType: Int, bitrateDefinition: String?): String? {
            val dir = INSTANCE.songDir(musicId, bitrateDefinition) ?: return null
            if (!File(dir, MARKER).exists()) return null
            return File(dir, "part$uriType").absolutePath
        }
    }
}
