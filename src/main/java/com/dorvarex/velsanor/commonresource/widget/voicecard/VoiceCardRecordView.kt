/*
 * Drives a single voice-card widget through recording, playback and upload by keeping one status
 * value and redrawing the same set of buttons, tips text and circular progress bar on every
 * transition. All recording, playback and upload work is delegated to the VoiceCardMainView passed
 * in through setMainView, which must happen before any click, since the main-button branch for
 * recording dereferences it with `!!`. onClick reads the current status to choose the next action,
 * and each action method sets the status and then toggles views. Progress arrives through the tick
 * callback given to startRecord and through mAudioPlayStateListener during playback; both write
 * the remaining or elapsed seconds into the tips text.
 */
package com.dorvarex.velsanor.commonresource.widget.voicecard

import service.ServiceLocator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.commonresource.widget.voicecard.contracts.VoiceCardMainView
import com.dorvarex.velsanor.commonresource.widget.voicecard.dialog.VoiceLoading
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.getStringWithInt
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.yy.simpleui.common.CircleTextProgressbar

/**
 * Takes a nullable Context to fit the inflater's constructor signature but asserts it non-null
 * with `!!`, so inflating it without a context throws at once.
 */
class VoiceCardRecordView(context: Context?, attr: AttributeSet?) : ConstraintLayout(context!!, attr), View.OnClickListener {

    companion object {
        /**
         * Exposes the private TAG through the companion so callers can look this view up by tag
         * without a hardcoded string.
         */
        fun getTag() = TAG

        private const val TAG = "VoiceCardRecordView"
    }

    /**
     * The status that onClick switches on; NORMAL goes to RECORDING, RECORDING goes to
     * RECORD_FINISHED or back to NORMAL when too short, FINISHED, PLAY_STOP and UPLOADED all go to
     * PLAYING, and PLAYING goes to PLAY_STOP or, via the listener, back to RECORD_FINISHED.
     */
    enum class RecordViewStatus {
        STATUS_NORMAL,
        STATUS_PLAYING,
        STATUS_RECORDING,
        STATUS_RECORD_FINISHED,
        STATUS_RECORD_UPLOADED,
        STATUS_RECORD_PLAY_STOP,
    }

    /**
     * Recordings shorter than this many seconds are rejected when the user taps stop.
     */
    private val MIN_RECORD_LIMIT_SECONDS = 5
    /**
     * Seconds that map to a full progress ring while recording; 15 seconds gives 15 / 60 * 100 =
     * 25 percent.
     */
    private val MAX_LENGTH = 60
    /**
     * Set by setMainView and cleared on detach, so every later use goes through a safe call except
     * the recording-length check in onClick.
     */
    private var mMainView: VoiceCardMainView? = null
    private var mRecordViewStatus = RecordViewStatus.STATUS_NORMAL

    init {
        // Attaches the layout to this view (attachToRoot is true) so the findViewById calls below
        // resolve against it.
        LayoutInflater.from(context)?.inflate(R.layout.voice_card_record_view, this, true)
        bindClickListeners()
    }

    fun getVoiceDuration(): Int {
        // Prefers the unsent recording's length over the uploaded clip's length and falls back to
        // 0 when neither exists.
        return mMainView?.getTempVoiceInfo()?.duration ?: mMainView?.getUploadVoiceInfo()?.duration ?: 0
    }

    fun handleRecordResult(result: AudioRecordResult) {
        // Only the two failure results change the UI; every other result is left to the recording
        // callbacks in startRecording.
        if (result == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED || result == AudioRecordResult.FAILED) {
            resetToNormal()
        }
    }

