/*
 * Hosts a video player inside an inflated layout and ties the player's life to this view's
 * attachment through its own lifecycle registry. Construction gets a player from PlayerManager,
 * binds a forwarding listener, attaches the player to its container and starts collecting player
 * states into the play state view. Attach moves the registry to CREATED. Detach moves it to
 * DESTROYED, which makes onStateChanged hand the player back to PlayerManager, so a later attach
 * must build a new registry and player. play feeds URLs to the player, clicks toggle pause and
 * resume when interactive, and the listener relays player events to callbacks and an optional
 * outside adapter.
 */
package com.duowan.voice.shortvideo.player

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import log.Logger
import com.duowan.voice.shortvideo.IVideoPlayer
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.play.PlayerManager
import com.duowan.voice.shortvideo.player.VideoPlayStateView.Companion.VideoPlayViewState
import com.dorvarex.velsanor.commonresource.R as CommonR
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.setGone
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class VideoPlayerView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleOwner, LifecycleEventObserver {

    companion object {
        val TAG = "VideoPlayerView"

        /**
         * Nullable flag; the default false keeps the view non-interactive until setConfig supplies
         * another value.
         */
        data class Config(val canInteractive: Boolean? = false)
    }

    /**
     * Outside adapter that receives each player event after the view's own handling; it is read at
     * every event, so it may be set at any time.
     */
    private var playerListener: VideoPlayerListenerAdapter? = null
    /**
     * Recreated on re-attach; getLifecycle returns whichever instance is current, so
     * lifecycleScope follows it too.
     */
    private var mRegistry = LifecycleRegistry(this)
    internal val playerViewContainer: ViewGroup = LayoutInflater.from(context).inflate(R.layout.layout_video_player, this, true) as ViewGroup
    /**
     * Replaced on re-attach, after releasePlayer has handed the previous instance back to
     * PlayerManager.
     */
    private var videoPlayer = PlayerManager.getInstance().getPlayer()
    private var playerConfig: Config = Config()
    /**
     * Run on the first frame and again when a paused video is resumed by a click; cleared by
     * releasePlayer.
     */
    private var mFirstFrameCallback: (() -> Unit)? = null
    private var mPlayPositionUpdateCallback: ((duration: Long, position: Long) -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach destroyed the registry and discarded the player; a registry cannot leave
        // DESTROYED, so a re-attach starts with a new registry and player.
        if (mRegistry.currentState == Lifecycle.State.DESTROYED) {
            mRegistry = LifecycleRegistry(this)
            videoPlayer = PlayerManager.getInstance().getPlayer()
            initialize()
        }
        // Needed after a normal detach, which removed the observer; when initialize has just run
        // it already added it, and LifecycleRegistry ignores an observer added twice.
        mRegistry.addObserver(this@VideoPlayerView)
        refreshInteractive()
        // The move to CREATED delivers ON_CREATE, which onStateChanged ignores because the state
        // is not DESTROYED.
        mRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * 解除绑定
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dispatches ON_DESTROY to this observer before it is removed, so releasePlayer runs;
        // reaching DESTROYED also cancels lifecycleScope, ending the state collection.
        mRegistry.currentState = Lifecycle.State.DESTROYED
        mRegistry.removeObserver(this@VideoPlayerView)
    }

    override fun getLifecycle(): Lifecycle = mRegistry

    fun getContainer() = playerViewContainer

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Only the DESTROYED state, reached on detach, releases the player; every other event is
        // ignored.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            releasePlayer()
        }
    }

    fun play(url: String?, autoPlay: Boolean = true, callback: (() -> Unit)? = null) {
        // Stored before the URL check, so an invalid URL still replaces any earlier callback.
        mFirstFrameCallback = callback
        if (isValidUrl(url)){
            videoPlayer.setVideoUrl(url)
            if (autoPlay){
                videoPlayer.start()
            }
        }
        else {
            // A null or empty URL never reaches the player; the state view shows the load failure
            // instead.
            playerViewContainer.findViewById<VideoPlayStateView>(R.id.video_play_state_view)?.changeViewState(VideoPlayViewState.STATE_LOAD_FAIL)
        }
    }

    fun play(videoUrl: String?, coverUrl: String?, autoPlay: Boolean = true, callback: (() -> Unit)? = null){
        if (isValidUrl(coverUrl)){
            // Before layout the measured size is 0, so the blurred image is requested at 0 by 0.
            GlideUtilsKt.loadBlurredImage(findViewById<ImageView>(R.id.video_cover), coverUrl, 10, 8, findViewById<ImageView>(R.id.video_cover)?.measuredWidth ?: 0, findViewById<ImageView>(R.id.video_cover)?.measuredHeight ?: 0, defaultIconResId = CommonR.drawable.bg_transparent)
        }
        // Wraps the caller's callback so the cover is hidden once the first frame shows, and then
        // the caller is told.
        play(videoUrl, autoPlay) {
            findViewById<ImageView>(R.id.video_cover).setGone()
            callback?.invoke()
        }
    }

    fun releasePlayer() {
        Logger.info(TAG, "releasePlayer")
        // The field still refers to the discarded instance until a re-attach fetches a new one.
        PlayerManager.getInstance().discardPlayer(videoPlayer)
        mPlayPositionUpdateCallback = null
        mFirstFrameCallback = null
    }

    fun resume() {
        // Resume applies only once the player has started; otherwise the call is just logged.
        if (videoPlayer.isStart()) {
            videoPlayer.resume()
        } else {
            Logger.info(TAG, "video player is not start, ignored resume")
        }
    }

    fun setConfig(config: Config) {
        playerConfig = config
        refreshInteractive()
        // Installs the click handler only when interactive; switching interactivity off leaves it
        // in place, but handleVideoPlayerClick checks again and returns.
        initListener()
    }

    fun initialize() {
        // Called from init and after a re-attach; each run binds the current player and collects
        // its states in the current registry's scope.
        mRegistry.addObserver(this@VideoPlayerView)
        bindPlayerListener()
        initListener()
        attachPlayerView()
        listenState()
    }

    fun attachPlayerView() {
        videoPlayer.attachPlayer(playerViewContainer.findViewById<FrameLayout>(R.id.video_container))
    }

    fun initListener() {
        if (isInteractive()) {
            playerViewContainer.findViewById<VideoPlayStateView>(R.id.video_play_state_view).setOnClick {
                handleVideoPlayerClick()
            }
        }
    }

    fun handleVideoPlayerClick() {
        if (!isInteractive()) {
            Logger.info(TAG, "handleVideoPlayerClick canInteractive ${playerConfig.canInteractive}")
            return
        }

        val view = playerViewContainer.findViewById<VideoPlayStateView>(R.id.video_play_state_view)
        // Chooses the action from what the state view shows, not from the player: playing pauses,
        // paused resumes, a load failure goes to retryPlay, and NONE or loading do nothing.
        when (view.getViewState()) {
            VideoPlayViewState.STATE_PLAYING -> {
                videoPlayer.pause()
            }
            VideoPlayViewState.STATE_PAUSE -> {
                videoPlayer.resume()
                // Replays the first frame callback, so a cover wrapped by the two-URL play is
                // hidden again.
                mFirstFrameCallback?.invoke()
            }
            VideoPlayViewState.STATE_LOAD_FAIL -> {
                retryPlay()
            }
            else -> {}
        }
    }

    fun retryPlay(){ }


    fun isInteractive(): Boolean {
        return playerConfig.canInteractive.isTrueBoolean()
    }

    // Maps the player's numeric state to the state shown by the play state view
    fun toViewState(newState: Int): VideoPlayViewState {
        // Any value not listed, for example 2, falls through to NONE, the same as 0.
        return when (newState) {
            0 -> VideoPlayViewState.NONE
            3 -> VideoPlayViewState.STATE_LOADING
            4 -> VideoPlayViewState.STATE_PLAYING
            1, 5, 6 -> VideoPlayViewState.STATE_PAUSE
            7 -> VideoPlayViewState.STATE_LOAD_FAIL
            else -> VideoPlayViewState.NONE
        }
    }

    fun listenState() {
        lifecycleScope.launch {
            // distinctUntilChanged skips repeated states, so the view is redrawn only on a change;
            // a missing state view is skipped.
            videoPlayer.getPlayerStateFlow().distinctUntilChanged().collect {
                playerViewContainer.findViewById<VideoPlayStateView>(R.id.video_play_state_view)?.let { view ->
                    view.changeViewState(toViewState(it))
                }
            }
        }
    }

    fun isValidUrl(url: String?) = !TextUtils.isEmpty(url)

    fun getPlayer() = videoPlayer

    fun isStarted() = videoPlayer.isStart()

    fun pause(){
        videoPlayer.pause()
    }

    fun setLoopTimes(loopTimes: Int){
        videoPlayer.setLoopTimes(loopTimes)
    }

    fun setPlayPositionUpdateCallback(playPositionUpdate: ((duration: Long, position: Long) -> Unit)? ) {
        mPlayPositionUpdateCallback = playPositionUpdate
    }

    fun setVideoPlayerListener(listener: VideoPlayerListenerAdapter){
        playerListener = listener
    }

    fun setVolume(volume: Int){
        videoPlayer.setVolume(volume)
    }

    fun stop() {
        videoPlayer.stop()
    }

    fun bindPlayerListener() {
        // Passes the internal forwarder rather than playerListener, so the view's own callbacks
        // run even when no adapter has been set.
        videoPlayer.setPlayerListener(videoPlayerListener)
    }

    fun refreshInteractive() {
        // Pushes the raw nullable flag into the state view; a missing view is skipped.
        playerViewContainer.findViewById<VideoPlayStateView>(R.id.video_play_state_view)?.canInteractive(playerConfig.canInteractive)
    }

    //视频播放器回调
    private val videoPlayerListener = object : IVideoPlayer.VideoPlayerListener {
        override fun onPlayerError(playerId: Int?, p1: String?, errorCode: Int, p3: Int) {
            Logger.error(TAG, "onPlayerError() called with: id = $playerId, p1 = $p1, errorCode = $errorCode, p3 = $p3")
            playerListener?.onPlayerError(playerId, p1, errorCode, p3)
        }

        override fun onPlayerFirstVideoFrameShow(playerId: Int?, duration: Long?, p2: Int, p3: Int, time: Int) {
            Logger.debug(TAG, "onPlayerFirstVideoFrameShow() called with: id = $playerId, duration = $duration")
            // Runs the play callback before the outside adapter hears of the first frame.
            mFirstFrameCallback?.invoke()
            playerListener?.onPlayerFirstVideoFrameShow(playerId, duration, p2, p3, time)
        }

        override fun onPlayerPlayPositionUpdate(id: Int?, duration: Long?, position: Long) {
            // A null duration is reported as 0.
            mPlayPositionUpdateCallback?.invoke(duration ?: 0, position)
            playerListener?.onPlayerPlayPositionUpdate(id, duration, position)
        }

        override fun onLoadingUpdate(id: Int?, progress: Int) {
            playerListener?.onLoadingUpdate(id, progress)
        }

        override fun onNearlyPlayComplete(id: Int?, position: Long) {
            playerListener?.onNearlyPlayComplete(id, position)
        }

        override fun onPlayerPlayCompletionOneLoop(id: Int?) {
            playerListener?.onPlayerPlayCompletionOneLoop(id)
        }

        override fun onPlayerStateUpdate(id: Int?, newState: Int, p2: Int) {
            playerListener?.onPlayerStateUpdate(id, newState, p2)
        }

    }

    /**
     * Must stay below videoPlayerListener: Kotlin runs initializers in textual order, so an
     * earlier init would bind a listener that is still null.
     */
    init {
        initialize()
    }
}
