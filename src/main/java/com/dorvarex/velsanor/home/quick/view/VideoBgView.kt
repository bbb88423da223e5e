/*
 * Plays a muted background video in this FrameLayout and relays the player's callbacks to a
 * PlayListener on the main thread. Callers call setCacheDir and setUseNewPlayer first, then
 * setData, which gets a player from ServiceLocator, stops any earlier playback, attaches the
 * player to the inflated container and configures it. playVideo then starts playback. The shared
 * startNext flag makes onNearlyComplete fire once per setData, and the player is released when the
 * hosting FragmentActivity is destroyed.
 */
package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.log2.Log2
import app.quickmatch.MatchBgVideo
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.IVideoPlayer
import com.dorvarex.velsanor.home.R
import service.ServiceLocator

/**
 * @description 匹配背景View
 **/
class VideoBgView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), LifecycleObserver {
    /**
     * When true, each setData call releases the current player and gets a new one; when false, the
     * first player is kept and reused.
     */
    private var newPlayer: Boolean = false
    /**
     * While this is null, runOnMainThreadIfAlive drops every player callback, so nothing reaches
     * the listener before the first setData.
     */
    private var videoInfo: MatchBgVideo? = null
    private var player: IVideoPlayer? = null

    open interface PlayListener {
        open fun onComplete()
        //目前使用剩余时间计算
        open fun onNearlyComplete(time: Int)

        open fun onError()

        open fun firstFrameAvailable()


    }

    private var listener: PlayListener? = null

    fun setPlayListener(listener: PlayListener) {
        this.listener = listener
    }

    fun setUseNewPlayer(newPlayer: Boolean) {
        this.newPlayer = newPlayer
    }

    private var cacheDir: String = ""
    private var urlPrefix: String = ""
    /**
     * Call this before setData: cacheDir is passed to getPlayer, and urlPrefix is joined directly
     * to the url, so prefix "p/" and url "a.mp4" give "p/a.mp4".
     */
    fun setCacheDir(cacheDir: String, urlPrefix: String) {
        this.cacheDir = cacheDir
        this.urlPrefix = urlPrefix
    }

    /**
     * The lifecycle observer is registered only when the context is a FragmentActivity; with any
     * other context, onDestroy is not called by the lifecycle.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.home_match_flipper_video_item, this, true)
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)

    }

    fun setData(info: MatchBgVideo) {
        if (newPlayer) {
            // The listener is cleared before release so the discarded player can no longer deliver
            // callbacks.
            player?.setPlayerListener(null)
            player?.release()

            player =
                ServiceLocator.with<IShortVideo>()?.getPlayer(cacheDir)
        } else if(player == null){
            player =
                ServiceLocator.with<IShortVideo>()?.getPlayer(cacheDir)
        }


        this.videoInfo = info ?: return
        // stopVideo clears the listener and stops playback, and the new listener is set again at
        // the end of this method.
        stopVideo()
        var videoPath: String = urlPrefix + info.url
        player?.detachPlayer()
        player?.attachPlayer(findViewById<FrameLayout>(R.id.fl_player_container))
        Log2.info(TAG, "play:${videoPath}")
        player?.setDataSource(videoPath, 0L)
        player?.setVolume(0)
        player?.setDisplayMode(2)
        player?.setPlayerListener(playerListener)
        // Re-arms the one-time near-completion callback for the new source.
        startNext = false

    }

    /**
     * Each callback goes through runOnMainThreadIfAlive, so PlayListener methods run only on the
     * main thread.
     */
    private val playerListener = object : IVideoPlayer.VideoPlayerListener {
        override fun onPlayerStateUpdate(id: Int?, state: Int, desc: Int) {
            runOnMainThreadIfAlive {
                Log2.info(TAG, "onPlayerStateUpdate $id state:$state desc:$desc")
            }
        }

        override fun onPlayerFirstVideoFrameShow(
            id: Int?,
            duration: Long?,
            width: Int,
            height: Int,
            time: Int
        ) {
            runOnMainThreadIfAlive {
                listener?.firstFrameAvailable()
                Log2.info(
                    TAG,
                    "onPlayerFirstVideoFrameShow $id width:$width height:$height time:$time duration:$duration"
                )
            }
        }

        override fun onPlayerPlayCompletionOneLoop(id: Int?) {
            runOnMainThreadIfAlive {
                Log2.info(TAG, "onPlayerPlayCompletionOneLoop")
                listener?.onComplete()
            }
        }

        override fun onPlayerPlayPositionUpdate(id: Int?, duration: Long?, currentPosition: Long) {
            runOnMainThreadIfAlive {

                try {
                    // A null duration is treated as 0, so time comes out negative and the check
                    // below fails.
                    val time = (duration ?: 0L) - currentPosition
                    // Fires onNearlyComplete only once per setData, when under 500 ms remain; e.g.
                    // duration 10000 and position 9600 give 400. An unknown duration (null or 0)
                    // never fires.
                    if ((duration ?: 0L) > 0L && time in 0..499 && !startNext) {
                        Log2.info(TAG, "showNext $duration $currentPosition $time")
                        startNext = true
                        listener?.onNearlyComplete(time.toInt())
                    }
                } catch (e: Throwable) {

                }
            }
        }

        override fun onLoadingUpdate(id: Int?, percent: Int) {

        }

        override fun onNearlyPlayComplete(id: Int?, leftTime: Long) {

        }


        override fun onPlayerError(id: Int?, type: String?, code: Int, assistCode: Int) {
            runOnMainThreadIfAlive {
                Log2.info(TAG, "onPlayerError $id p1:$type errorCode:$code p3:$assistCode")
                listener?.onError()
            }

        }

    }

    internal var startNext = false

    /**
     * The listener is cleared even when nothing is playing, and stop is called only if isPlaying
     * reports true.
     */
    fun stopVideo() {
        player?.setPlayerListener(null)
        if (player?.isPlaying() == true) {
            player?.stop()
        }
    }

    /**
     * On the main thread the block runs at once; otherwise it is posted to this view's queue. The
     * block is skipped if no data has been set or the activity is finishing.
     */
    fun runOnMainThreadIfAlive(run: (() -> Unit)?) {
        if(videoInfo == null || context == null) {
            return
        }
        if ((context as? FragmentActivity)?.isFinishing == true) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run?.invoke()
        } else {
            post {
                run?.invoke()
            }
        }

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The player field is not cleared here, so later calls still reach the released player.
        player?.release()
    }

    internal val TAG = "VideoBgView"
    /**
     * setData does not start playback, so call this after it.
     */
    fun playVideo() {
        player?.start()
    }

}
