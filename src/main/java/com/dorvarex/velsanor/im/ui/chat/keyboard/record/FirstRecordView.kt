/*
 * Implements a hold-to-talk voice recorder. Pressing the record button starts recording through
 * the media service, and a one-second timer advances a progress ring and a seconds label. Lifting
 * the finger stops recording and hands the file path and duration to callback, unless the finger
 * was dragged above the button, which discards it. Touches pass first through canStartRecord,
 * which blocks recording during a one-to-one call or while in a room. The view observes its host's
 * lifecycle, so pausing stops recording without a callback, and the context must be a
 * FragmentActivity.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.record

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.auth.AccountManager
import log.Logger3
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.widget.DiffuseView
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import com.yy.simpleui.common.CircleTextProgressbar
import service.ServiceLocator
import java.util.Timer
import java.util.TimerTask

class FirstRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {
    companion object {
        const val TAG = "FunViewRecord"
        /**
         * Recording limit in one-second ticks; the timer stops once recordLength exceeds it, so
         * labels run from 0s to 60s.
         */
        const val MAX_LENGTH = 60
    }

    /**
     * Receives the path and duration only when stopRecording runs with needCallBack, the path is
     * non-empty and the duration is at least 1; it is cleared on detach.
     */
    var callback: ((voicePath: String, duration: Int) -> Unit)? = null

    /**
     * Set once a result with a non-empty path arrives, even when no callback was made; while it is
     * true stopRecording does nothing, so one press cannot deliver twice. Cleared on each press
     * down and on detach.
     */
    var hasSend = false
    /**
     * True from press down until resetRecordUi; the timer task ends the recording once it reads
     * false.
     */
    private var recordStatus = false
    private var recordLength = 0
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Follows ON_RESUME and ON_PAUSE; stopRecording ignores every call while it is false,
     * including before the first ON_RESUME reaches this observer.
     */
    private var resumeStatus = false
    /**
     * Read once when the view is built, so joining or leaving a room later does not change whether
     * recording is blocked.
     */
    private var hasjoinRoom = false

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_first_record, this)
        val videoChatApi = ServiceLocator.getService(IVideoChatService::class.java)
        hasjoinRoom = videoChatApi?.hasJoinRoom().isTrue()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips listener setup and the FragmentActivity cast in the layout editor preview.
        if (isInEditMode) return
        bindListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetRecordUi()
        hasSend = false
        callback = null
        (context as FragmentActivity).lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Logger3.info(TAG, "onPause")
        // Must run before resumeStatus is cleared, since stopRecording does nothing once it is
        // false; passing false discards the recording.
        stopRecording(false)
        resumeStatus = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Logger3.info(TAG, "onResume")
        resumeStatus = true
    }

    @SuppressLint("InvalidWakeLockTag")
    fun bindListeners() {
        findViewById<ImageView>(R.id.btn_record).setOnTouchListener { v, event ->
            if (!canStartRecord(event)) {
                onRecordTouch(v, event)
            }
            // Returning false leaves the event unconsumed, whatever onRecordTouch returned.
            false
        }
        (context as FragmentActivity).lifecycle.addObserver(this)
        resetRecordUi()

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this.setVisibility(View.GONE)
        }
    }

    fun showReleaseCancelTip() {
        findViewById<TypeCompatTextView>(R.id.tv_record_toast).text =
                context.getString(com.dorvarex.velsanor.framework.R.string.im_release_cancel)
    }

    fun showSwipeUpCancelTip() {
        findViewById<TypeCompatTextView>(R.id.tv_record_toast).text =
                context.getString(com.dorvarex.velsanor.framework.R.string.im_swiper_up_cancel)
    }

    fun onRecordTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                Logger3.info(TAG, "press down")
                try {
                    startRecording()
                    recordStatus = true
                    hasSend = false
                    startTimer()
                    showSwipeUpCancelTip()
                } catch (e: Exception) {
                    resetRecordUi()
                    stopRecording(false)
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Touch coordinates are relative to the button, so a negative y means the finger
                // is above its top edge.
                if (event.y < 0) {
                    showReleaseCancelTip()
                } else {
                    showSwipeUpCancelTip()
                }
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                resetRecordUi()
                findViewById<TextView>(R.id.tv_record_toast)?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_recording_tips)
                // Lifting above the button still stops the recorder, but with needCallBack false
                // the file is not delivered; lifting anywhere else delivers it.
                return if (event.y < 0) {
                    stopRecording(false)
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("20603", "0008", "1")
                    Logger3.info(TAG, "discard the recorded audio")
                    true
                } else {
                    stopRecording()
                    true
                }
            }

            else -> {
                // Any other action ends the press and discards the recording.
                resetRecordUi()
                stopRecording(false)
            }
        }

        // Reached only from the else branch.
        return false
    }

    fun stopRecording(needCallBack: Boolean = true) {
        if (hasSend || !resumeStatus) {
            Logger3.info(TAG, "hasSend = $hasSend || resumeStatus = $resumeStatus")
        } else {
            try {
                val mediaService = ServiceLocator.getService(IMediaService::class.java)
                mediaService?.stopAudioRecord(context as FragmentActivity) {
                    Logger3.info(TAG, "record finished ${it.localPath} recordDuration:${it.duration}")
                    // Recordings shorter than one second are rejected with a toast and leave
                    // hasSend false.
                    if (it.duration < 1) {
                        //录制时长过短的提示
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.im_record_time_limit)
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20603", "0008", "3")
                        return@stopAudioRecord
                    }

                    if (!TextUtils.isEmpty(it.localPath)) {
                        if (needCallBack) {
                            callback?.invoke(it.localPath, it.duration)
                            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20603", "0008", "2")
                        }

                        hasSend = true
                    }
                }
            } catch (e: Exception) {
                Logger3.error(TAG, "endRecording fail,$e")
            }
        }
    }

    fun resetRecordUi() {
        findViewById<CircleTextProgressbar>(R.id.id_progressbar).setProgress(0)
        findViewById<DiffuseView>(R.id.voice_ripple).stop()
        findViewById<TypeCompatTextView>(R.id.tv_record_time).text = ""

        recordLength = 0
        recordStatus = false
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled and
        // startTimer builds new ones on the next press.
        timer?.cancel()
        timerTask?.cancel()
        timer = null
        timerTask = null
    }

    fun tickRecordTime() {
        // For example, recordLength 30 gives 30 * 100 / 60 = 50 percent; the label shows the value
        // before the increment, so the first tick shows 0s.
        findViewById<CircleTextProgressbar>(R.id.id_progressbar).setProgress(recordLength * 100 / MAX_LENGTH)
        findViewById<TypeCompatTextView>(R.id.tv_record_time).text = "${recordLength}s"
        recordLength++
        findViewById<DiffuseView>(R.id.voice_ripple).start()
    }

    fun startRecording() {
        try {
            val mediaService = ServiceLocator.getService(IMediaService::class.java)
            // Only a permission-denied result is acted on, with a toast; the tick callbacks are
            // empty because elapsed time comes from this view's own timer.
            mediaService?.startAudioRecord(context, getVoiceRecordFileName(), 1, context as FragmentActivity, context as FragmentActivity, { result ->
                if (result == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED) {
                    ToastUtil.showShortToast(ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.live_permission_allow_mic))
                }
            }, { }, object : TickCallback {
                override fun onTick(second: Int) {}
                override fun isTimeout(timeout: Boolean) {}

            }, 61)

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.reocrd_failed), Toast.LENGTH_SHORT).show()
        }
    }

    fun startTimer() {
        if (timer == null) {
            timer = Timer()
        }
        if(timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    // A TimerTask runs on the Timer's background thread, so view updates and
                    // recording calls are posted to the main thread.
                    MainThreadExecutor.runOnMainThread {
                        // stop once the maximum length is exceeded or recording has ended
                        if (recordLength > MAX_LENGTH || !recordStatus) {
                            // Going past MAX_LENGTH ends the press like a normal lift and delivers
                            // the recording to callback.
                            stopRecording()
                            resetRecordUi()
                        } else
                            tickRecordTime()
                    }
                }
            }
        }
        // Fires at once and then every 1000 ms, so 0s appears as soon as the press starts.
        timer?.schedule(timerTask, 0, 1000)
    }

    fun canStartRecord(event: MotionEvent?): Boolean {
        // Returns true when recording is blocked. On press down, an active one-to-one call blocks
        // with a toast; otherwise being in a room blocks with its own toast. Other actions just
        // return hasjoinRoom, so in a room the whole gesture is swallowed without repeating the
        // toast.
        return if (event?.action == MotionEvent.ACTION_DOWN) {
            val videoChatApi = ServiceLocator.getService(IVideoChatService::class.java)
            if (videoChatApi?.isIn1v1Function().isTrue()) {
                ToastUtil.showShortToast(getStringById(com.dorvarex.velsanor.framework.R.string.in_1v1_feature_unavailable))
                return true
            }
            if (hasjoinRoom) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.in_room_feature_unavailable)
            }
            hasjoinRoom
        } else {
            hasjoinRoom
        }
    }

    /**
     * Combines the logged-in user's id with the current time in milliseconds, so presses at
     * different times produce different names.
     */
    private fun getVoiceRecordFileName() = "audio_${AccountManager.getLoggedInUserId()}_${System.currentTimeMillis()}"
}
