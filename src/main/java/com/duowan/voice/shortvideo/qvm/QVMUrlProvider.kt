/*
 * Picks the next background video URL from the configured list, preferring entries that the
 * preload manager reports as cached. nextCachedUrl reads the list from testVideoList and keeps the
 * preload infos whose url is in that list. It then retries up to ten times to get a url that
 * differs from currentUrl, using pickCachedUrl when cached entries exist and a random url
 * otherwise. currentUrl and firstPick persist across calls on one instance.
 */
package com.duowan.voice.shortvideo.qvm

import android.text.TextUtils
import logging.AppLog
import com.duowan.voice.shortvideo.IUrlProvider
import com.duowan.voice.shortvideo.PrepareVideoInfo
import com.duowan.voice.shortvideo.preload.PreloadManager
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class QVMUrlProvider : IUrlProvider {
    private val tag = "QVMUrlProvider"
    private var currentUrl: String? = ""
    private val urlCounters = HashMap<String, AtomicInteger>()
    private var firstPick = true

    override fun nextCachedUrl(): String? {
        val urls = testVideoList()
        // With zero or one url this returns null or that url and leaves currentUrl unchanged.
        if (urls.size <= 1) {
            return urls.firstOrNull()
        }

        "urls size:${urls.size}"
        val urlPrepareInfoList = PreloadManager.getInstance().getPreloadInfos(urls)
        val cacheList = mutableListOf<PrepareVideoInfo>()

        urlPrepareInfoList.forEach {
            if (urls.contains(it.url)) {
                cacheList.add(it)
            }
        }

        cacheList.forEach {
            "cached:$it"
        }

        var nextUrl = currentUrl

        // Up to 10 attempts to pick a url different from the current one
        var times = 10
        // If every attempt returns currentUrl, for example when the only cached entry is the
        // current one, the same url is returned again.
        while (nextUrl == currentUrl && times-- > 0) {
            nextUrl = if (cacheList.isEmpty()) {
                urls.random()
            } else {
                pickCachedUrl(cacheList)
            }
        }

        currentUrl = nextUrl
        // This is null when the url came from the uncached random branch, so the log then shows a
        // null percent.
        val currentCacheInfo = cacheList.find { TextUtils.equals(it.url, currentUrl) }
        AppLog.info(
            tag,
            "hasCache:${currentCacheInfo?.downloadedPercent} nextUrl:$currentUrl"
        )
        return currentUrl
    }

    // The first pick takes the first cached entry, later picks a random one
    fun pickCachedUrl(cacheList: MutableList<PrepareVideoInfo>): String? {
        // Callers pass only a non-empty list, since random() throws on an empty one.
        return if (firstPick) {
            firstPick = false
            cacheList.firstOrNull()?.url
        } else {
            cacheList.random().url
        }
    }

}
