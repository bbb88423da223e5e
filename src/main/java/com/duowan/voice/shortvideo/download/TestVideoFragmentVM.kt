/*
 * View model that starts a batch preload of three fixed video URLs and tracks pendingUrls, logging
 * once the list empties as each pending URL either starts or reaches half of its total. initialize
 * registers the preloader's listener; onCleared unregisters it and removes downloadListener from
 * the IShortVideo service, if one is found.
 */
package com.duowan.voice.shortvideo.download

import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.IUrlProvider
import com.duowan.voice.shortvideo.PrepareVideoInfo
import com.duowan.voice.shortvideo.VideoPlaybackCallback
import com.duowan.voice.shortvideo.preload.BatchNowPreloadManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseViewModelV1
import log.Logger
import org.json.JSONObject
import service.ServiceLocator

class TestVideoFragmentVM: AbsBaseViewModelV1() {
    private val videoConfig: JSONObject? by lazy {
        AppConfigV2.getJsonObject(AppConfigKey.QUICK_MATCH_BG_VIDEO_CONFIG)
    }

    var pendingUrls = ArrayList<String>()

    val preloader = BatchNowPreloadManager()
    val downloadListener = object : VideoPlaybackCallback() {
        private val threshold = 0.5F

        override fun onProgress(videoUrl: String, current: Int, total: Int) {
            super.onProgress(videoUrl, current, total)

            // Progress counts as done at half: 512 of 1024 gives 0.5 and removes the URL; with
            // total 0 the ratio is Infinity (removed) unless current is also 0, which gives NaN
            // and never passes.
            if (pendingUrls.contains(videoUrl) && current * 1f / total >= threshold) {
                pendingUrls.remove(videoUrl)
                if (pendingUrls.isEmpty()) {
                    Logger.info(getTag(), "pre cache finish")
                }
            }
        }

        override fun onStart(videoUrl: String) {
            super.onStart(videoUrl)
            // Starting alone is enough to drop a URL, whatever its progress.
            if (pendingUrls.contains(videoUrl)) {
                pendingUrls.remove(videoUrl)
                if (pendingUrls.isEmpty()) {
                    Logger.info(getTag(), "pre cache finish")
                }
            }
        }
    }

    /**
     * Null when the service or its pool is missing; resolved on first access.
     */
    private val urlProvider: IUrlProvider? by lazy {
        ServiceLocator.getService(IShortVideo::class.java)?.preloadQVMPool()?.urlProvider()
    }

    override fun onCleared() {
        super.onCleared()
        ServiceLocator.getService(IShortVideo::class.java)?.removeVideoDownloadListener(downloadListener)
        preloader.unregisterListener()
    }

    fun preloadDefaultUrls() {
        preloader.startPreloads(listOf(
            PrepareVideoInfo("http://media.example/videos/sample_1.mp4"),
            PrepareVideoInfo("http://media.example/videos/sample_2"),
            PrepareVideoInfo("http://media.example/videos/sample_3.mp4"),
        ))
    }

    override fun initialize() {
        preloader.registerListener()
    }
}