    override fun onClick(v: View?) {
        // A null view maps to id 0, which matches no branch, so the click is ignored.
        when (v?.id ?: 0) {
            R.id.voice_card_view_record_main_btn -> {
                when (mRecordViewStatus) {
                    RecordViewStatus.STATUS_NORMAL -> {
                        startRecording()
                    }

                    RecordViewStatus.STATUS_RECORDING -> {
                        // Elvis binds tighter than the comparison, so a missing temp clip counts
                        // as 0 seconds and is always treated as too short.
                        if (mMainView!!.getTempVoiceInfo()?.duration ?: 0 >= MIN_RECORD_LIMIT_SECONDS) {
                            finishRecording()
                        } else {
                            showRecordTooShort()
                        }
                    }

                    RecordViewStatus.STATUS_RECORD_FINISHED -> {
                        startPlayback()
                    }

                    RecordViewStatus.STATUS_PLAYING -> {
                        stopPlayback()
                    }

                    RecordViewStatus.STATUS_RECORD_PLAY_STOP -> {
                        startPlayback()
                    }

                    RecordViewStatus.STATUS_RECORD_UPLOADED -> {
                        startPlayback()
                    }
                }
            }
            // Discards the pending recording in the main view before restoring the idle layout.
            R.id.voice_card_re_recode -> {
                mMainView?.reRecord()
                resetToNormal()
            }
            R.id.voice_card_re_recode_right -> {
                // Playback is stopped first so the audio of the old clip does not overlap the new
                // recording.
                if (mRecordViewStatus == RecordViewStatus.STATUS_PLAYING) {
                    mMainView?.stopPlayAudio()
                }
                startRecording()
            }
            R.id.voice_card_finish -> {
                // Returns before showing the loading dialog, so the dialog never stays up without
                // an upload behind it.
                if (!isNetworkConnected()) {
                    tv.athena.util.toast.ToastUtil.showToastRes(FrameworkR.string.network_error)
                    return
                }
                val uploadingDialog = showUploadingDialog(context)
                mMainView?.uploadRecord { voiceResponse ->
                    if (mRecordViewStatus == RecordViewStatus.STATUS_PLAYING) {
                        mMainView?.stopPlayAudio()
                    }
                    // A null response leaves the status and layout as they were; only the dialog
                    // is dismissed.
                    if (voiceResponse != null) {
                        tv.athena.util.toast.ToastUtil.showToast(getStringById(FrameworkR.string.voice_upload_suc_show))
                        showUploadedState(voiceResponse)
                        VoiceCardTracker.track(1)
                    }

                    // Dismissed on both outcomes; the safe call covers the case where
                    // showUploadingDialog returned null.
                    uploadingDialog?.dismiss()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A temp clip still present at detach means a recording was made but not uploaded, and
        // that case is tracked separately from a successful upload.
        if (mMainView?.getTempVoiceInfo() != null) {
            VoiceCardTracker.track(2)
        }
        // Dropping the reference means any callbacks that still arrive after detach see a null
        // main view and skip their main-view calls.
        mMainView = null
    }

    fun setMainView(mainView: VoiceCardMainView) {
        this.mMainView = mainView
        // An already uploaded clip restores the uploaded layout right away; otherwise only the
        // main-button caption is cleared and the inflated layout is left as is.
        mMainView?.getUploadVoiceInfo()?.let {
            showUploadedState(it)
        } ?: run {
            findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).text = ""
        }
    }

    /**
     * Shows the loading dialog only on a live Activity; for any other context, or one that is
     * finishing or destroyed, returns null and the caller has nothing to dismiss.
     */
    fun showUploadingDialog(context: Context?): VoiceLoading? {
        var dialog: VoiceLoading? = null
        if (context != null && context is Activity) {
            if (!context.isDestroyed && !context.isFinishing) {
                dialog = VoiceLoading()
                dialog.show(context)
            }
        }

        return dialog
    }

    fun startPlayback() {
        val videoChatService = ServiceLocator.getService(IVideoChatService::class.java)
        // Playback is refused while the video-chat service reports a joined room, and the status
        // is left unchanged so the same button can be tried again.
        if (videoChatService?.hasJoinRoom().isTrue()) {
            ToastUtil.showToastRes(FrameworkR.string.in_room_feature_unavailable)
            return
        }
        // The status is set before playAudio so that a stop tap arriving during playback already
        // sees PLAYING.
        mRecordViewStatus = RecordViewStatus.STATUS_PLAYING
        findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.VISIBLE
        findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(0)
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).text = getStringById(FrameworkR.string.stop)
        findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_stop)
        mMainView?.playAudio(mAudioPlayStateListener)
    }

