/*
 * Records the URL being loaded with its start time in milliseconds, using ("", 0) when idle.
 * Unlike MediaDownloadLoader, stop clears the record but cancels the download only when
 * stopDownload is true.
 */
package com.duowan.voice.shortvideo.preload

import app.log2.Log2
import com.yy.transvod.downloader.MediaDownloader
import com.yy.transvod.player.DataSource
import java.util.concurrent.atomic.AtomicReference

class NoneStopLoader(val downloader: MediaDownloader?) : ILoader {
    private val current = AtomicReference(Pair("", 0L))

    override fun stop(url: String, stopDownload: Boolean) {
        current.getAndSet(Pair("", 0L))
        if (stopDownload) {
            Log2.info("PreloadManager", "NoneStopLoader stop:$url")
            downloader?.stopDownloadMedia(DataSource(url, 0))
        }
    }

    override fun current() = current.get()

    override fun startNext(url: String) {
        current.getAndSet(Pair(url, System.currentTimeMillis()))
    }
}
