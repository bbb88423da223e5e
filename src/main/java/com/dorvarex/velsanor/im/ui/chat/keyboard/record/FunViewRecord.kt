/*
 * Implements a press-and-hold voice recording button for the chat keyboard. Pressing starts an
 * audio recording through the media service, releasing above the view's top edge cancels it, and
 * releasing anywhere else stops it and passes the file path and duration to callback. Each touch
 * goes through isRecordBlocked, then handleTouchEvent, which drives startRecording and
 * endRecording, while the media service's tick callbacks advance the progress display through
 * onRecordTick. Touch handling, tick callbacks and lifecycle events share the flags recordStatus,
 * hasSend and resumeStatus. setupListeners runs on attach and casts the view's context to
 * FragmentActivity, so the view must live in one.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.record

import app.auth.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.hide
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.show
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import kotlinx.android.synthetic.main.im_layout_view_record.view.*
import log.Logger
import service.AxisService

/**
 * Registers itself as an observer of the host activity's lifecycle in setupListeners and removes
 * itself in onDetachedFromWindow.
 */
class FunViewRecord @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {
    /**
     * Invoked by isRecordBlocked on each ACTION_DOWN; by default it returns true.
     */
    var preTouchVerify: () -> Boolean = { true }
    /**
     * Only the lifecycle events change this flag, and while it is false endRecording returns at
     * once. An observer added to an already resumed lifecycle receives ON_RESUME when it
     * registers, so attaching during a resumed activity still sets it.
     */
    private var resumeStatus = false
    /**
     * Set once a recording with a duration of 1 or more and a non-empty path has been processed,
     * whether or not it was delivered. It is cleared on ACTION_DOWN and on detach.
     */
    private var hasSend = false

    /**
     * Counts the ticks shown so far and drives both the progress bar and the elapsed-time label.
     */
    private var recordLength: Int = 0
    /**
     * True from ACTION_DOWN until resetRecordState; once it is false, the next tick ends the
     * recording instead of advancing it.
     */
    private var recordStatus: Boolean = false
    /**
     * Copied from recordStatus on every tick, so the too-short toast appears only if a tick
     * arrived while the finger was still down.
     */
    private var needPrompt: Boolean = false

    /**
     * Read once at construction, so later changes in the video chat service do not reach this
     * view.
     */
    private var hasjoinRoom = false

    /**
     * Receives the recorded file path and duration, and is cleared on detach.
     */
    var callback: ((String, Int) -> Unit)? = null


    init {
        LayoutInflater.from(context).inflate(com.dorvarex.velsanor.im.R.layout.im_layout_view_record, this)

        hasjoinRoom = (AxisService.serviceLookup.getService(IVideoChatService::class.java))?.hasJoinRoom().isTrue()
    }

    @SuppressLint("InvalidWakeLockTag")
    fun setupListeners() {
        // The listener always returns false, so the result of handleTouchEvent is discarded and
        // the button still receives the event itself.
        btn_record.setOnTouchListener { v, event ->
            if (!isRecordBlocked(event)) {
                handleTouchEvent(v, event)
            }
            // 始终不消费事件
            false
        }
        (context as FragmentActivity).lifecycle.addObserver(this)
        // Each attach starts from an empty progress bar, a hidden timer and a length of zero.
        resetRecordState()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout editor, where there is no FragmentActivity host.
        if (!isInEditMode) {
            setupListeners()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
        resetRecordState()
        // Clearing hasSend lets a reattached view record again, and dropping callback stops a
        // detached view from delivering results.
        hasSend = false
        callback = null
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // endRecording must run before resumeStatus is cleared; in the reverse order its guard
        // would return early and leave the recording running.
        endRecording(false)
        resumeStatus = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumeStatus = true
    }

    fun resetRecordState() {
        id_progressbar.setProgress(0)
        voice_ripple.stop()
        tv_record_time.hide()
        recordLength = 0
        recordStatus = false
    }
    /**
     * Returns true for down, move, up and cancel, and false for any other action, which also
     * resets the view and stops recording without a callback.
     */
    fun handleTouchEvent(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> try {
                Logger.info(TAG, "actionDown")
                // Set before startRecording so that the first tick counts as progress rather than
                // ending the recording.
                recordStatus = true
                hasSend = false
                startRecording()
                showSwipeUpCancelTip()
            } catch (e: Exception) {
                endRecording(false)
            }

            // A negative y means the finger is above the view's top edge, which is the cancel
            // zone.
            MotionEvent.ACTION_MOVE -> if (event.y < 0) {
                showReleaseCancelTip()
            } else {
                showSwipeUpCancelTip()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                Logger.info(TAG, "actionUpOrCancel ${event.action} y:${event.y}")

                // Resetting first clears recordStatus, so any tick that arrives after the release
                // ends the recording instead of advancing it.
                resetRecordState()
                tv_record_toast?.text = AppContextHolder.getStringById(R.string.im_recording_tips)

                // Releasing in the cancel zone stops without a callback and reports code 1;
                // releasing elsewhere delivers the recording.
                if (event.y < 0) {
                    endRecording(false)
                    (AxisService.serviceLookup.getService(IWellato::class.java))
                            ?.sendEvent(WELLATO_REPORT_ID, "0008", "1")
                } else {
                    endRecording()
                }
            }
            else -> {
                resetRecordState()
                endRecording(false)
                return false
            }
        }
        return true
    }

