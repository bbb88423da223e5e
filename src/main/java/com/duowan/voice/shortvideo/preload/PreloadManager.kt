/*
 * Schedules background preloading of short-video files through one MediaDownloader, one url at a
 * time. Urls wait in an insertion-ordered preparing map until a downloader progress or completion
 * callback, or a player cache report, shows they reached their target share; they then move to a
 * completed map. Each such move stops the current download and calls prepareNextDownload, which
 * starts the oldest queued url. The active loader sits in an AtomicReference and reports the
 * current url with a millisecond timestamp. downloadNow swaps in the non-stop loader, which
 * scheduling leaves alone until it has run over 40 seconds. Per-url percentages persist in a
 * key-value store that getPreloadInfos reads back, and registered VideoPlaybackCallback listeners
 * receive every event.
 */
package com.duowan.voice.shortvideo.preload

import android.content.Context
import android.text.TextUtils
import com.duowan.voice.shortvideo.PrepareVideoInfo
import com.duowan.voice.shortvideo.ShortVideoItem
import com.duowan.voice.shortvideo.VideoPlaybackCallback
import com.duowan.voice.shortvideo.download.DownloaderTag
import com.duowan.voice.shortvideo.play.PlayerManager
import com.duowan.voice.shortvideo.play.entity.ShortVideoPlayConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.KvStore
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.yy.transvod.downloader.MediaDownloader
import com.yy.transvod.downloader.MediaDownloaderOptions
import com.yy.transvod.downloader.OnDownloaderCompletionListener
import com.yy.transvod.downloader.OnDownloaderErrorListener
import com.yy.transvod.downloader.OnDownloaderProgressUpdateListener
import com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener
import com.yy.transvod.player.DataSource
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils
import app.log2.Log2
import storage.StorageDirs

