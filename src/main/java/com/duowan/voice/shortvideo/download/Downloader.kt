/*
 * Preloads short-video media through a lazily built MediaDownloader and turns its callbacks into a
 * suspending result. download stores a Tmp entry keyed by URL in pendingDownloads, starts the task
 * and suspends. The error, progress and completion listeners look that entry up by URL, remove it
 * and resume the caller once, guarded by the entry's flag. initDownloader must run before
 * download, because the listeners are registered only there and nothing else in this class resumes
 * a waiting caller.
 */
package com.duowan.voice.shortvideo.download

import com.duowan.voice.shortvideo.Config
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.yy.transvod.downloader.MediaDownloader
import com.yy.transvod.downloader.MediaDownloaderOptions
import com.yy.transvod.player.DataSource
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.Log2
import storage.StorageDirs

class Downloader {

    private val cacheDir = "video_cache"

    /**
     * SupervisorJob keeps one failed resume launch from cancelling the scope for later ones.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    private val mediaDownloader by lazy {
        // A null external cache directory becomes an empty path, which selects the internal cache
        // branch below.
        val videoCacheDir = BasicConfig.getInstance().appContext.externalCacheDir?.path ?: ""
        val cacheDirPath: String = if (videoCacheDir.isNotEmpty()) {
            File(videoCacheDir + File.separator + cacheDir).absolutePath
        } else {
            // 如果SD卡不可用，则使用应用的内部缓存目录作为视频缓存目录
            StorageDirs.getCacheDir(BasicConfig.getInstance().appContext, false, cacheDir).absolutePath
        }
        MediaDownloader(MediaDownloaderOptions(cacheDirPath, BasicConfig.getInstance().appContext, null))
    }

    /**
     * Holds at most one waiting caller per URL, and each path that resumes an entry also removes
     * it from the map.
     */
    private val pendingDownloads = ConcurrentHashMap<String, Tmp>()

    fun initDownloader() {
        mediaDownloader.setOnDownloadErrorListener { downloader, url, errorCode, subCode ->
            Log2.debug(DownloaderTag.tag, "download on Error $errorCode, $subCode,$url")
            val pendingDownload = pendingDownloads.remove(url)
            // The flag lets only the first of error, progress or completion resume the caller,
            // because getAndSet returns true for every later one.
            if (pendingDownload != null && !pendingDownload.flag.getAndSet(true)) {
                scope.launch {
                    pendingDownload.cancel.resume(Result.failure(Exception("download on Error $errorCode, $subCode,$url")), null)
                }
            }
        }


        mediaDownloader.setOnDownloadProgressListener { downloader, url, cur, total ->
            Log2.debug(DownloaderTag.tag, "progress:$cur $total $url")
            // For example, cur 300 of total 1000 gives 0.3, which meets a preloadPercent of 0.3
            // and ends the preload early.
            val percent = cur * 1.0f / total
            val pendingDownload = pendingDownloads[url]
            if (pendingDownload != null) {
                if (pendingDownload.config.builder.preloadPercent <= percent) {
                    if (!pendingDownload.flag.getAndSet(true)) {
                        pendingDownloads.remove(url)
                        // Stopping here ends the transfer once enough is cached, so the caller
                        // gets success without waiting for completion.
                        mediaDownloader.stopDownloadMedia(pendingDownload.ds)
                        scope.launch {
                            pendingDownload.cancel.resume(Result.success("success download $percent $url"), null)
                        }
                    }
                }
            }
        }

        mediaDownloader.setOnDownloadSpeedListener { downloader, url, cur, total -> }

        mediaDownloader.setOnDownloaderCompletionListener { downloader, url ->
            Log2.debug(DownloaderTag.tag, "complete $url")
            val pendingDownload = pendingDownloads.remove(url)
            if (pendingDownload != null && !pendingDownload.flag.getAndSet(true)) {
                scope.launch {
                    pendingDownload.cancel.resume(Result.success("complete $url"), null)
                }
            }
        }
    }

    suspend fun download(ds: DataSource, config: Config): Result<String> {
        val pendingDownload = pendingDownloads[ds.url]
        mediaDownloader.checkVideoCachePath(ds.url)
        if (pendingDownload != null) {
            if (pendingDownload.percent.get() >= config.builder.preloadPercent) {
                return Result.success("preload complete")
            }
        }
        // This entry replaces any earlier entry for the same URL, which is resumed with a failure.
        return suspendCancellableCoroutine { cont ->
            val previous = pendingDownloads.put(ds.url, Tmp(
                config = config,
                ds = ds,
                cancel = cont,
                flag = AtomicBoolean(false),
                percent = AtomicInteger(0)
            ))
            // The replaced caller is failed so it does not stay suspended, and its flag stops a
            // listener from resuming it a second time.
            if (previous != null && !previous.flag.getAndSet(true)) {
                scope.launch {
                    previous.cancel.resume(Result.failure(Exception("download restarted ${ds.url}")), null)
                }
            }

            // 开始下载：先停止该url已有的任务，再重新开始
            mediaDownloader.stopDownloadMedia(ds)
            // The entry is stored before the task starts, so callbacks raised right away can
            // already find it by URL.
            mediaDownloader.startDownloadMedia(ds)
        }
    }

    /**
     * Stops the downloader task for this source directly and leaves pendingDownloads unchanged.
     */
    fun stopDownload(ds: DataSource){
        mediaDownloader.stopDownloadMedia(ds)
    }

    /**
     * One suspended download call: cancel is its continuation, and flag records whether it has
     * already been resumed.
     */
    data class Tmp(
        val config: Config,
        val ds: DataSource,
        val cancel: CancellableContinuation<Result<String>>,
        val flag: AtomicBoolean = AtomicBoolean(false),
        val percent: AtomicInteger = AtomicInteger(0)
    )

}
