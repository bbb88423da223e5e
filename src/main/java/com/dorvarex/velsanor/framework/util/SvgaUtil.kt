package com.dorvarex.velsanor.framework.util

import android.util.LruCache
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.Log2

/**
 * Loading and playing SVGA animations.
 *
 * A source is either a URL (http/https) or the name of an asset such as "mic_ktv_singing.svga".
 * Loading happens off the main thread; results and play callbacks arrive on the main thread.
 * Play callbacks report [RESULT_FAILED] when the movie could not be loaded, [RESULT_STARTED] when
 * it starts and [RESULT_FINISHED] when its last loop ended.
 */
object SvgaUtil {

    private const val TAG = "SvgaUtil"

    const val RESULT_FAILED = -1
    const val RESULT_STARTED = 1
    const val RESULT_FINISHED = 2

    /** Decoded movies of plays that asked for caching, by source. */
    private val cache = LruCache<String, SVGAVideoEntity>(8)

    private fun isUrl(source: String) = source.startsWith("http://") || source.startsWith("https://")

    private fun decode(source: String, completion: SVGAParser.ParseCompletion) {
        val context = AppContextHolder.getAppContext()
        if (context == null || source.isBlank()) {
            completion.onError()
            return
        }
        val parser = SVGAParser(context)
        try {
            if (isUrl(source)) parser.decodeFromURL(URL(source), completion)
            else parser.decodeFromAssets(source, completion)
        } catch (e: Exception) {
            Log2.error(TAG, "decode $source: $e")
            completion.onError()
        }
    }

    /** The decoded movie of [source], or null when it cannot be loaded. */
    suspend fun loadEntity(source: String?): SVGAVideoEntity? {
        if (source.isNullOrBlank()) return null
        return suspendCancellableCoroutine { cont ->
            decode(source, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (cont.isActive) cont.resume(videoItem)
                }

                override fun onError() {
                    if (cont.isActive) cont.resume(null)
                }
            })
        }
    }

    suspend fun loadSvgaEntity(source: String?): SVGAVideoEntity? = loadEntity(source)

    suspend fun loadFromUrl(url: String?): SVGAVideoEntity? = loadEntity(url)

    suspend fun loadVideoEntity(url: String?): SVGAVideoEntity? = loadEntity(url)

    suspend fun loadSvga(url: String?): SVGAVideoEntity? = loadEntity(url)

    /** Shows [entity] in [view] and starts it. */
    @JvmStatic
    fun play(view: SVGAImageView, entity: SVGAVideoEntity) {
        view.setVideoItem(entity)
        view.startAnimation()
    }

    @JvmStatic
    fun playSvga(view: SVGAImageView, entity: SVGAVideoEntity) = play(view, entity)

    @JvmStatic
    fun showSvga(view: SVGAImageView, entity: SVGAVideoEntity) = play(view, entity)

    @JvmStatic
    fun playVideoEntity(view: SVGAImageView, entity: SVGAVideoEntity) = play(view, entity)

    /**
     * Loads [source] and plays it in [view]. [callback] gets the results listed on [SvgaUtil];
     * [successBlock] gets the movie once it loaded, before it starts.
     */
    @JvmStatic
    @JvmOverloads
    fun loadSvga(
        view: SVGAImageView?,
        source: String?,
        callback: ((Int) -> Unit)? = null,
        successBlock: ((SVGAVideoEntity) -> Unit)? = null
    ) {
        if (view == null || source.isNullOrBlank()) {
            callback?.invoke(RESULT_FAILED)
            return
        }
        decodeAndPlay(view, source, callback, successBlock)
    }

    @JvmStatic
    fun playSvga(view: SVGAImageView?, source: String?) = loadSvga(view, source)

    @JvmStatic
    fun playAsset(view: SVGAImageView?, assetName: String?) = loadSvga(view, assetName)

    @JvmStatic
    fun playAnimation(view: SVGAImageView?, source: String?, callback: (Int) -> Unit) = loadSvga(view, source, callback)

    @JvmStatic
    fun loadFromUrl(view: SVGAImageView?, url: String?, callback: (Int) -> Unit) = loadSvga(view, url, callback)

    /**
     * Loads [source] (from the cache when [useCache] is true and it was loaded before) and shows
     * it in [view] with [dynamicItem]; it starts unless [autoPlay] is false.
     */
    @JvmStatic
    fun play(
        view: SVGAImageView,
        source: String,
        playCallback: ((Int) -> Unit)?,
        decodeCallback: ((SVGAVideoEntity) -> Unit)?,
        useCache: Boolean? = false,
        autoPlay: Boolean? = true,
        dynamicItem: SVGADynamicEntity = SVGADynamicEntity()
    ) {
        val show = { entity: SVGAVideoEntity ->
            decodeCallback?.invoke(entity)
            view.callback = FinishCallback(playCallback)
            view.stopAnimation(true)
            view.setImageDrawable(SVGADrawable(entity, dynamicItem))
            if (autoPlay != false) {
                view.startAnimation()
                playCallback?.invoke(RESULT_STARTED)
            }
        }
        if (useCache == true) {
            cache.get(source)?.let {
                show(it)
                return
            }
        }
        decode(source, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (useCache == true) cache.put(source, videoItem)
                show(videoItem)
            }

            override fun onError() {
                Log2.error(TAG, "load failed: $source")
                playCallback?.invoke(RESULT_FAILED)
            }
        })
    }

    private fun decodeAndPlay(
        view: SVGAImageView,
        source: String,
        callback: ((Int) -> Unit)?,
        successBlock: ((SVGAVideoEntity) -> Unit)?
    ) {
        decode(source, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                successBlock?.invoke(videoItem)
                view.callback = FinishCallback(callback)
                play(view, videoItem)
                callback?.invoke(RESULT_STARTED)
            }

            override fun onError() {
                Log2.error(TAG, "load failed: $source")
                callback?.invoke(RESULT_FAILED)
            }
        })
    }

    /** Reports the end of the last loop as [RESULT_FINISHED]. */
    private class FinishCallback(private val callback: ((Int) -> Unit)?) : SVGACallback {
        override fun onStart() = Unit
        override fun onPause() = Unit
        override fun onResume() = Unit
        override fun onRepeat() = Unit
        override fun onFailure() {
            callback?.invoke(RESULT_FAILED)
        }

        override fun onFinished() {
            callback?.invoke(RESULT_FINISHED)
        }

        override fun onStep(frame: Int, percentage: Double) = Unit
    }
}
