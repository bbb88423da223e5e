/*
 * Runs downloads through a priority queue. enqueue wraps each Config in a Download and passes it
 * to the queue, which was built with the maxConcurrent limit. The queue then calls the handler
 * that init installs. That handler downloads only when the builder tag is a DataSource, and its
 * remove stops such a download. init also initializes the downloader, so the handler exists only
 * after init has run.
 */
package com.duowan.voice.shortvideo.download

import com.duowan.voice.shortvideo.Config
import com.duowan.voice.shortvideo.download.queue.IHandle
import com.duowan.voice.shortvideo.download.queue.OneShotNormalQueue
import com.yy.transvod.player.DataSource
import log.Logger

class DD :  IVideoDownloader{


    /**
     * The lambda reads maxConcurrent only once, when the queue is created, so later changes to it
     * do not reach an existing queue.
     */
    private val concurrency = ConcurrencyConfig()
    /**
     * The queue is created on the first access to normalQueue, from either init or enqueue.
     */
    private val normalQueueLazy = lazy {
        OneShotNormalQueue<Download>(
            concurrency.maxConcurrent,
            // higher priority ordinal is handled first
            { o1, o2 -> o2.config.builder.priority.ordinal.compareTo(o1.config.builder.priority.ordinal) })
    }
    private val normalQueue: OneShotNormalQueue<Download>
        get() = normalQueueLazy.value

    private val downloaderLazy = lazy {
        Downloader()
    }

    private val downloader: Downloader
        get() = downloaderLazy.value

    override fun init() {
        downloader.initDownloader()
        normalQueue.handler = object : IHandle<Download> {

            // Only DataSource tags are stopped, and any other tag is ignored.
            override fun remove(element: Download) {
                val tag = element.config.builder.tag
                if (tag is DataSource) {
                    downloader.stopDownload(tag)
                }
            }

            override suspend fun handle(element: Download) {
                // random id that ties together the log lines of one download
                val random = (0..1000).random()
                Logger.error(DownloaderTag.tag, "data source is :$element  $random")
                val tag = element.config.builder.tag
                // used stays false for tags that are not a DataSource, which skips the download
                // and leads to the error log below.
                var used = false
                if (tag is DataSource) {
                    // The result is only logged, and a failure is not rethrown, so handle returns
                    // normally in both cases.
                    val data = downloader.download(tag, element.config)
                    Logger.info(DownloaderTag.tag, "download isSuccess:${data.isSuccess} $random")
                    data.onFailure { throwable ->
                        Logger.errorWithThrowable(
                            DownloaderTag.tag,
                            "download failed",
                            throwable
                        )
                    }
                    used = true
                }
                if (!used) {
                    Logger.error(
                        DownloaderTag.tag,
                        "data source is null:${element} ${element.config.builder.tag} $random"
                    )
                }
            }

        }
    }

    override fun enqueue(config: Config) {
        // Each call enqueues a one-element list holding a new Download in IDLE state.
        normalQueue.enqueue(listOf(Download(config = config)))
    }

    override fun pause(config: Config) {
    }

    override fun pauseAll() {
        TODO("Not yet implemented")
    }

    class ConcurrencyConfig {

        var maxConcurrent = 2
    }

}
