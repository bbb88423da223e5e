/*
 * Configures Glide's decode defaults, caches, network loader and SVGA decoding. Glide calls
 * applyOptions first, which picks a reduced-memory setup on low-RAM devices or sizes the memory
 * cache from an AppConfigV2 percentage. It then calls registerComponents, which sends every
 * GlideUrl load through an OkHttp client that attaches an HttpEventListener to each call.
 */
package com.dorvarex.velsanor.framework.glide

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.svga.glide.SVGAResourceStreamDecoder
import java.io.File
import java.io.InputStream
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import app.log2.Log2
import standin.server.http.LocalHosts

@GlideModule
class MyAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
        // RGB_565 uses 2 bytes per pixel instead of 4, images are shrunk by
        // ShrinkDownsampleStrategy, and requests skip the memory cache, which keeps Glide's
        // default size.
        if (isLowRamDevice(context)) {
            requestOptions.format(DecodeFormat.PREFER_RGB_565)
            requestOptions.downsample(ShrinkDownsampleStrategy.instance)
            requestOptions.skipMemoryCache(true)
            Log2.info("MyAppGlideModule", "low ram device.")
        } else {
            val calculator = MemorySizeCalculator.Builder(context).build()
            val memoryCacheSize = calculator.memoryCacheSize.toFloat()
            // The config value is a percentage of Glide's computed size, e.g. 40 MB and a value of
            // 50 give a 20 MB cache.
            val GLIDE_MEMORY_CACHE_SIZE = memoryCacheSize * (AppConfigV2.getInt(AppConfigKey.GLIDE_MEMORY_CACHE_SIZE) / 100f)
            Log2.info("MyAppGlideModule", "GLIDE_MEMORY_CACHE_SIZE" + AppConfigV2.getInt(AppConfigKey.GLIDE_MEMORY_CACHE_SIZE))
            Log2.info("MyAppGlideModule", "memoryCacheSize " + GLIDE_MEMORY_CACHE_SIZE / 1024 / 1024)
            builder.setMemoryCache(LruResourceCache(GLIDE_MEMORY_CACHE_SIZE.toLong()))
        }
        builder.setIsActiveResourceRetentionAllowed(false)
        builder.setDefaultRequestOptions(requestOptions)
        builder.setDiskCache(object : DiskCache.Factory {
            override fun build(): DiskCache? {
                // Up to 300 MB under the external cache directory, created when Glide first asks
                // for it.
                return DiskLruCacheWrapper.create(File(context.externalCacheDir, "glideCache"), 300L * 1024 * 1024)
            }
        })
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // LocalHosts.interceptor is added only when it is non-null.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder().eventListenerFactory(object : EventListener.Factory {
            override fun create(call: Call): EventListener {
                return HttpEventListener(call)
            }
        }).apply { LocalHosts.interceptor?.let { addInterceptor(it) } }.build()
        // replace removes the default GlideUrl loaders, so every Glide URL fetch uses this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))

        // Prepending puts this SVGA decoder ahead of others in the Animation bucket. Its files sit
        // in internal cache storage, apart from the disk cache.
        val cachePath: String = context.cacheDir.absolutePath + File.separatorChar + "glide-svga"
        Log2.info("registerComponents", "cachePath $cachePath")
        //在这里传入我们的缓存目录及参数
        registry.prepend("Animation", InputStream::class.java,
                com.svga.glide.SVGAResource::class.java, SVGAResourceStreamDecoder(cachePath, glide))
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    class ShrinkDownsampleStrategy : DownsampleStrategy() {
        /**
         * QUALITY rounding keeps the decoded image at least as large as the scale factor asks,
         * trading memory for sharpness.
         */
        override fun getSampleSizeRounding(sourceWidth: Int, sourceHeight: Int, requestedWidth: Int, requestedHeight: Int): SampleSizeRounding {
            return SampleSizeRounding.QUALITY
        }

        override fun getScaleFactor(sourceWidth: Int, sourceHeight: Int, requestedWidth: Int, requestedHeight: Int): Float {
            // The larger ratio makes the image cover the requested box, capped at 1 so it never
            // grows, e.g. 2000x1000 into 500x500 gives max(0.25, 0.5) = 0.5, so 1000x500.
            return kotlin.math.min(kotlin.math.max(requestedWidth.toFloat() / sourceWidth, requestedHeight.toFloat() / sourceHeight), 1f)
        }

        companion object {
            val instance = ShrinkDownsampleStrategy()
        }
    }

    /**
     * Low RAM means the system flag is set or the large heap limit is under 512 MB.
     */
    fun isLowRamDevice(context: Context) :Boolean{
        val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        Log2.info("GlideUtils", "isLowRamDevice =" + (am.isLowRamDevice || am.largeMemoryClass < 512))
        return am.isLowRamDevice || am.largeMemoryClass < 512
    }

}
