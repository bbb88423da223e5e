/*
 * Keeps a size-capped LRU disk index over the video preload cache directory, built lazily as a
 * process-wide singleton. Building the instance starts setup on an IO dispatcher. Setup loads the
 * play config and, only when its diskLruCache flag is true, opens LruDiskCache over the preload
 * directory and then deletes a legacy "video_dir" folder. updateCache, cacheGet and flushCache
 * each check the same flag, then work on the shared diskCache in a new coroutine that catches and
 * logs any error. Calls made before the config has loaded return without doing anything.
 */
package com.duowan.voice.shortvideo.cache

import com.duowan.voice.shortvideo.play.entity.ShortVideoPlayConfig
import com.duowan.voice.shortvideo.preload.PreloadManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log2.Log2
import storage.StorageDirs
import trycatch.TryCatchUtils
import tv.athena.util.common.FileUtils
import tv.athena.util.encode.MD5Utils
import java.io.File

class CacheManager private constructor() {

    companion object {

        var TAG: String = "CacheManager"

        /**
         * Volatile so the null check outside the lock sees an instance that was fully assigned by
         * another thread.
         */
        @Volatile
        private var instance: CacheManager? = null

        /**
         * Stays null when the flag is off or open threw, so every later diskCache?. call then does
         * nothing.
         */
        private var diskCache: LruDiskCache? = null

        /**
         * Double-checked locking ensures buildInstance runs once, even when the first calls race.
         */
        fun getInstance(): CacheManager {
            if (instance == null) {
               synchronized(this) {
                   if (instance == null) {
                       instance = buildInstance()
                   }
               }
            }
            return instance!!
        }


        fun buildInstance(): CacheManager {
            Log2.info(TAG, "buildInstance")
            val manager = CacheManager()
            manager.initCache()
            return manager
        }
    }

    /**
     * Null until the initCache coroutine assigns it; every public method treats null the same as
     * disabled.
     */
    private var config: ShortVideoPlayConfig? = null

    private fun deleteOldCacheDir() {
        GlobalScope.launch(DispatchersUtil.ioScopeDispatcher) {
            // A null external cache dir becomes an empty string, which selects the StorageDirs
            // fallback below.
            val cacheFilePath = BasicConfig.appContext.externalCacheDir?.path ?: ""

            val oldCacheDir = if (cacheFilePath.isNotEmpty()) {
                File(cacheFilePath + File.separator + "video_dir").absolutePath
            } else StorageDirs.getCacheDir(BasicConfig.appContext, false, "video_dir").absolutePath

            Log2.info(TAG, "slru oldCacheDir:$oldCacheDir")

            if (File(oldCacheDir).exists()) {
                Log2.info(TAG, "slru old cache exist, delete")
                val result = FileUtils.deleteDir(oldCacheDir)
                Log2.info(TAG, "slru old cache exist, delete complete, result:${result}")
            }
        }
    }

    private fun initCache() {
        GlobalScope.launch(DispatchersUtil.ioScopeDispatcher) {
            // Only initCache assigns config, so this always loads on the first run.
            if (config == null) {
                config = AppConfigV2.getObject<ShortVideoPlayConfig>(
                    AppConfigKey.SHORT_VIDEO_PLAY_CONFIG,
                    ShortVideoPlayConfig::class.java
                )
            }
            Log2.info(TAG, "slru diskLruCache: " + config?.diskLruCache)
            if (config?.diskLruCache != true) {
                // 没开启
                return@launch
            } else {
                TryCatchUtils.tryCatch({
                    val cacheDir = File(PreloadManager.getInstance().getVideoCacheDir())
                    if (!cacheDir.exists()) {
                        val result = cacheDir.mkdirs()
                        Log2.info(TAG, "slru cache dir not exist create result:$result")
                    }
                    // With the default of 100, the bytes are 100 * 1024 * 1024 = 104,857,600. The
                    // Long literals make the product a Long.
                    val maxCacheSize = config?.maxCacheSizeMB ?: 100
                    val maxCacheSizeBytes = maxCacheSize * 1024L * 1024L
                    diskCache = LruDiskCache.open(cacheDir, 1, 1, maxCacheSizeBytes)
                    // Logs the size the index tracks beside the bytes actually on disk, so the two
                    // can be compared.
                    val currentSize = diskCache?.size()
                    val realSize = FileUtils.getDirLength(cacheDir)
                    Log2.info(TAG, "slru initCache dir:$cacheDir currentSize:$currentSize realSize:$realSize maxCacheSizeMB:$maxCacheSize")
                    diskCache?.flush()
                    // Runs only after the open has succeeded, and in its own coroutine.
                    deleteOldCacheDir()
                }, {
                    it.printStackTrace()
                    Log2.info(TAG, "slru open lru cache exception:${it.cause}")
                })
            }
        }
    }

    fun updateCache(url: String) {
        if (config?.diskLruCache != true) {
            // 没开启
            return
        }
        else {
            GlobalScope.launch(DispatchersUtil.ioScopeDispatcher) {
                TryCatchUtils.tryCatch({
                    if (url.isNotEmpty()) {
                        // The key is the uppercase MD5 of the URL. cacheGet derives its key the
                        // same way, so both calls address the same entry.
                        val key = MD5Utils.getMD5String(url).uppercase()
                        Log2.info(TAG, "slru update current to cache key:${key} ${url}")
                        // If diskCache is null, edit yields null and commit is skipped. No data is
                        // written between the two calls.
                        val snapshot = diskCache?.edit(key)
                        snapshot?.commit()
                        val currentSize = diskCache?.size()
                        val realSize = FileUtils.getDirLength(PreloadManager.getInstance().getVideoCacheDir())
                        Log2.info(TAG, "slru current cache size:$currentSize realSize:$realSize")
                    }
                }, {
                    it.printStackTrace()
                    Log2.info(TAG, "slru cache exception:${it.cause}")
                })
            }

        }
    }

    fun cacheGet(url: String) {
        if (config?.diskLruCache != true) {
            // 没开启
            return
        } else {
            GlobalScope.launch(DispatchersUtil.ioScopeDispatcher) {
                TryCatchUtils.tryCatch({
                    if (url.isNotEmpty()) {
                        val key = MD5Utils.getMD5String(url).uppercase()
                        // The snapshot is used only for the log line; nothing is returned to the
                        // caller.
                        val snapshot = diskCache?.get(key)
                        Log2.info(TAG, "slru key:${key} hasSnapshot:${snapshot != null}")
                    }
                }, {
                    it.printStackTrace()
                    Log2.info(TAG, "slru cache error:${it.cause}")
                })
            }
        }
    }

    fun flushCache() {
        if (config?.diskLruCache != true) {
            // 没开启
            return
        } else {
            // The flush runs asynchronously, so the caller can't tell when it has finished.
            GlobalScope.launch(DispatchersUtil.ioScopeDispatcher) {
                TryCatchUtils.tryCatch({
                    Log2.info(TAG, "slru flush cache")
                    diskCache?.flush()
                }, {
                    it.printStackTrace()
                    Log2.info(TAG, "slru cache error :${it.cause}")
                })
            }
        }

    }

}
