/*
 * Preloads a set of videos in stages: every tracked video is asked to reach the current step's
 * fraction. Only when all of them have got there does the target move to the next step. The
 * listener feeds progress into infoMap and calls prepareNextStep, and the final step of 1.0 is
 * entered only while Wi-Fi is active.
 */
package com.duowan.voice.shortvideo.preload

import app.log2.Log2
import com.duowan.voice.shortvideo.PrepareVideoInfo
import com.duowan.voice.shortvideo.VideoPlaybackCallback
import com.dorvarex.velsanor.framework.util.BasicConfig
import tv.athena.util.NetworkUtils
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicReference

/**
 * Steps are matched by exact float equality in prepareNextStep, so currentPercent must hold one of
 * these values.
 */
class StepPreloadManager(private val steps: List<Float> = listOf(0.2f, 0.4f, 1.0f)) {
    private val tag = "StepPreloadManager"
    private val pendingUrls = TreeSet<String>()
    private val currentPercent = AtomicReference(steps.first())
    private val infoMap = HashMap<String, PrepareVideoInfo>()
    private val listener = object : VideoPlaybackCallback() {
        override fun onBuffering(videoUrl: String, downloadSize: Int, totalSize: Int) {
            super.onBuffering(videoUrl, downloadSize, totalSize)
            infoMap[videoUrl]?.apply {
                // Example: 300 of 1000 bytes gives 0.3, which meets a 0.2 target and triggers a
                // re-check of all videos.
                val percent = downloadSize * 1.0f / totalSize
                this.downloadedPercent = percent
                if (percent >= targetPercent) {
                    prepareNextStep()
                }
            }
        }

        override fun onStart(videoUrl: String) {
            super.onStart(videoUrl)
            val info = infoMap[videoUrl] ?: return
            // Start is treated as fully loaded, so this video no longer holds back any step.
            info.downloadedPercent = 1.0f
            Log2.debug(tag, "complete $videoUrl 1.0")
            prepareNextStep()
        }

        override fun onError(videoUrl: String, code: Int, reason: String) {
            super.onError(videoUrl, code, reason)
            // Dropping a failed video stops it blocking the all-reached check; unknown URLs leave
            // the step untouched.
            if (infoMap.remove(videoUrl) != null) {
                prepareNextStep()
            }
        }
    }

    fun addUrls(urls: Set<String>) {
        synchronized(this) {
            pendingUrls.addAll(urls)
            registerListener()
            steps.filter { it > 0 }.forEach {
                when {
                    it < 1 -> {
                    }
                    it == 1f -> {
                    }
                    it > 1 -> {
                    }
                }
            }
            // New URLs begin at whatever step is current, and re-adding a URL replaces its entry
            // with a fresh PrepareVideoInfo.
            for (url in urls) {
                val info = PrepareVideoInfo(url, currentPercent.get())
                infoMap[url] = info
            }
            applyPercent(currentPercent.get())
        }

    }

    fun applyPercent(percent: Float) {
        infoMap.values.forEach { it.targetPercent = percent }
        // Restarts preload for every tracked video, not just new ones, each with the same target.
        PreloadManager.getInstance().startPreload(infoMap.values.toSet().toList())
    }

    // Moves to the next step once every tracked video has reached the current percent.
    private fun prepareNextStep() {
        synchronized(this) {
            // An empty map passes, and a video with no progress yet blocks the step. Example: at
            // 0.2 with videos at 0.3 and 0.25, the target moves to 0.4.
            if (infoMap.keys.all {
                    val info = infoMap[it] ?: return@all true
                    info.downloadedPercent != 0f && info.downloadedPercent >= currentPercent.get()
                }) {
                // A value not in steps gives nextIndex 0, which is rejected, and at the last step
                // nextIndex equals steps.size. If Wi-Fi is off at 0.4, the target stays there
                // until a later callback re-checks.
                val nextIndex = steps.indexOf(currentPercent.get()) + 1
                if (nextIndex > 0 && nextIndex < steps.size && (steps[nextIndex] != 1f || (steps[nextIndex] == 1f && isNetworkAvailable()))) {
                    currentPercent.getAndSet(steps[nextIndex])
                    Log2.info(tag, "prepareNextStep,toNext:${currentPercent.get()}")
                    applyPercent(currentPercent.get())
                }
            }

        }


    }

    fun isNetworkAvailable() =
        NetworkUtils.isWifiActive(BasicConfig.getInstance().appContext)

    fun registerListener() {
        PreloadManager.getInstance().addVideoDownloadListener(listener)
    }
}
