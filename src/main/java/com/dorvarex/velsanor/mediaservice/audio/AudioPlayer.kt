/*
 * Plays one audio path at a time through a single MediaPlayer and reports progress and lifecycle
 * events to an AudioPlayStateListener. Play, stop and release send their player calls to a
 * one-thread executor, so those steps run in the order they were submitted. The prepared and
 * completion callbacks update the same state integer. Once playback starts, a LifecycleHandler
 * tied to the caller's LifecycleOwner posts a tick each second while audio plays. Callers start
 * with asyncPlay, may pause, stop or play again, and call release last.
 */
package com.dorvarex.velsanor.mediaservice.audio

import android.media.MediaPlayer
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.ThreadUtils
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class AudioPlayer {

    companion object {
        private val TAG = "AudioPlayer"

        fun getTag(): String {
            return TAG
        }
    }

    private var listener: AudioPlayStateListener? = null
    private var lifecycleHandler: LifecycleHandler? = null
    private var currentPath = ""
    private val mediaPlayer = MediaPlayer()
    private val tickMessageId = 100
    /**
     * Set to 1 after prepareAsync, 2 once started or resumed, 3 on pause, 4 on stop or completion,
     * and -1 before the first play and after release.
     */
    private var state = -1
    private var dispatcher = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue<Runnable>(),
        ThreadUtils.NamedThreadFactory("AudioPlayer")
    ).asCoroutineDispatcher()

    init {
        // Starts playback itself as soon as async preparation finishes, then starts the tick loop.
        mediaPlayer.setOnPreparedListener {
            listener?.prepared()
            it.start()
            it.setVolume(1.0f, 1.0f)
            state = 2
            lifecycleHandler?.sendEmptyMessage(tickMessageId)
        }
        mediaPlayer.setOnCompletionListener {
            listener?.onComplete()
            state = 4
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            Log2.info(TAG, "onError:$mp extra:$extra")
            true
        }
    }

    fun asyncPlay(owner: LifecycleOwner, path: String, audioPlayStateCb: AudioPlayStateListener?, looping: Boolean, cancelPrevious: Boolean?) {
        // The handler is built only on the first call, so it stays bound to that first owner and
        // later owners are ignored.
        if (lifecycleHandler == null) {
            lifecycleHandler =
                object : LifecycleHandler(owner) {
                    override fun handleMessage(msg: Message) {
                        mediaPlayer?.apply {
                            if (this.isPlaying) {
                                // Both values are rounded up to whole seconds, so a position of
                                // 1500 ms in a 61200 ms clip reports 2 of 62.
                                val currentProgress = (ceil(mediaPlayer.currentPosition / 1000.0f)).toInt()
                                //不准，直接乘以系数会导致小数部分被舍弃
                                val totalProgress = (ceil(mediaPlayer.duration / 1000.0f)).toInt()
                                listener?.onPlayTick(currentProgress, totalProgress)
                                // Reschedules only while playing, so pause, stop or completion
                                // ends the loop until preparation or a resume sends a new tick.
                                sendEmptyMessageDelayed(tickMessageId, 1000)
                            }
                        }
                    }
                }
        }

        GlobalScope.launch(dispatcher) {
            // A paused clip with the same non-empty path resumes from its position instead of
            // being reset and prepared again.
            if (!TextUtils.isEmpty(path) && path == currentPath && isInState(3)) {
                state = 2
                lifecycleHandler!!.sendEmptyMessage(tickMessageId)
                mediaPlayer.start()
                mediaPlayer.setVolume(1.0f, 1.0f)
            } else {
                if (isPlaying()) {
                    mediaPlayer.stop()
                    state = 4
                }
                if (path != currentPath) {
                    // 不同的语音
                    if (cancelPrevious.isTrueBoolean()) {
                        // The listener still holds the previous caller's callback here, because it
                        // is replaced only afterwards.
                        withContext(Dispatchers.Main) { listener?.onCancel() }
                    }
                }
                listener = audioPlayStateCb
                try {
                    // reset returns the player to idle, so setDataSource is allowed whatever state
                    // it was in; a failure in this block is only printed and leaves state and
                    // currentPath unchanged.
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(path)
                    mediaPlayer.prepareAsync()
                    // 先关闭循环，再按参数设置
                    mediaPlayer.isLooping = false
                    mediaPlayer.isLooping = looping
                    state = 1
                    currentPath = path
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun pause() {
        if (isPlaying()) {
            mediaPlayer.pause()
            state = 3
        }
    }

    fun stop() {
        if (isPlaying()) {
            GlobalScope.launch(dispatcher) {
                mediaPlayer.stop()
            }
            state = 4
        }
    }

    private fun isInState(state: Int): Boolean = getState() == state

    fun release() {
        // Queued on the same executor, so it runs after any pending play or stop. Closing the
        // dispatcher at the end shuts that executor down, and the released player cannot play
        // again.
        GlobalScope.launch(dispatcher) {
            if (isPlaying()) {
                mediaPlayer.stop()
            }
            listener = null
            mediaPlayer.reset()
            mediaPlayer.release()
            mediaPlayer.setOnCompletionListener(null)
            mediaPlayer.setOnPreparedListener(null)
            lifecycleHandler = null
            state = -1
            dispatcher.close()
        }
    }

    fun isPlaying(): Boolean = mediaPlayer.isPlaying

    fun getState(): Int = state
}
