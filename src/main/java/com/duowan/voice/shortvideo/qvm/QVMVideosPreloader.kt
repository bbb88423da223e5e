/*
 * Queues background videos that are not fully cached for step preloading and hands out URL
 * providers. preload gathers uncached urls from testVideoList and adds them to a
 * StepPreloadManager that this instance owns. configRefreshed repeats that step. urlProvider
 * returns a new QVMUrlProvider on each call, so its pick state starts fresh.
 */
package com.duowan.voice.shortvideo.qvm

import android.text.TextUtils
import logging.AppLog
import com.duowan.voice.shortvideo.IQVMVideo
import com.duowan.voice.shortvideo.IUrlProvider
import com.duowan.voice.shortvideo.preload.PreloadManager
import com.duowan.voice.shortvideo.preload.StepPreloadManager

class QVMVideosPreloader : IQVMVideo {

    private val tag = "QVMVideosPool"
    private val preloadQueue = StepPreloadManager()
    override fun preload(tags: String) {
        val readyPreloadUrls = collectUncachedUrls()
        AppLog.info(tag, "preload tag:$tags size:${readyPreloadUrls.size}")
        preloadQueue.addUrls(readyPreloadUrls.toSet())
    }

    // Urls that are not yet fully downloaded to the local cache
    fun collectUncachedUrls(): Set<String> {
        val urls = testVideoList()
        AppLog.info(tag, "preparePreload:${urls.size}")

        val readyPreloadUrls = mutableListOf<String>()
        val cacheProgressStore = PreloadManager.getInstance().getProgressStore()
        urls.forEach { url ->
            val localPath = PreloadManager.getInstance().getVideoCachePath(url)
            // Both a non-empty cache path and a stored progress of exactly 1f are required. A
            // partly downloaded video, such as one at 0.5f, is queued again.
            val hasCache = !TextUtils.isEmpty(localPath) && cacheProgressStore.getFloat(url, 0f) == 1f

            if (hasCache) {
                "already cached:$url"
                return@forEach
            } else {
                readyPreloadUrls.add(url)
            }
        }
        return readyPreloadUrls.toSet()
    }

    override fun configRefreshed() {
        preload("configRefreshed")
    }

    override fun urlProvider(): IUrlProvider? = QVMUrlProvider()

}
