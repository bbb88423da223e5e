/*
 * Preloads a batch of videos one after another through the shared PreloadManager. startPreloads
 * resets the queue and starts the first video. Each start, error or progress-enough callback for a
 * tracked URL then starts the next one. Callbacks only arrive after registerListener, so without
 * it the chain stops after the first video.
 */
package com.duowan.voice.shortvideo.preload

import app.log2.Log2
import com.duowan.voice.shortvideo.PrepareVideoInfo
import com.duowan.voice.shortvideo.VideoPlaybackCallback
import java.util.LinkedList

class BatchNowPreloadManager {
    private val tag = "BatchNowPreloadManager"

    //每个队列能够开始的前提条件是:上一个下载完成了或者下载了一定的进度
    private val dataQueue = LinkedList<PrepareVideoInfo>()

    //当前正在预加载的视频
    private var currentInfo: PrepareVideoInfo? = null

    private val listener = object : VideoPlaybackCallback() {
        override fun onBuffering(videoUrl: String, downloadSize: Int, totalSize: Int) {
            super.onBuffering(videoUrl, downloadSize, totalSize)
        }

        override fun onStart(videoUrl: String) {
            super.onStart(videoUrl)
            Log2.info(tag, "onDownloadComplete() called with: videoUrl = $videoUrl")
            // Callbacks for URLs outside this batch, such as a previous batch, must not advance
            // the queue.
            if (!isInDataQueue(videoUrl)) return
            preloadNext()
        }

        override fun onError(videoUrl: String, code: Int, reason: String) {
            super.onError(videoUrl, code, reason)
            Log2.info(tag, "onDownloadError() called with: videoUrl = $videoUrl, code = $code, reason = $reason")
            if (!isInDataQueue(videoUrl)) return
            preloadNext()
        }

        override fun onScale(videoUrl: String, downloadPercent: Float, targetPercent: Float) {
            super.onScale(videoUrl, downloadPercent, targetPercent)
            Log2.info(tag, "onPreloadProgressEnough() called with: videoUrl = $videoUrl, downloadPercent = $downloadPercent targetPercent = $targetPercent")
            if (!isInDataQueue(videoUrl)) return
            preloadNext()
        }
    }


    /**
     * Matches by building a PrepareVideoInfo from the URL alone, so this relies on
     * PrepareVideoInfo equality. The running video counts as tracked even though it has left the
     * queue.
     */
    private fun isInDataQueue(videoUrl: String): Boolean {
        val info = PrepareVideoInfo(videoUrl)
        if(currentInfo != info && !dataQueue.contains(info)) {
            Log2.info(tag, "$videoUrl is not in data queue, ignored.")
            return false
        }
        return true
    }


    //放入缓存队列中
    fun startPreloads(info: List<PrepareVideoInfo>) {
        Log2.info(tag, "startPreloads() called with: info size ${info.size}")

        // Clearing first drops any earlier batch, so late callbacks for its URLs are ignored.
        // Example: [a, b, c] starts a and leaves [b, c].
        dataQueue.clear()
        currentInfo = null
        dataQueue.addAll(info)

        // An empty list starts nothing and leaves currentInfo null.
        val nowDataInfo = dataQueue.pollFirst() ?: return
        currentInfo = nowDataInfo
        PreloadManager.getInstance().downloadNow(nowDataInfo)
    }

    //取出队列中的下一个进行预加载
    private fun preloadNext() {
        // currentInfo keeps the last video, so further callbacks for it end here once the queue is
        // drained.
        if (dataQueue.isEmpty()) {
            Log2.info(tag, "preloadNext() called, dataQueue is empty, stop preload.")
            return
        }
        Log2.info(tag, "preloadNext current video count: ${dataQueue.size}")

        val nowDataInfo = dataQueue.pop()
        currentInfo = nowDataInfo
        PreloadManager.getInstance().downloadNow(nowDataInfo)
    }

    fun registerListener() {
        PreloadManager.getInstance().addVideoDownloadListener(listener)
    }

    fun unregisterListener() {
        PreloadManager.getInstance().removeVideoDownloadListener(listener)
    }

}
