/*
 * Plays the video of a dynamic post inside a view that follows its host activity's lifecycle.
 * initData stores the post and calls startPlayback. startPlayback gets a player from the service
 * lookup, resets the cover, the seek bar and the loading animation, attaches the player to the
 * container and starts it. The player's callbacks run on the main thread. They hide the cover on
 * the first frame, move the seek bar, mark playback as started on state 4, and show the play icon
 * again on errors. Pause, resume and release follow the activity's lifecycle events.
 */
package com.dorvarex.velsanor.dynamic.detail.bigview

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.IVideoPlayer
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.DynamicShowInfo
import kotlinx.android.synthetic.main.dynamic_view_video.view.*
import app.log2.Log2
import service.AxisService

class DynamicVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), LifecycleObserver {

    private var dynamicInfo: DynamicShowInfo? = null
    /**
     * Becomes true only when the player reports state 4. The delayed loading check and the cover
     * fallback both read it.
     */
    private var started = false
    /**
     * Wall-clock time of the last start call, used to log how long the first frame and state 4
     * took to arrive.
     */
    private var callPlayTime = 0L

    var player: IVideoPlayer? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_video, this, true)

        (context as? FragmentActivity)?.lifecycle?.addObserver(this)

        icon_play?.setOnClickWithNetworkCheck {
            Log2.info("DynamicVideoActivity", "play clicked")
            // A tap on the play icon reruns the full startup, including a new player lookup.
            startPlayback()
        }
    }

    fun initData(info: DynamicShowInfo) {
        this.dynamicInfo = info
        startPlayback()
    }

    fun startPlayback() {
        dynamicInfo?.dynamicInfo?.videoInfo?.let {
            // Each call replaces player with a fresh lookup. If the service or player is missing,
            // every player?. call below is skipped, while the UI still resets.
            player = AxisService.serviceLookup.getService(IShortVideo::class.java)?.getPlayer()

            img_cover?.setVisible()
            loading_svga?.setGone()
            icon_play?.setGone()

            seek_bar?.apply {
                isEnabled = false
            }
            seek_bar?.progress = 0

            img_cover?.apply {
                if (!it.coverUrl.isNullOrEmpty()) {
                    // Wide or square videos are fitted whole, and portrait videos fill the cover
                    // by cropping; for example, 720x1280 takes CENTER_CROP.
                    if (it.width >= it.height) {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    } else {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    GlideUtilsKt.loadImage(this, it.coverUrl, defaultIconResId = com.dorvarex.velsanor.commonresource.R.color.black)
                }
            }

            // The animation starts here while its view is gone, so it is already running when the
            // delayed check below makes it visible.
            if (loading_svga?.isAnimating == false) {
                loading_svga?.startAnimation()
            }

            fl_video_container?.let { container ->
                player?.attachPlayer(container)
                player?.setDataSource(it.videoUrl, 0L)
            }

            // The same width-versus-height test picks display mode 1 for wide or square videos and
            // mode 2 for portrait ones.
            if (it.width >= it.height) {
                player?.setDisplayMode(1)
            } else {
                player?.setDisplayMode(2)
            }
            Log2.info("DynamicVideoActivity", "setListener")
            player?.setPlayerListener(playerListener)

            Log2.info("DynamicVideoActivity", "start play")

            callPlayTime = System.currentTimeMillis()

            player?.start()

            // Shows the loading animation only if state 4 has not arrived within 1000 ms, so a
            // quick start never shows it.
            loading_svga?.postDelayed({
                if (!started) {
                    loading_svga?.setVisible()
                }
            }, 1000)
        }
    }

    // Runs the block right away on the main thread, otherwise posts it to this view.
    fun runOnMainThread(function: (() -> Unit)?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            function?.invoke()
        } else {
            post { function?.invoke() }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        player?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Resumes only a player that reports it was started, so a player that was never started is
        // not resumed.
        if (player?.isStart() == true) {
            player?.resume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        player?.release()
    }

    /**
     * This listener is registered in startPlayback. Each callback that updates views wraps its
     * work in runOnMainThread, so the views are touched on the main thread whatever thread the
     * player calls from.
     */
    private val playerListener = object : IVideoPlayer.VideoPlayerListener {
        override fun onLoadingUpdate(playerId: Int?, progress: Int) {

        }

        override fun onNearlyPlayComplete(playerId: Int?, position: Long) {

        }

        override fun onPlayerError(playerId: Int?, p1: String?, errorCode: Int, p3: Int) {
            runOnMainThread {
                Log2.info("DynamicVideoActivity", "onPlayerError $playerId p1:$p1 errorCode:$errorCode p3:$p3")
                // Pausing, hiding the loader and showing the play icon leaves a retry through the
                // icon's click handler.
                this@DynamicVideoView.player?.pause()
                loading_svga?.setGone()
                icon_play?.setVisible()
                ToastUtil.showShortToast(context.getString(com.dorvarex.velsanor.framework.R.string.play_video_failed, "$errorCode", "$p3"))
            }
        }

        override fun onPlayerFirstVideoFrameShow(
            playerId: Int?,
            duration: Long?,
            width: Int,
            height: Int,
            playerStartTime: Int
        ) {
            runOnMainThread {
                Log2.info("DynamicVideoActivity", "onPlayerFirstVideoFrameShow $playerId width:$width height:$height time:$playerStartTime duration:$duration")
                // Logs the time from the start call to the first frame; the cover stays up until
                // this callback hides it.
                val cost = System.currentTimeMillis() - callPlayTime
                Log2.info("DynamicVideoActivity", "first frame cost time: $cost")
                img_cover?.setGone()
            }
        }

        override fun onPlayerPlayCompletionOneLoop(playerId: Int?) {
            runOnMainThread {
                Log2.info("DynamicVideoActivity", "onPlayerPlayCompletionOneLoop $playerId")
            }
        }

        override fun onPlayerPlayPositionUpdate(playerId: Int?, duration: Long?, position: Long) {
            runOnMainThread {
                // Progress is the percent of duration. Position 3000 of duration 12000 gives 0.25
                // * 100 = 25. A null duration divides by 1, so position 3000 would give 300000.
                val progress = (position.toFloat() / (duration?.toLong() ?: 1L).toFloat()) * 100
                Log2.info("DynamicVideoActivity", "progress:$progress")
                seek_bar?.progress = progress.toInt()
                // Fallback for a missing first-frame callback: once started, a cover still visible
                // after position 500 is hidden here.
                if (started && img_cover?.visibility == VISIBLE && position > 500) {
                    Log2.error("DynamicVideoActivity", "play more than one second, but no first frame callback $position")
                    img_cover?.setGone()
                }
            }
        }

        override fun onPlayerStateUpdate(playerId: Int?, state: Int, desc: Int) {
            runOnMainThread {
                Log2.info("DynamicVideoActivity", "onPlayerStateUpdate $playerId state:$state desc:$desc")
                // Every state update hides the play icon, even updates that change nothing else.
                icon_play?.setGone()
                when (state) {
                    1, 2, 3 -> Unit
                    // State 4 is the only state that sets started and logs the time since the
                    // start call. States 1 to 3 leave the loader as it is, and every other state
                    // just hides it.
                    4 -> {
                        val cost = System.currentTimeMillis() - callPlayTime
                        Log2.info("DynamicVideoActivity", "play cost time: $cost")
                        started = true
                        loading_svga?.setGone()
                    }
                    else -> {
                        loading_svga?.setGone()
                    }
                }
            }
        }

    }
}
