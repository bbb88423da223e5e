/*
 * Records the URL being loaded with its start time in milliseconds, using ("", 0) when idle. stop
 * clears that record and asks the downloader, when present, to stop the URL whatever stopDownload
 * says.
 */
package com.duowan.voice.shortvideo.preload

import com.yy.transvod.downloader.MediaDownloader
import com.yy.transvod.player.DataSource
import java.util.concurrent.atomic.AtomicReference

class MediaDownloadLoader(val downloader: MediaDownloader?) : ILoader {
    private val current = AtomicReference(Pair<String, Long>("", 0))


    override fun stop(url: String, stopDownload: Boolean) {
        current.getAndSet(Pair("", 0))
        downloader?.stopDownloadMedia(DataSource(url, 0))
    }

    override fun current() = current.get()

    override fun startNext(url: String) {
        current.getAndSet(Pair(url, System.currentTimeMillis()))
    }


}