class PreloadManager {
    companion object {
        private var TAG = "PreloadManager"

        @Volatile
        private var instance: PreloadManager? = null

        /**
         * Double-checked lazy singleton: the volatile field makes the instance built inside the
         * lock visible to threads that skip the lock.
         */
        fun getInstance(): PreloadManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = buildInstance()
                    }
                }
            }
            return instance!!
        }

        private fun buildInstance(): PreloadManager {
            Log2.info(tagName(), "buildInstance")
            return PreloadManager()
        }

        /**
         * Sorts in descending order of downloadedPercent, because second is compared with first;
         * for example 0.8 sorts before 0.2.
         */
        private fun compareByPercent(first: PrepareVideoInfo, second: PrepareVideoInfo): Int {
            return second.downloadedPercent.compareTo(first.downloadedPercent)
        }

        fun tagName(): String {
            return TAG
        }

        /**
         * 当前下载耗时超过 40 秒视为卡住
         */
        private fun isDownloadStuck(pair: Pair<String, Long>?): Boolean {
            // Duration is now minus the pair's timestamp. A null pair uses 0, so the duration is
            // huge and counts as stuck. Example: a download stamped 45000 ms ago gives 45000 >
            // 40000, which is true.
            val now = System.currentTimeMillis()
            val time = pair?.second ?: 0L
            val duration = now - time
            val isBusy = duration > 40000
            val msg = if (isBusy) "cost too long" else "busy"
            Log2.info(TAG, "current download is $msg, cost:${duration}")
            return isBusy
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so pickNextPreparingUrl returns the oldest queued
     * url; prepareNextDownload, downloadNow and removePreloadUrls lock on this map.
     */
    private var preparingQueue = LinkedHashMap<String, PrepareVideoInfo>()
    /**
     * Urls that reached their target; enqueueInfos and prepareNextDownload consult it so a
     * finished file is not fetched again.
     */
    private var completedQueue = ConcurrentHashMap<String, PrepareVideoInfo>()

    /**
     * Both loaders wrap the same downloader. The lazy is first read in init after downloader is
     * assigned, so it captures the real instance, not null.
     */
    private val normalLoader by lazy {
        MediaDownloadLoader(downloader)
    }

    private val noneStopLoader by lazy {
        NoneStopLoader(downloader)
    }

    /**
     * Holds whichever loader currently drives downloads; swaps use getAndSet, and every call to
     * current() reads through it.
     */
    private val loader = AtomicReference<ILoader>()

    private val videoDownloadListeners = CopyOnWriteArrayList<VideoPlaybackCallback>()

    /**
     * Prefers <external cache>/video_cache and falls back to StorageDirs when the external cache
     * dir is missing or its path is empty.
     */
    private val videoCacheDirPath: String by lazy {
        val app = BasicConfig.getAppContext()
        val loadDir = app?.externalCacheDir?.path ?: ""
        if (!loadDir.isNullOrEmpty()) {
            File(loadDir, "video_cache").absolutePath
        } else {
            StorageDirs.getDir(app, false, "video_cache").absolutePath
        }
    }

    /**
     * Stores the last known downloaded fraction per url as a float, keyed by the url.
     */
    private val progressCacheStore by lazy {
        MMKVFetcher.getProxy("video_cache", Context.MODE_PRIVATE)
    }

    /**
     * Read once at construction. It supplies preloadPercent and the Wi-Fi and non-Wi-Fi caps;
     * preloadEnable is only logged.
     */
    private var playConfig = AppConfigV2.getObject(
        AppConfigKey.SHORT_VIDEO_PLAY_CONFIG,
        ShortVideoPlayConfig::class.java
    )

    private var downloader: MediaDownloader? = null

    /**
     * Registration with Sly is what routes NetworkConnectEvent to onNetworkChange. The downloader
     * must exist before loader.set, because creating the lazy loaders reads it.
     */
    init {
        Sly.Companion.register(this)
        val isEnable = playConfig?.preloadEnable
        Log2.info(TAG, "init isEnable:${isEnable} cacheDir:${getVideoCacheDir()}")
        downloader = MediaDownloader(
            MediaDownloaderOptions(
                getVideoCacheDir(),
                BasicConfig.getAppContext(),
                null
            )
        )
        loader.set(createNormalLoader())
    }

    /**
     * The four listeners are built once and re-attached to the downloader before every start in
     * startDownloadMedia.
     */
    private val errorListener = OnDownloaderErrorListener { p0, p1, p2, p3 ->
        onDownloaderError(p0, p1, p2, p3)
    }

    private val progressListener = OnDownloaderProgressUpdateListener { p0, p1, progress, p3 ->
        onDownloaderProgressUpdate(p0, p1, progress, p3)
    }

    private val speedListener = OnDownloaderSpeedUpdateListener { p0, p1, p2, p3 ->
        onDownloaderSpeedUpdate(p0, p1, p2, p3)
    }

    private val completionListener = OnDownloaderCompletionListener { p0, p1 ->
        onDownloaderCompletion(p0, p1)
    }

    fun reset() {

    }

    /**
     * Forgets finished preloads whose file is no longer in the disk cache (the cache may have
     * evicted it), so they are downloaded again when asked for.
     */
    fun clearCaches() {
        // Collecting the matching keys into a list first means removal does not run while the key
        // view is being filtered.
        completedQueue.keys.filter { TextUtils.isEmpty(downloader?.checkVideoCachePath(it)) }
            .forEach { completedQueue.remove(it) }
    }

    /**
     * 获取已预下载视频的信息，按已下载进度从高到低排序
     */
    fun getPreloadInfos(urls: List<String>): List<PrepareVideoInfo> {
        val result = ArrayList<PrepareVideoInfo>()
        for (url in urls) {
            val info = completedQueue[url]
            if (info != null) {
                result.add(info)
            } else {
                // A url not tracked as complete but present on disk still gets an entry, using its
                // stored fraction or 0.2 when none is stored.
                val path = downloader?.checkVideoCachePath(url)
                if (!TextUtils.isEmpty(path)) {
                    val cache = getProgressCache().getFloat(url, 0.2f)
                    result.add(PrepareVideoInfo(url, downloadedPercent = cache))
                }
            }
        }
        // Shuffling before a stable sort leaves urls with equal percentages in random order.
        result.shuffle()
        result.sortWith { o1, o2 ->
            compareByPercent(o1, o2)
        }
        return result
    }

    /**
     * The tag only appears in logs. The lock is reentrant, so the recursive call below runs inside
     * the same synchronized block.
     */
    fun prepareNextDownload(tag: String) {
        synchronized(preparingQueue) {
            if (isNetworkEnable()) {
                var result: String? = null
                val currentUrlPair = loader.get()?.current()

                // While the non-stop loader serves a downloadNow request, scheduling waits; only a
                // download stuck over 40 s brings the normal loader back.
                if (loader.get() is NoneStopLoader) {
                    Log2.info(TAG, "prepareNextDownload NoneStopLoader")
                    if (isDownloadStuck(currentUrlPair)) {
                        loader.getAndSet(createNormalLoader())
                    } else {
                        return
                    }
                }

                // With urls still queued and a download running, nothing new starts unless that
                // download is stuck, in which case it is stopped first.
                if (preparingQueue.isNotEmpty() && !TextUtils.isEmpty(currentUrlPair?.first)) {
                    if (isDownloadStuck(currentUrlPair)) {
                        stopDownloadMedia(currentUrlPair?.first ?: "", false, false)
                    } else {
                        return
                    }
                }

                pickNextPreparingUrl()?.also { nextUrl ->
                    val downloadingUrl = currentUrlPair?.first
                    // The oldest queued url is already downloading, so it is only logged.
                    if (TextUtils.equals(downloadingUrl, nextUrl)) {
                        Log2.info(TAG, "downloading:${nextUrl}")
                    } else {
                        val info = preparingQueue[nextUrl]
                        val completeInfo = completedQueue[nextUrl]
                        // The url is in both maps, so the entry with the larger target wins.
                        // Example: queued 0.5 against completed 0.2 drops the completed entry, and
                        // the next pass downloads it. Each pass removes one entry, so the
                        // recursion ends.
                        if (completeInfo != null) {
                            if ((info?.targetPercent ?: 0f) > completeInfo.targetPercent) {
                                completedQueue.remove(nextUrl)
                            } else {
                                preparingQueue.remove(nextUrl)
                            }
                            prepareNextDownload(tag)
                        } else {
                            Log2.info(TAG, "prepareNextDownload tag:$tag nextUrl:$nextUrl")
                            startDownloadMedia(nextUrl)
                        }
                    }
                    result = nextUrl
                }
                if (result == null) {
                    Log2.info(TAG, "prepareNextDownload return empty list")
                }
            } else {
                Log2.info(TAG, "prepareNextDownload network failed")
            }
        }
    }

    /**
     * Queues the coming items of a swipe list, each to the configured preload share of the file.
     * Like [startPreload], the download itself waits while a video is playing.
     */
    fun prepareNextDownload(items: List<ShortVideoItem>) {
        // Uses 0.2 when no config is loaded; null or empty urls are dropped before queuing.
        val percent = playConfig?.preloadPercent ?: 0.2f
        startPreload(items.mapNotNull { it.videoUrl?.takeIf { url -> url.isNotEmpty() } }
            .map { PrepareVideoInfo(it, targetPercent = percent) })
    }

    /**
     * Tells listeners via onPrepared; stopDownloadMedia calls this for every non-empty url it
     * stops.
     */
    fun notifyDownloadStart(url: String) {
        synchronized(this@PreloadManager) {
            videoDownloadListeners.forEach {
                it.onPrepared(url)
            }
        }
    }

    /**
     * Infos are always queued. While the player reports a playing url nothing starts here; a later
     * callback or network event that calls prepareNextDownload picks the infos up.
     */
    fun startPreload(infos: List<PrepareVideoInfo>) {
        val isWifi = isWifi()
        Log2.info(TAG, "startPreload isWifi:$isWifi isPlaying:${getPlayingUrl()}")
        enqueueInfos(infos)
        val playingUrl = getPlayingUrl()
        if (!TextUtils.isEmpty(playingUrl)) {
            Log2.info(TAG, "startPreloads current playing: ${playingUrl}")
        } else {
            prepareNextDownload("startPreloads")
        }
    }

    /**
     * 添加下载监听
     */
    fun addVideoDownloadListener(l: VideoPlaybackCallback) {
        // Duplicates are ignored. The lock is the same monitor the notify methods take, so adding
        // never interleaves with a dispatch.
        synchronized(this@PreloadManager) {
            if (!videoDownloadListeners.contains(l)) {
                videoDownloadListeners.add(l)
            } else {
                Log2.info(
                    TAG,
                    "addVideoDownloadListener listener " + l + " is already added, ignored."
                )
            }
        }
    }

    /**
     * 移除下载监听
     */
    fun removeVideoDownloadListener(l: VideoPlaybackCallback) {
        synchronized(this@PreloadManager) {
            if (videoDownloadListeners.contains(l)) {
                videoDownloadListeners.remove(l)
            } else {
                Log2.info(
                    TAG,
                    "removeVideoDownloadListener listener " + l + " not in collection, ignored."
                )
            }
        }
    }

    /**
     * Passes isFinished true, so a running non-stop loader is replaced by the normal one, and asks
     * the loader to drop the url from its preparing state.
     */
    fun stopDownloadIfCurrent(url: String) {
        val current = loader.get()?.current()
        if (current != null && TextUtils.equals(current.first, url)) {
            stopDownloadMedia(url, true, true)
        }
    }

    fun downloadNow(info: PrepareVideoInfo) {
        // Queued first, so the url stays queued even when the network check below fails and
        // reports -3 to listeners.
        enqueueInfos(listOf(info))
        if (!isNetworkEnable()) {
            notifyDownloadFailed(info.url, -3, "network failed")
            Log2.info(TAG, "downloadNow network failed")
            return
        }
        val currentUrl = loader.get()?.current()?.first
        if (!TextUtils.isEmpty(currentUrl)) {
            // This stop runs on the old loader before the swap; startDownloadMedia then stops
            // again through the non-stop loader.
            stopDownloadMedia(currentUrl ?: "", false, false)
        }
        Log2.info(TAG, "downloadNow:${info.url}")
        synchronized(preparingQueue) {
            loader.getAndSet(createNoneStopLoader())
            startDownloadMedia(info.url)
        }
    }

    /**
     * 删除预下载列表中的VideoUri
     */
    fun removePreloadUrls(urls: List<String>) {
        // Only urls that were still queued get a stop call; dropping a url from the completed map
        // means a later request fetches it again.
        synchronized(preparingQueue) {
            urls.forEach {
                completedQueue.remove(it)
                if (preparingQueue.remove(it) != null) {
                    stopDownloadMedia(it, false, false)
                }
            }
        }
    }

    /**
     * Forwards raw byte counts to onBuffering, not a fraction.
     */
    fun notifyDownloadProgress(url: String, offset: Int, totalSize: Int) {
        synchronized(this@PreloadManager) {
            videoDownloadListeners.forEach {
                it?.onBuffering(url, offset, totalSize)
            }
        }
    }

    fun notifyProgressEnough(url: String, glitterProgress: Float, targetPercent: Float) {
        synchronized(this@PreloadManager) {
            videoDownloadListeners.forEach {
                it?.onScale(url, glitterProgress, targetPercent)
            }
        }
    }

    fun notifyDownloadFailed(url: String, extra: Int, msg: String) {
        synchronized(this@PreloadManager) {
            videoDownloadListeners.forEach {
                it.onError(url, extra, msg)
            }
        }
    }

    /**
     * The loader does the stopping. isFinished swaps a non-normal loader back to the normal one. A
     * null url becomes "" for the loader and triggers no onPrepared.
     */
    private fun stopDownloadMedia(url: String?, isFinished: Boolean, removeFormPrepare: Boolean) {
        val currentUrl = loader.get()?.current()?.first
        Log2.info(
            TAG,
            "stopDownloadMedia: ${loader.get() is MediaDownloadLoader} ${TextUtils.isEmpty(currentUrl)}"
        )
        loader.get()?.stop(url ?: "", removeFormPrepare)
        if (isFinished && loader.get() !is MediaDownloadLoader) {
            loader.getAndSet(createNormalLoader())
        }
        if (!TextUtils.isEmpty(url)) {
            notifyDownloadStart(url!!)
        }
    }

    fun startDownloadMedia(url: String?): Boolean {
        // The prefix check accepts both http and https. Any other url returns false without
        // touching the current download.
        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            Log2.debug(TAG, "startDownloadMedia with invalid url $url, ignored.")
            return false
        }

        synchronized(this@PreloadManager) {
            // Stopping the previous download here also fires onPrepared for that previous url
            // before the loader records the new one.
            stopDownloadMedia(loader.get()?.current()?.first, false, false)
            loader.get()?.startNext(url)

            val currentPlayer = getPlayingUrl()
            val isSame = if (TextUtils.equals(currentPlayer, url)) {
                "same $url"
            } else {
                "not same $url $currentPlayer"
            }
            Log2.info(TAG, "startDownloadMedia $isSame")

            downloader?.setOnDownloadErrorListener(errorListener)
            downloader?.setOnDownloadProgressListener(progressListener)
            downloader?.setOnDownloadSpeedListener(speedListener)
            downloader?.setOnDownloaderCompletionListener(completionListener)

            downloader?.startDownloadMedia(DataSource(url, 0))
        }
        return true
    }

    @MessageBinding
    fun onNetworkChange(event: NetworkConnectEvent) {
        val currentUrl = loader.get()?.current()?.first
        if (!event.isConnected && !TextUtils.isEmpty(currentUrl)) {
            stopDownloadMedia(currentUrl, false, false)
            notifyDownloadFailed(currentUrl ?: "", -3, "network failed")
        }
        if (event.isConnected) {
            prepareNextDownload("onNetworkChange")
        }
        Log2.info(TAG, "onNetworkChanged " + event.isConnected)
        Log2.info(TAG, "onNetworkChanged isNetworkEnable:${isNetworkEnable()} isWifi:${isWifi()}")
    }

    private fun onDownloaderProgressUpdate(
        downloader: MediaDownloader?,
        url: String,
        offset: Int,
        totalSize: Int
    ) {
        Log2.info(
            TAG,
            "onDownloaderProgressUpdate p1:$url offset:$offset totalSize:$totalSize"
        )
        // Example: offset 300 of totalSize 1000 gives 0.3. A totalSize of 0 yields NaN or Infinity
        // through float division, not an exception, and NaN never passes the >= check.
        val percent = offset.toFloat() / totalSize.toFloat()
        val info = preparingQueue[url]
        info?.apply {
            downloadedPercent = percent
            val configPercent = if (isWifi()) {
                playConfig?.preloadMaxPercentWifi ?: 1f
            } else {
                playConfig?.preloadMaxPercentNotWifi ?: 1f
            }
            // The effective target is the smaller of the info's target and the network's configured
            // cap, with 1 used when no config exists. Example: a target of 0.3 with a Wi-Fi cap of
            // 0.5 needs 0.3.
            val targetPercent = this.targetPercent.coerceAtMost(configPercent)
            if (percent >= targetPercent) {
                // The url moves to completed before scheduling, so prepareNextDownload cannot pick
                // it again. Listeners get the info's own target, not the capped one.
                completedQueue[url] = this
                preparingQueue.remove(url)
                stopDownloadMedia(url, true, true)
                Log2.info(TAG, "onDownloaderProgressUpdate $url progress enough, percent $percent")
                prepareNextDownload("progressEnough: $percent")
                notifyProgressEnough(url, percent, this.targetPercent)
            }
        }

        // Persisted for every reported url, queued or not; getPreloadInfos reads it as the
        // fallback percent.
        getProgressCache().putFloat(url, percent)

        notifyDownloadProgress(url, offset, totalSize)
    }

    /**
     * Listeners hear of the failure first. The url is then removed from the queue so it is not
     * retried automatically, and scheduling moves on.
     */
    private fun onDownloaderError(downloader: MediaDownloader?, url: String, what: Int, extra: Int) {
        Log2.info(TAG, "onDownloaderError url:$url what:$what extra:$extra")
        notifyDownloadFailed(url, what, "downloadError")
        stopDownloadMedia(url, true, false)
        preparingQueue.remove(url)
        prepareNextDownload("downloadError")
    }

    /**
     * Speed and cost time go to listeners' onProgress; nothing here affects scheduling.
     */
    private fun onDownloaderSpeedUpdate(
        downloader: MediaDownloader?,
        url: String,
        speed: Int,
        costTime: Int
    ) {
        Log2.debug(
            TAG,
            "onDownloaderSpeedUpdate url:$url speed:$speed costTime:$costTime"
        )
        synchronized(this@PreloadManager) {
            videoDownloadListeners.forEach {
                it?.onProgress(url, speed, costTime)
            }
        }
    }

    /**
     * A finished file is marked 1f and moved to completed only if it was queued;
     * notifyDownloadComplete runs either way.
     */
    private fun onDownloaderCompletion(downloader: MediaDownloader?, url: String) {
        Log2.info(TAG, "onDownloaderCompletion url:$url")
        preparingQueue.remove(url)?.apply {
            downloadedPercent = 1f
            completedQueue[url] = this
        }
        stopDownloadMedia(url, true, true)
        prepareNextDownload("downloadComplete")
        notifyDownloadComplete(url)
    }

    /**
     * Both factories return the shared lazy instance, so swapping loaders reuses the same objects
     * and whatever state they hold.
     */
    private fun createNormalLoader(): MediaDownloadLoader {
        return normalLoader
    }

    private fun createNoneStopLoader(): NoneStopLoader {
        return noneStopLoader
    }

    private fun isNetworkEnable(): Boolean {
        return NetworkUtils.isNetworkAvailable(BasicConfig.getAppContext())
    }

    private fun isWifi(): Boolean {
        return NetworkUtils.isWifiActive(BasicConfig.getAppContext())
    }

    fun getVideoCacheDir(): String {
        return videoCacheDirPath
    }

    private fun getPlayingUrl(): String? {
        return PlayerManager.getInstance().getFirstPlayingUrl()
    }

    fun getProgressCache(): KvStore {
        return progressCacheStore
    }

    /**
     * Another name for getProgressCache, returning the same store.
     */
    fun getProgressStore(): KvStore {
        return getProgressCache()
    }

    /**
     * 检查本地缓存路径
     */
    fun getVideoCachePath(url: String): String? {
        return downloader?.checkVideoCachePath(url)
    }

    /**
     * Returns the oldest queued key. runCatching covers the map emptying between the check and
     * first(). An empty first key is never removed, so the loop gives up after 10 tries and
     * returns null.
     */
    fun pickNextPreparingUrl(): String? {
        var tryCount = 10
        while (preparingQueue.isNotEmpty() && tryCount-- > 0) {
            val key = kotlin.runCatching { preparingQueue.keys.first() }.getOrNull()
            if (!key.isNullOrEmpty()) {
                return key
            }
        }
        return null
    }

    /**
     * The player has the whole file cached, so the url is recorded as complete at 1f even if it
     * was never queued.
     */
    fun onVideoCacheWriteToDiskCompleted(url: String) {
        if (!TextUtils.isEmpty(url)) {
            preparingQueue.remove(url)
            completedQueue[url] = PrepareVideoInfo(url, downloadedPercent = 1f)
            notifyDownloadComplete(url)
            prepareNextDownload("onPlayerCacheWriteToDiskCompleted")
        }
    }

    /**
     * A length of Long.MAX_VALUE or 0 means the size is unknown, so the update is ignored.
     */
    fun onPlayCacheUpdate(url: String, start: Long, write: Long, cacheLength: Long) {
        if (cacheLength == Long.MAX_VALUE || cacheLength == 0L) {
            return
        }

        // Example: start 200, write 500, cacheLength 1000 give percent 0.5 and plus 0.3. A plus of
        // 0 or less, or above 1, is discarded.
        val percent = write.toFloat() / cacheLength.toFloat()
        val plus = (write - start).toFloat() / cacheLength.toFloat()
        if (plus <= 0f || plus > 1f) {
            return
        }

        val info = preparingQueue[url]
        // A queued url finishes when its target is at most percent. An unqueued url counts as
        // finished when this update covered at least 0.3 of the file.
        val willFinish = info?.run {
            downloadedPercent = percent
            if (targetPercent <= percent) {
                completedQueue[url] = this
                preparingQueue.remove(url)
            }
            targetPercent <= percent
        } ?: (plus >= 0.3f)

        val currentDownload = loader.get()?.current()?.first
        // Only a download the loader is actually running for this url is stopped; the loader is
        // not asked to drop it from its preparing state.
        if (willFinish && TextUtils.equals(currentDownload, url)) {
            stopDownloadMedia(url, true, false)
            prepareNextDownload("onVideoPlayCacheUpdate")
        }

        Log2.info(TAG, "onPlayCacheUpdate remainCache:$plus $url")
    }

    fun enqueueInfos(infos: List<PrepareVideoInfo>) {
        // Invalid urls are only logged here; they are still queued, and startDownloadMedia rejects
        // them later.
        for (info in infos) {
            DownloaderTag.tag
            if (!info.url.startsWith("http")) {
                Log2.error(TAG, "invalid url:$info")
            }
        }

        for (info in infos) {
            val url = info.url
            val completeTask = completedQueue[url]
            if (completeTask != null) {
                // A partial completed entry (strictly between 0 and 1) with a target no higher
                // than the new one is re-queued with that new target and keeps its progress.
                // Example: completed at 0.2 with target 0.2, asked again for 0.5, is re-queued at
                // 0.2 aiming for 0.5.
                if (completeTask.downloadedPercent > 0f
                    && completeTask.downloadedPercent != 1f
                    && info.targetPercent >= completeTask.targetPercent
                ) {
                    completeTask.targetPercent = info.targetPercent
                    preparingQueue[url] = completeTask
                    completedQueue.remove(url)
                    Log2.info(TAG, "update target percent:${info.targetPercent} $url")
                } else {
                    // Otherwise the new info goes to the queue while the completed entry stays,
                    // and prepareNextDownload resolves the duplicate later. Re-putting a key in a
                    // LinkedHashMap keeps its original position.
                    preparingQueue[url] = info
                }
            } else {
                preparingQueue[url] = info
            }
        }
    }

    /**
     * Stores 1f for the url, so getPreloadInfos ranks it as fully loaded, then signals listeners
     * through onStart.
     */
    fun notifyDownloadComplete(url: String) {
        getProgressCache().putFloat(url, 1f)

        synchronized(this@PreloadManager) {
            videoDownloadListeners.forEach { it?.onStart(url) }
        }
    }

    /**
     * Stops the current download without swapping loaders and empties the queue; completed entries
     * are kept.
     */
    fun stopAllDownload() {
        val currentUrl = loader.get()?.current()?.first
        Log2.error(TAG, "stopAllDownload current $currentUrl")

        loader.get()?.also {
            it.current()?.also { playingUrl ->
                if (!playingUrl.first.isNullOrEmpty()) {
                    stopDownloadMedia(playingUrl.first.orEmpty(), false, false)
                }
            }
        }
        Log2.error(TAG, "stopAllDownload preparingQueue size:${preparingQueue.size}")
        preparingQueue.clear()
    }
}