    fun endRecording(needCallBack: Boolean = true) {
        Logger.info(TAG, "endRecording $needCallBack")
        // Once a recording has been handled, or while the activity is not resumed, later calls
        // from ticks, timeouts or pause do nothing.
        if (hasSend || !resumeStatus) {
            Logger.info(TAG, "hasSend = $hasSend || resumeStatus = $resumeStatus")
            return
        }
        try {
            val service = AxisService.serviceLookup.getService(IMediaService::class.java)
            service?.stopAudioRecord(context as FragmentActivity) {
                Logger.info(TAG, "record finished ${it.localPath} recordDuration:${it.duration}")
                // A duration under 1 discards the recording: no callback is made and hasSend stays
                // false.
                if (it.duration < 1) {
                    if (needPrompt) {
                        ToastUtil.showToastRes(R.string.im_record_time_limit)
                    }
                    (AxisService.serviceLookup.getService(IWellato::class.java))
                            ?.sendEvent(WELLATO_REPORT_ID, "0008", "3")
                } else if (!TextUtils.isEmpty(it.localPath)) {
                    if (needCallBack) {
                        callback?.invoke(it.localPath, it.duration)
                        (AxisService.serviceLookup.getService(IWellato::class.java))
                                ?.sendEvent(WELLATO_REPORT_ID, "0008", "2")
                    }
                    // Set even when needCallBack is false, so a cancelled recording also blocks
                    // further endRecording calls until the next press.
                    hasSend = true
                }
            }
        } catch (ex: Exception) {
            Logger.error(TAG, "endRecording fail,$ex")
        }
    }

    /**
     * The 1v1 check and the toasts run only on ACTION_DOWN. For every other action the result is
     * just hasjoinRoom, so while in a room every event is blocked.
     */
    fun isRecordBlocked(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            preTouchVerify.invoke()
            if ((AxisService.serviceLookup.getService(IVideoChatService::class.java))?.isIn1v1Function().isTrue()) {
                ToastUtil.showShortToast(getStringById(R.string.in_1v1_feature_unavailable))
                return true
            }
            if (hasjoinRoom) {
                ToastUtil.showToastRes(R.string.in_room_feature_unavailable)
            }
        }
        return hasjoinRoom
    }

    fun startRecording() {
        try {
            val service = AxisService.serviceLookup.getService(IMediaService::class.java)
            // Passes MAX_LENGTH + 1, which is 61, as the final argument.
            service?.startAudioRecord(context, getVoiceRecordFileName(), 1
                    , context as FragmentActivity
                    , context as FragmentActivity, {
                //录音权限被关闭后的结果回调
                if (it == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED) {
                    ToastUtil.showShortToast(
                            ResourceUtil.getString2(R.string.live_permission_allow_mic)
                    )
                }
            }, {
                //录音状态变化不处理
            }, object : TickCallback {
                //    录音回调参数
                override fun onTick(tick: Int) {
                    Logger.info(TAG, "onTick $tick ${recordLength} ${recordStatus}")
                    needPrompt = recordStatus
                    // Posted to the main thread because the branches that follow update views.
                    MainThreadExecutor.instance.runOnMainThread {
                        // With MAX_LENGTH at 60, ticks with recordLength from 0 through 60 update
                        // the display, and the tick at 61 ends the recording.
                        if (recordLength <= MAX_LENGTH && recordStatus) {
                            onRecordTick()
                        } else {
                            endRecording()
                            resetRecordState()
                        }
                    }
                }

                override fun isTimeout(timeout: Boolean) {
                    Logger.info(TAG, "inTimeout $timeout ${recordLength} ${recordStatus}")
                    MainThreadExecutor.instance.runOnMainThread {
                        endRecording()
                        resetRecordState()
                    }
                }
            }, MAX_LENGTH + 1)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, ResourceUtil.getString2(R.string.reocrd_failed), Toast.LENGTH_SHORT)
                    .show()
        }

    }

    fun onRecordTick() {
        // Uses integer percent of MAX_LENGTH: a recordLength of 30 gives 50, and 7 gives 700 / 60
        // = 11.
        id_progressbar.progress = recordLength * 100 / MAX_LENGTH
        tv_record_time.text = "${recordLength}s"
        tv_record_time.show()
        // Incremented after display, so the first tick shows "0s".
        recordLength++
        voice_ripple.start()
    }

    fun showReleaseCancelTip() {
        tv_record_toast.text = context.getString(R.string.im_release_cancel)
    }

    fun showSwipeUpCancelTip() {
        tv_record_toast.text = context.getString(R.string.im_swiper_up_cancel)
    }

    private fun getVoiceRecordFileName(): String {
        // Combines the logged-in user id with the current time in milliseconds.
        return "audio_" + AccountManager.getLoggedInUserId() + "_" + System.currentTimeMillis()
    }

    companion object {
        private const val WELLATO_REPORT_ID = "20603"
        const val TAG = "FunViewRecord"
        /**
         * The upper bound for recordLength and the point where the progress bar reaches 100.
         */
        const val MAX_LENGTH = 60
    }
}