    fun finishRecording() {
        // Set before stopRecord is called so that the status is already FINISHED when the main
        // view reacts to the stop.
        mRecordViewStatus = RecordViewStatus.STATUS_RECORD_FINISHED

        val voiceInfo = mMainView?.getTempVoiceInfo()
        if (voiceInfo != null) {
            findViewById<TypeCompatTextView>(R.id.voice_card_tips).text = String.format("%ds", voiceInfo.duration)
        }
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).text = getStringById(FrameworkR.string.play)
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_finish).visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_re_record).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.voice_card_re_recode).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.voice_card_finish).visibility = View.VISIBLE
        findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(0)
        findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.GONE
        findViewById<TypeCompatTextView>(R.id.voice_card_re_recode_right).visibility = View.GONE
        findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_play)
        // Passes false, whereas showRecordTooShort passes true for the same call.
        mMainView?.stopRecord(false)
    }

    fun resetToNormal() {
        mRecordViewStatus = RecordViewStatus.STATUS_NORMAL
        findViewById<TypeCompatTextView>(R.id.voice_card_tips).text = getStringById(FrameworkR.string.please_approach_the_microphone_below_the_phone_and_click_to_start_recording)
        findViewById<ImageView>(R.id.voice_card_re_recode).visibility = View.GONE
        findViewById<ImageView>(R.id.voice_card_finish).visibility = View.GONE
        findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.GONE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).text = getStringById(FrameworkR.string.record)
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_finish).visibility = View.GONE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_re_record).visibility = View.GONE
        findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_record)
    }

    fun startRecording() {
        // Recording is refused during a 1v1 session or a joined room; in either case the status
        // and layout stay as they were.
        if (ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()) {
            ToastUtil.showShortToast(getStringById(FrameworkR.string.in_1v1_feature_unavailable))
            return
        }
        val videoChatService = ServiceLocator.getService(IVideoChatService::class.java)
        if (videoChatService?.hasJoinRoom().isTrue()) {
            ToastUtil.showToastRes(FrameworkR.string.in_room_feature_unavailable)
            return
        }
        mRecordViewStatus = RecordViewStatus.STATUS_RECORDING
        findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(0)
        findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.voice_card_re_recode_right).visibility = View.GONE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).text = getStringById(FrameworkR.string.stop)
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_finish).visibility = View.GONE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_re_record).visibility = View.GONE
        findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_stop)
        // The first callback gets elapsed seconds and updates the tips and ring; the second
        // finishes the recording without the minimum-length check that a user tap goes through.
        mMainView?.startRecord({
            findViewById<TypeCompatTextView>(R.id.voice_card_tips).text = String.format("%ds", it)
            val progress = (it * 1.0F / MAX_LENGTH * 1.0F * 100).toInt()
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(progress)
        }, {
            finishRecording()
        })
        VoiceCardTracker.trackRecordStart()
    }

    fun bindClickListeners() {
        // Only these four views dispatch to onClick; the caption text views beside them are not
        // clickable through this view.
        findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setOnClickListener(this)
        findViewById<ImageView>(R.id.voice_card_re_recode).setOnClickListener(this)
        findViewById<ImageView>(R.id.voice_card_finish).setOnClickListener(this)
        findViewById<TypeCompatTextView>(R.id.voice_card_re_recode_right).setOnClickListener(this)
    }

    /**
     * Shared by every startPlayback call; it updates the same tips text and progress ring that
     * recording uses.
     */
    private val mAudioPlayStateListener = object : VoiceCardContract.PlayStateListener {
        override fun prepared() {

        }

        override fun onPlayTick(tick: Int, duration: Int) {
            // Uses the main view's stored duration when it has one and otherwise the duration the
            // player reports.
            val tempDuration = when (val voiceDuration = mMainView?.getVoiceDuration()) {
                null -> {
                    duration
                }
                else -> voiceDuration
            }
            // Clamped at 0 and capped at 100 percent so ticks past the end never show negative
            // seconds or overfill the ring; tick 3 of 12 shows 9s and 25 percent.
            val time = Math.max(tempDuration - tick, 0)
            val p = Math.min(tick * 1.0F / tempDuration * 1.0F * 100, 100.0F)
            findViewById<TypeCompatTextView>(R.id.voice_card_tips).text = String.format("%ds", time)
            val progress = p.toInt()
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(progress)
        }

        override fun onComplete() {
            findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_play)
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.GONE
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(0)
            findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).text = getStringById(FrameworkR.string.play)
            findViewById<TypeCompatTextView>(R.id.voice_card_tips).text = String.format("%ds", getVoiceDuration())
            // Playback that ends normally always returns to RECORD_FINISHED, even for an uploaded
            // clip, and the next main-button tap plays again either way.
            mRecordViewStatus = RecordViewStatus.STATUS_RECORD_FINISHED
        }

        override fun onCancel() {
            findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_play)
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.GONE
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(0)
            findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).text = getStringById(FrameworkR.string.play)
            findViewById<TypeCompatTextView>(R.id.voice_card_tips).text = String.format("%ds", getVoiceDuration())
            // Same end state as onComplete, so a cancelled playback cannot be told apart from a
            // finished one in the layout.
            mRecordViewStatus = RecordViewStatus.STATUS_RECORD_FINISHED
        }

        /** A playback error leaves the view as a cancelled playback does. */
        override fun onError() {
            onCancel()
        }

    }

    fun showUploadedState(voiceInfo: app.audio.AudioClip?) {
        // A null clip leaves the status and layout untouched.
        if (voiceInfo != null) {
            mRecordViewStatus = RecordViewStatus.STATUS_RECORD_UPLOADED
            findViewById<TypeCompatTextView>(R.id.voice_card_tips).text = String.format("%ds", voiceInfo.duration)
            findViewById<ImageView>(R.id.voice_card_re_recode).visibility = View.GONE
            findViewById<ImageView>(R.id.voice_card_finish).visibility = View.GONE
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(0)
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.GONE
            findViewById<TypeCompatTextView>(R.id.tv_voice_card_re_record).visibility = View.GONE
            findViewById<TypeCompatTextView>(R.id.tv_voice_card_finish).visibility = View.GONE
            findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).text = getStringById(FrameworkR.string.play)
            // The text-style re-record control is shown only in this uploaded layout, where the
            // image re-record and finish buttons are hidden.
            findViewById<TypeCompatTextView>(R.id.voice_card_re_recode_right).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.voice_card_view_record_main_btn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_play)
        }
    }

    fun stopPlayback() {
        mRecordViewStatus = RecordViewStatus.STATUS_RECORD_PLAY_STOP
        val voiceDuration = mMainView?.getVoiceDuration()
        findViewById<TypeCompatTextView>(R.id.voice_card_tips).text = String.format("%ds", voiceDuration)
        // An unsent recording keeps its re-record and finish buttons, so only the ring and icon
        // are reset; without one, the uploaded layout is restored instead.
        if (mMainView?.getTempVoiceInfo() != null) {
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(0)
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.GONE
            findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_play)
        } else {
            findViewById<ImageView>(R.id.voice_card_re_recode).visibility = View.GONE
            findViewById<ImageView>(R.id.voice_card_finish).visibility = View.GONE
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).setProgress(0)
            findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.GONE
            findViewById<TypeCompatTextView>(R.id.voice_card_re_recode_right).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.voice_card_view_record_main_btn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_play)
        }
        // Audio is stopped after the layout is updated, and the status is already PLAY_STOP, so a
        // later tap on the main button starts playback again.
        mMainView?.stopPlayAudio()
    }

    fun showRecordTooShort() {
        mRecordViewStatus = RecordViewStatus.STATUS_NORMAL
        // The tip names the minimum length, filled in from MIN_RECORD_LIMIT_SECONDS, so the
        // message follows any change to that value.
        findViewById<TypeCompatTextView>(R.id.voice_card_tips).text = getStringWithInt(FrameworkR.string.record_time_short_than_n, MIN_RECORD_LIMIT_SECONDS)
        findViewById<TypeCompatTextView>(R.id.voice_card_re_recode_right).visibility = View.GONE
        findViewById<ImageView>(R.id.voice_card_re_recode).visibility = View.GONE
        findViewById<ImageView>(R.id.voice_card_finish).visibility = View.GONE
        findViewById<CircleTextProgressbar>(R.id.voice_card_view_progress_bar).visibility = View.GONE
        findViewById<ImageView>(R.id.voice_card_view_record_main_btn).setImageResource(R.drawable.ic_voice_card_record)
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).visibility = View.VISIBLE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_main_btn).text = getStringById(FrameworkR.string.record)
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_finish).visibility = View.GONE
        findViewById<TypeCompatTextView>(R.id.tv_voice_card_re_record).visibility = View.GONE
        // Stops the recorder with true, unlike finishRecording, after the layout has already been
        // reset to idle.
        mMainView?.stopRecord(true)
    }
}
