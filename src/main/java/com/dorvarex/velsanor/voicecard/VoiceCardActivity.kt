/*
 * Runs the voice card screen. It lays out the page, fills the pass and fail text from app config,
 * and registers itself with the VoiceCardRecordView as that view's VoiceCardMainView. The record
 * view then drives recording, playback, re-recording and upload through the overrides here, and
 * each one forwards to the single VoiceCardViewModel. Leaving while the view model holds a
 * recording goes through a confirmation dialog first.
 */
package com.dorvarex.velsanor.voicecard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.audio.AudioClip
import com.dorvarex.velsanor.bean.VoiceCardContent
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.commonresource.widget.voicecard.VoiceCardRecordView
import com.dorvarex.velsanor.commonresource.widget.voicecard.contracts.VoiceCardMainView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.personal.R

class VoiceCardActivity : BaseActivity(), View.OnClickListener, VoiceCardMainView {
    /**
     * Built lazily without synchronization, so one instance backs every override below for the
     * activity's lifetime.
     */
    private val mViewModel by lazy(LazyThreadSafetyMode.NONE){ VoiceCardViewModel() }
    override fun onClick(v: View?) {
        // Only the back control is handled; any other view id, or a null view, falls through and
        // does nothing.
        when (v?.id) {
            R.id.tv_back -> {
                handleBackPress()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.voice_card_activity)
        // White status bar
        StatusBarUtil.setColor(this, Color.WHITE)
        StatusBarUtil.setLightMode(this)
        // setupRecordView also wires the back button, so it must run after setContentView has
        // inflated both views.
        setupRecordView()
        initData()
    }

    private fun initData() {
        // When the config entry is absent, getObject yields null and both text views keep whatever
        // text the layout gives them.
        AppConfigV2.getObject(AppConfigKey.VOICE_CARD_CONTENT, VoiceCardContent::class.java)
            ?.let { content ->
                findViewById<TypeCompatTextView>(R.id.tv_pass_content).text = content.passContent
                findViewById<TypeCompatTextView>(R.id.tv_fail_content).text = content.failContent
            }
    }

    companion object {
        const val TAG = "VoiceCardActivity"
        /**
         * Launches with a plain intent and no extras, because the screen loads everything it shows
         * by itself.
         */
        fun start(fromCtx: Context) {
            fromCtx.startActivity(Intent(fromCtx, VoiceCardActivity::class.java))
        }
    }

    private fun handleBackPress() {
        // An existing recording would be lost on exit, so the user is asked first; with none, the
        // screen closes at once.
        if (mViewModel.hasRecording()) {
            showExitDialog()
        } else {
            finish()
        }
    }

    private fun showExitDialog() {
        // Skips the dialog while the activity is finishing or destroyed, when there is no live
        // window to show it in.
        if (!isFinishing && !isDestroyed) {
            CommonDialog.Builder()
                .setContent(getString(com.dorvarex.velsanor.framework.R.string.content_will_be_loss))
                .setConfirmText(getString(com.dorvarex.velsanor.framework.R.string.cancel))
                .setCancelText(getString(com.dorvarex.velsanor.framework.R.string.confirm))
                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        finish()
                    }
                })
                .build()
                .show(this)
        }
    }

    private fun setupRecordView() {
        findViewById<VoiceCardRecordView>(R.id.voice_card_record_view)
            .setMainView(this)
        setupBackButton()
    }

    /**
     * Both getters may return null when the view model holds nothing of that kind.
     */
    override fun getTempVoiceInfo(): AudioClip? {
        return mViewModel.getRecording()
    }

    override fun getUploadVoiceInfo(): AudioClip? {
       return mViewModel.getVoiceCard()
    }

    override fun getVoiceDuration(): Int {
        return mViewModel.getCurrentDuration()
    }

    override fun getLifecycleOwner(): BaseActivity {
        return this
    }

    override fun playAudio(audioPlayStateListener: AudioPlayStateListener?) {
        mViewModel.playVoiceCard(this, audioPlayStateListener)
    }

    override fun reRecord() {
        mViewModel.reRecord(this)
    }

    override fun startRecord(
        progressCallback: ((Int) -> Unit)?,
        onRecordStarted: (() -> Unit)?
    ) {
        // Progress and start callbacks pass straight through to the view model; only the final
        // result is handled in this activity.
        mViewModel.startRecord(
            ctx = this,
            recording = progressCallback,
            timeout = onRecordStarted,
            result = { result ->
                if (result == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED) {
                    ToastUtil.showShortToast(
                        getString(
                            com.dorvarex.velsanor.framework.R.string.function_not_work_for_permission,
                            getString(com.dorvarex.velsanor.framework.R.string.use_voice_card)
                        )
                    )
                }
                findViewById<VoiceCardRecordView>(R.id.voice_card_record_view).handleRecordResult(
                    result
                )
            },
            host = this
        )
    }

    override fun stopPlayAudio() {
        mViewModel.stopPlay(this)
    }

    override fun stopRecord(deltePrevious: Boolean) {
        mViewModel.stopRecord(this, deltePrevious)
    }

    override fun uploadRecord(cb: (audioClip: AudioClip?) -> Unit) {
        mViewModel.uploadRecord(cb)
    }

    private fun setupBackButton() {
        findViewById<ImageView>(R.id.tv_back).setOnClickListener(this)
    }
}
