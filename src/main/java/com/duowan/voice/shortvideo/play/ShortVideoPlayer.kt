/*
 * Wraps a VodPlayer behind the IVideoPlayer interface and acts as its own LifecycleOwner.
 * Construction builds the player with fixed options, registers every callback object and moves the
 * lifecycle to CREATED. start, pause, stop and release run as jobs on one single-thread
 * dispatcher, so they execute in the order they were called, while resume, seekTo and the setters
 * act at once on the caller's thread. Player callbacks update the playing, paused, position and
 * duration fields, forward to the registered VideoPlayerListener, and emit state codes into
 * per-player shared flows. Cache and preload managers are told about the playing URL at start,
 * pause, stop and release, and pause and stop also send a stats event.
 */
package com.duowan.voice.shortvideo.play

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import log.Logger
import com.duowan.voice.shortvideo.IVideoPlayer
import com.duowan.voice.shortvideo.cache.CacheManager
import com.duowan.voice.shortvideo.preload.PreloadManager
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.transvod.player.DataSource
import com.yy.transvod.player.OnPlayerCachePositionUpdateListener
import com.yy.transvod.player.OnPlayerErrorListener
import com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener
import com.yy.transvod.player.OnPlayerInfoListener
import com.yy.transvod.player.OnPlayerLoadingUpdateListener
import com.yy.transvod.player.OnPlayerPlayCompletionListener
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener
import com.yy.transvod.player.OnPlayerStateUpdateListener
import com.yy.transvod.player.OnPlayerVideoPlayStatChangedListener
import com.yy.transvod.player.PlayerOptions
import com.yy.transvod.player.VodPlayer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import service.ServiceLocator
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ShortVideoPlayer(
    private val usingSurfaceView: Boolean? = true
) : IVideoPlayer,
    LifecycleOwner {

    /**
     * Id of the current video, set by setDataSource; 0 means none, and the stats events in pause
     * and stop are sent only while it is above 0.
     */
    private var videoId: Long = 0
    var player: VodPlayer? = null
    private var paused: Boolean = false
    private var playerListener: IVideoPlayer.VideoPlayerListener? = null
    private var playing = false
    /**
     * One-shot flag for onNearlyPlayComplete; start clears it, and notifyPlayPosition sets it the
     * first time the end is within 500 ms.
     */
    private var nearlyCompleteNotified = false
    private val tag = "ShortVideoPlayer"
    private val progressTag = "Player_Progress_Info"
    private var started = false
    /**
     * Both start at Long.MAX_VALUE and are reset to 0 on a new source or detach; duration is then
     * filled by info type 3 and currentPosition by position updates.
     */
    private var duration: Long = Long.MAX_VALUE
    private var currentPosition: Long = Long.MAX_VALUE
    /**
     * State flows keyed by playerUID; getPlayerStateFlow creates them, and notifyPlayerState emits
     * only to keys already present.
     */
    private var playerStateFlowMap = HashMap<Int, MutableSharedFlow<Int>>()
    private var hasPlayCompletionOneLoop = false
    /**
     * One thread with an unbounded queue, so queued start, pause, stop and release jobs never
     * overlap and run in submission order.
     */
    private val executor = ThreadPoolExecutor(
        1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(),
        DispatchersUtil.NamedThreadFactory("ShortVideoPlayer")
    ).asCoroutineDispatcher()
    override fun getLifecycle(): Lifecycle = lifecycleRegistry
    private val lifecycleRegistry =
        LifecycleRegistry(this)

    override fun attachPlayer(parent: ViewGroup, width: Int, height: Int) {
        Logger.info(tag, "attachPlayer parent:$parent width:$width height:$height ${player?.playerUID}")
        attachPlayer(parent, ViewGroup.LayoutParams(width, height))
    }

    override fun attachPlayer(parent: ViewGroup, lp: ViewGroup.LayoutParams?) {
        Logger.info(tag, "attachPlayer parent:$parent lp:$lp  ${player?.playerUID}")
        // View changes must happen on the main thread, so off-main callers post the same work; the
        // view is added at index childCount, which puts it on top of the existing children, and a
        // null lp becomes MATCH_PARENT on both sides.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            player?.playerView?.let { playerView ->
                val layoutParams = lp ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                parent.addView(playerView as View?, parent.childCount, layoutParams)
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                player?.playerView?.let { playerView ->
                    val layoutParams = lp ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    parent.addView(playerView as View?, parent.childCount, layoutParams)
                }
            }
        }
    }

    /**
     * Positions are zeroed at once, but removing the view may be posted to the main thread; it is
     * skipped when the view has no parent.
     */
    override fun detachPlayer() {
        currentPosition = 0
        duration = 0
        Logger.info(tag, "detachPlayer ${player?.playerUID}")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            player?.playerView?.let { playerView ->
                val v = playerView as View?
                v?.parent?.let { vg ->
                    (vg as ViewGroup).removeView(v)
                }
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                player?.playerView?.let { playerView ->
                    val v = playerView as View?
                    v?.parent?.let { vg ->
                        (vg as ViewGroup).removeView(v)
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when no player exists, for example after release has finished.
     */
    override fun getPlayerId(): Int {
        return player?.playerUID ?: 0
    }

    /**
     * The cast is unchecked, so a wrong PLAYERVIEW type fails only where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <PLAYERVIEW> getPlayerView(): PLAYERVIEW? {
        return player?.playerView as PLAYERVIEW?
    }

    override fun getVideoHeight(): Int {
        return player?.videoHeight ?: 0
    }

    override fun getVideoWidth(): Int {
        return player?.videoWidth ?: 0
    }

    override fun isPause(): Boolean {
        return paused
    }

    override fun isPlaying(): Boolean {
        return playing
    }

    override fun isStart(): Boolean {
        return started
    }

    override fun pause() {
        // Nothing is queued when the player is gone; the job itself still reads player again,
        // since a queued release may have cleared it in the meantime.
        if (player == null) {
            return
        }
        GlobalScope.launch(executor) {
            Logger.info(tag, "pause ${player?.playerUID}")
            // The last event argument is "2" here and "1" in stop; hasPlayCompletionOneLoop
            // selects "1" or "2" for the fourth argument.
            player?.pause()
            if (videoId > 0) {
                Logger.info(
                    tag,
                    "pause ${player?.playerUID} currentPosition:${player?.currentPosition} duration:${player?.duration} hasPlayCompletionOneLoop:$hasPlayCompletionOneLoop videoId:$videoId"
                )
                (
                        ServiceLocator.getService(IWellato::class.java)
                            ?.sendEvent(
                                "58507", "0001",
                                "${player?.duration}", if (hasPlayCompletionOneLoop) "1" else "2", "${player?.playerUID ?: ""}", "$videoId", "2"
                            )
                        )
            }
            reportPlayerUid(player?.playerUID ?: -1)
            // The cache entry for the playing URL is updated and then flushed, in that order.
            CacheManager.getInstance().updateCache(player?.playingUrl ?: "")
            CacheManager.getInstance().flushCache()
        }
    }

    override fun release() {
        Logger.info(tag, "release ${player?.playerUID}")
        // DESTROYED is set before anything else, which cancels lifecycleScope so no pending state
        // emissions run after release.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        detachPlayer()
        GlobalScope.launch(executor) {
            reportPlayerUid(player?.playerUID ?: -1)
            playerListener = null
            // The URL is read before stop and release because player is set to null in this same
            // job.
            val playingUrl = player?.playingUrl ?: ""
            player?.stop()
            player?.release()
            setStart(false)
            player = null
            CacheManager.getInstance().updateCache(playingUrl)
            PreloadManager.getInstance().clearCaches()
            // Closing the dispatcher ends the instance's job queue, after the player has already
            // been released.
            executor.close()
        }
    }

    /**
     * Runs directly rather than on the executor, so it can take effect before an earlier start,
     * pause or stop job that is still queued.
     */
    override fun resume() {
        Logger.info(tag, "resume ${player?.playerUID}")
        player?.resume()
    }

    override fun seekTo(time: Long) {
        Logger.info(tag, "seekTo time:$time ${player?.playerUID}")
        player?.seekTo(time)
    }

    /**
     * The videoId stored here is the one pause and stop later report; a null proto falls back to
     * 0.
     */
    override fun setDataSource(url: String, videoId: Long, proto: Int?) {
        Logger.info(tag, "setDataSource url:$url ${player?.playerUID} videoId$videoId")
        this.videoId = videoId
        currentPosition = 0
        duration = 0
        player?.setDataSource(DataSource(url, proto ?: 0))
    }

    override fun setDisplayMode(displayMode: Int) {
        Logger.info(tag, "setDisplayMode displayMode:$displayMode ${player?.playerUID}")
        player?.setDisplayMode(displayMode)
    }

    override fun setLoopTimes(times: Int) {
        Logger.info(tag, "setLoopTimes times:$times ${player?.playerUID}")
        player?.setNumberOfLoops(times)
    }

    override fun setPlayerListener(l: IVideoPlayer.VideoPlayerListener?) {
        Logger.info(tag, "setPlayListener $l")
        playerListener = l
    }

    /**
     * Unlike setDataSource, this leaves videoId untouched, so stats keep the previous id.
     */
    override fun setVideoUrl(url: String?) {
        currentPosition = 0
        duration = 0
        Logger.info(tag, "setVideoUrl url:$url ${player?.playerUID}")
        player?.setDataSource(DataSource(url, 0))
    }

    override fun setVolume(volume: Int) {
        Logger.info(tag, "$player setVolume:$volume")
        player?.setVolume(volume)
    }

    override fun start() {
        GlobalScope.launch(executor) {
            Logger.info(tag, "start ${player?.playerUID}")
            player?.start()
            setStart(true)
            // The URL is recorded only for a positive playerUID; reportPlayerUid removes it again
            // on pause, stop and release.
            if ((player?.playerUID ?: 0) > 0) {
                PlayerManager.getInstance().recordPlayingUrl(player?.playerUID ?: -1, player?.playingUrl ?: "")
            }
            // Both flags are cleared per start, so the nearly-complete callback and the loop flag
            // apply to each new playback.
            nearlyCompleteNotified = false
            hasPlayCompletionOneLoop = false
            CacheManager.getInstance().cacheGet(player?.playingUrl ?: "")
            PreloadManager.getInstance().stopDownloadIfCurrent(player?.playingUrl ?: "")
        }
    }

    override fun stop() {
        if (player == null) {
            return
        }
        Logger.info(
            tag,
            "stop ${player?.playerUID} currentPosition${player?.currentPosition} duration${player?.duration} hasPlayCompletionOneLoop$hasPlayCompletionOneLoop videoId$videoId"
        )
        // The id is captured now so the queued job reports the video that was current when stop
        // was called, even if setDataSource changes videoId before the job runs.
        val stopVideoId = videoId
        GlobalScope.launch(executor) {
            if (stopVideoId > 0) {
                (
                        ServiceLocator.getService(IWellato::class.java)
                            ?.sendEvent(
                                "58507", "0001",
                                "${player?.duration}", if (hasPlayCompletionOneLoop) "1" else "2", "${player?.playerUID ?: ""}", "$stopVideoId", "1"
                            )
                        )
                // Only clears videoId if no new source arrived meanwhile, so a newer video's id is
                // not wiped.
                if (videoId == stopVideoId) {
                    videoId = 0
                }
            }
            player?.stop()
            setStart(false)
            reportPlayerUid(player?.playerUID ?: -1)
            CacheManager.getInstance().updateCache(player?.playingUrl ?: "")
        }
    }

    /**
     * 播放器播放完成回调
     */
    private val completionListener = object : OnPlayerPlayCompletionListener {
        override fun onPlayerPlayCompletion(p0: VodPlayer?) {
            Logger.info(tag, "onPlayerPlayCompletion ${p0?.playerUID}")
        }

        override fun onPlayerPlayCompletionOneLoop(p0: VodPlayer?) {
            Logger.info(tag, "onPlayerPlayCompletionOneLoop ${p0?.playerUID}")
            // This flag drives the fourth argument of the stats events in pause and stop.
            hasPlayCompletionOneLoop = true
            playerListener?.onPlayerPlayCompletionOneLoop(p0?.playerUID)
        }
    }

    private val cachePositionListener = object : OnPlayerCachePositionUpdateListener {
        override fun onPlayerCachePositionUpdate(p0: VodPlayer?, cachePosition: Long) {
            Logger.info(tag, "onPlayerCachePositionUpdate position:$cachePosition")
            // Passes the last known position and duration from this class, not values read from
            // p0.
            PreloadManager.getInstance().onPlayCacheUpdate(p0?.playingUrl ?: "", currentPosition, cachePosition, duration)
        }

        override fun onPlayerCacheWriteToDiskCompleted(p0: VodPlayer?, p1: String?) {
            Logger.info(tag, "onPlayerCacheWriteToDiskCompleted path:$p1")
            PreloadManager.getInstance().onVideoCacheWriteToDiskCompleted(p0?.playingUrl ?: "")
        }
    }

    // 普通信息回调，如下载速率信息，总文件大小，时长信息等
    private val infoListener = object : OnPlayerInfoListener {
        override fun onPlayerInfo(p0: VodPlayer?, type: Int, value: Long) {
            // Only type 3 changes state; types 0 and 2 are logged, and any other type is ignored.
            when (type) {
                0 -> {//当前下载速度
                    Logger.info(tag, "onPlayerInfo downloadSpeed:$value")
                }
                2 -> {//媒体文件大小
                    Logger.info(tag, "onPlayerInfo totalSize:$value")
                }
                3 -> {//媒体文件时长
                    Logger.info(tag, "onPlayerInfo duration:$value")
                    duration = value
                }
            }

        }

        override fun onPlayerVideoQualityChange(p0: String?) {
            //清晰度变化
        }

        override fun onPlayerVideoSizeUpdate(p0: VodPlayer?, width: Int, height: Int) {
            Logger.info(tag, "onPlayerVideoSizeUpdate width:$width height:$height")
        }
    }

    /**
     * 下载进度
     */
    private val loadingListener = OnPlayerLoadingUpdateListener { p0, progress ->
        Logger.debug(progressTag, "onLoadingUpdate ${p0?.playerUID} progress:$progress")
        playerListener?.onLoadingUpdate(p0?.playerUID, progress)
    }

    /**
     * 首帧回调
     */
    private val firstFrameListener = OnPlayerFirstVideoFrameShowListener { p0, width, height, time ->
        Logger.debug(tag, "onPlayerFirstVideoFrameShow ${p0?.playerUID} width:$width height:$height time:$time")
        playerListener?.onPlayerFirstVideoFrameShow(p0?.playerUID, p0?.duration, width, height, time)
    }

    /**
     * 播放异常
     */
    private val errorListener = OnPlayerErrorListener { p0, p1, errorCode, p3 ->
        val playerUid = p0?.playerUID ?: 0
        Logger.info(tag, "onPlayerError $playerUid p1:$p1 errorCode:$errorCode p3:$p3")
        playerListener?.onPlayerError(playerUid, p1, errorCode, p3)
        // Errors are also pushed into the state flow as 7, a value the state listener treats as
        // neither playing nor paused.
        notifyPlayerState(playerUid, 7)
    }

    /**
     * 播放器状态变化
     */
    private val stateListener = OnPlayerStateUpdateListener { p0, state, desc ->
        val playerUid = p0?.playerUID ?: 0
        Logger.info(tag, "onPlayerStateUpdate $playerUid state:$state desc:$desc")
        notifyPlayerState(playerUid, state)
        // States 3 and 4 mark playing, 5 marks paused, and 0 to 2, 6 and 7 clear both; any other
        // value leaves the flags as they were.
        when (state) {
            0 -> {
                setPlaying(false)
                setPause(false)
            }
            1 -> {
                setPlaying(false)
                setPause(false)
            }
            2 -> {
                setPlaying(false)
                setPause(false)
            }
            3 -> {
                setPlaying(true)
                setPause(false)
            }
            4 -> {
                setPlaying(true)
                setPause(false)
            }
            5 -> {
                setPlaying(false)
                setPause(true)
            }
            6 -> {
                setPlaying(false)
                setPause(false)
            }
            7 -> {
                setPlaying(false)
                setPause(false)
            }
        }
        // The listener is called after the flags are updated, so it sees the new isPlaying and
        // isPause values.
        playerListener?.onPlayerStateUpdate(p0?.playerUID, state, desc)
    }

    private val statChangedListener = OnPlayerVideoPlayStatChangedListener { blocking ->
        Logger.info(tag, "onPlayerVideoPlayPaused $blocking")
    }

    // 播放进度监听
    private val playPositionListener = OnPlayerPlayPositionUpdateListener { p0, position ->
        Logger.debug(progressTag, "onPlayerPlayPositionUpdate position:$position")
        // Stored so the cache-position callback can pass it to PreloadManager.
        currentPosition = position
        notifyPlayPosition(p0, position)
    }

    /**
     * Must stay below all the listener properties, since initializers run in textual order and
     * setListeners would otherwise register uninitialized values.
     */
    init {
        initPlayer()
    }

    private fun setListeners() {
        Logger.info(tag, "setListener $completionListener")
        player?.setOnPlayerPlayCompletionListener(completionListener)
        player?.setOnPlayerLoadingUpdateListener(loadingListener)
        player?.setOnPlayerFirstVideoFrameShowListener(firstFrameListener)
        player?.setOnPlayerErrorListener(errorListener)
        player?.setOnPlayerStateUpdateListener(stateListener)
        player?.setOnPlayerPlayPositionUpdateListener(playPositionListener)
        player?.setOnPlayerVideoPlayStatChangedListener(statChangedListener)
        player?.setOnPlayerCachePositionUpdateListener(cachePositionListener)
        player?.setOnPlayerInfoListener(infoListener)
    }

    /**
     * MutableSharedFlow() has no replay or buffer, so emit suspends until every subscriber has
     * taken the value, and with no subscriber the value is dropped; launching in lifecycleScope
     * keeps the callback thread free and stops after DESTROYED.
     */
    private fun notifyPlayerState(playerUid: Int, state: Int) {
        if (playerStateFlowMap.containsKey(playerUid)) {
            lifecycleScope.launch {
                playerStateFlowMap[playerUid]?.emit(state)
            }
        }
    }

    override fun setPause(pause: Boolean) {
        paused = pause
    }

    override fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    override fun setStart(start: Boolean) {
        started = start
    }

    /**
     * The key is the current playerUID, or 0 when there is no player; repeated calls for the same
     * key return the same flow.
     */
    fun getPlayerStateFlow(): MutableSharedFlow<Int> {
        val playerUid = player?.playerUID ?: 0
        Logger.info(tag, "get player state flow for $playerUid")
        return if (playerStateFlowMap.containsKey(playerUid)) {
            playerStateFlowMap[playerUid]!!
        } else {
            val flow = MutableSharedFlow<Int>()
            playerStateFlowMap[playerUid] = flow
            return flow
        }
    }

    private fun notifyPlayPosition(p0: VodPlayer, position: Long) {
        playerListener?.onPlayerPlayPositionUpdate(p0.playerUID, p0.duration, position)
        // 小于500毫秒
        try {
            // Example: with duration 10000 and position 9600 the difference is 400, inside 0 until
            // 500, so the callback fires once; while duration is still Long.MAX_VALUE, it cannot
            // fire.
            if ((duration - position) in 0 until 500 && !nearlyCompleteNotified) {
                nearlyCompleteNotified = true
                playerListener?.onNearlyPlayComplete(p0.playerUID, position)
            }
        } catch (throwable: Throwable) {
            // ignore
        }
    }

    private fun initPlayer() {
        val playerOptions = PlayerOptions().apply {
            // The cache directory comes from PreloadManager, so preloaded files and the player
            // share one location.
            cacheDirectory = PreloadManager.getInstance().getVideoCacheDir()
            videoCodec = 1
            audioCodec = 0
            videoSeekMode = 1
            usingSurfaceView = false
        }
        player = VodPlayer(BasicConfig.appContext, playerOptions).apply {
            // 2 is the value of DISPLAY_MODE_CROP in the enum below.
            setDisplayMode(2)
        }
        Logger.info(tag, "player init player:${player?.playerUID} cacheDir:${playerOptions.cacheDirectory}")
        // Listeners are attached only after the player exists, because every setter call goes
        // through player?.
        setListeners()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    companion object {
        /**
         * Holds the int values that setDisplayMode passes through to the player.
         */
        enum class DisplayMode(val mode: Int) {
            DISPLAY_MODE_UNKNOWN(-1),
            DISPLAY_MODE_EXTEND(0),
            DISPLAY_MODE_SCALE(1),
            DISPLAY_MODE_CROP(2)
        }
    }

    private fun reportPlayerUid(playerUid: Int) {
        // Callers pass -1 when player is null, so a missing player removes no entry.
        if (playerUid < 0) {
            return
        }
        PlayerManager.getInstance().removePlayingUrl(playerUid)
    }
}
