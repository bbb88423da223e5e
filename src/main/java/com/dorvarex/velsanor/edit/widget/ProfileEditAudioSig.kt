/*
 * Shows a profile's voice clip in one of two layouts: one without audio that shows the explanation
 * text, and one with a playback area that shows the clip's duration. Callers pass voice cards to
 * updateAudio, which stores the first card in targetAudio and picks the layout.
 * updateAudioReviewingTipView then checks that card's URL against the URLs under audit. Click
 * handlers are wired on attach, and a tap on the play area hands targetAudio to playAudio.
 * playAudio plays through IMediaService and keeps the countdown text and SVGA icon in step through
 * player callbacks, with targetAudio and isAudioPrepared as the state kept between calls.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.audio.AudioPlayStateAdapter
import app.log2.Log2
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.voicecard.VoiceCardActivity
import com.opensource.svgaplayer.SVGAImageView
import service.AxisService
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class ProfileEditAudioSig @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The clip that the play area and duration text refer to. Only updateAudio sets it, and an
     * empty list leaves the previous value in place.
     */
    var targetAudio: VelsanorUser.MultiMedia? = null

    /**
     * Reads the duration from targetAudio, so targetAudio must be assigned first, as updateAudio
     * does. A duration of 12 shows "12s".
     */
    fun showAudioStyle() {
        Log2.info(TAG, "performAudioStyle")
        findViewById<TypeCompatTextView>(R.id.profile_edit_audio_sig_explain).setGone()
        findViewById<TypeCompatTextView>(R.id.profile_edit_audio_sig_title).text =
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_edit_audio_sig)
        findViewById<LinearLayoutCompat>(R.id.audio_play_area).setVisible()
        findViewById<TypeCompatTextView>(R.id.profile_edit_audio_sig_go_record).text =
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_edit_go_record_ag)
        findViewById<TypeCompatTextView>(R.id.audio_play_duration).text =
            "${targetAudio?.duration}s"
    }

    /**
     * The reverse of showAudioStyle: it brings back the explanation, hides the play area and
     * switches both texts to the no-audio strings.
     */
    fun showNoAudioStyle() {
        Log2.info(TAG, "performNoAudioStyle")
        findViewById<TypeCompatTextView>(R.id.profile_edit_audio_sig_explain).setVisible()
        findViewById<TypeCompatTextView>(R.id.profile_edit_audio_sig_title).text =
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_edit_record_audio_sig)
        findViewById<LinearLayoutCompat>(R.id.audio_play_area).setGone()
        findViewById<TypeCompatTextView>(R.id.profile_edit_audio_sig_go_record).text =
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_edit_go_record)
    }

    /**
     * Called from onAttachedToWindow, so it runs again on every re-attach and resets the static
     * icon and both click handlers.
     */
    fun initViews() {
        findViewById<SVGAImageView>(R.id.audio_play_svga)
            .setImageResource(R.drawable.icon_audio_sig)

        findViewById<TypeCompatTextView>(R.id.profile_edit_audio_sig_go_record)
            .setOnClick {
                VoiceCardActivity.start(context)
            }

        findViewById<LinearLayoutCompat>(R.id.audio_play_area)
            .setOnClick {
                // Taps do nothing until updateAudio has stored a clip.
                targetAudio?.run {
                    playAudio(this)
                }
            }
    }

    fun updateAudio(voiceCards: Array<VelsanorUser.MultiMedia>) {
        if (voiceCards.isEmpty()) {
            showNoAudioStyle()
        } else {
            // Only the first card is used, and later entries are ignored.
            targetAudio = voiceCards.firstOrNull()
            if (targetAudio == null) {
                Log2.info(TAG, "updateAudio with first null audio, ignored.")
                return
            }

            showAudioStyle()
        }
    }

    /**
     * 更新语音介绍审核提示
     * @param auditingAudioUrls 审核中语音 url 列表
     */
    fun updateAudioReviewingTipView(auditingAudioUrls: List<String>, allAudioNOAudit: Boolean = false) {
        // The branches are tried in order. allAudioNOAudit forces true whatever the clip, a
        // missing clip or an empty standardUrl gives false, and otherwise the URL must be in the
        // list. For example, ["u1","u2"] with standardUrl "u2" gives true.
        val isAudioAuditing = when {
            allAudioNOAudit -> {
                true
            }
            targetAudio == null -> {
                false
            }
            targetAudio?.standardUrl.isNullOrEmpty() -> {
                false
            }
            else -> {
                auditingAudioUrls.contains(targetAudio!!.standardUrl)
            }
        }

        findViewById<TypeCompatTextView>(R.id.tv_audio_review_tip).setVisibility(
            if (isAudioAuditing) {
                VISIBLE
            } else {
                GONE
            }
        )

        // While the clip is under audit the task tip is hidden. Otherwise its visibility is left
        // unchanged here, and the tip still receives the flag below.
        if (isAudioAuditing) {
            findViewById<InformationTaskTipView>(R.id.audio_sig_task_info).setGone()
        }
        findViewById<InformationTaskTipView>(R.id.audio_sig_task_info).showReviewingTip = isAudioAuditing
    }


    /**
     * Becomes true at the first prepared callback and is never reset. Later plays therefore load
     * the SVGA animation before playback starts instead of waiting for prepared.
     */
    private var isAudioPrepared: Boolean = false

    fun playAudio(audio: VelsanorUser.MultiMedia) {
        // Three guards run in order: no network, an active 1v1 feature, then a joined room. Each
        // one shows a toast and returns before the player is touched.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        if (AxisService.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()) {
            ToastUtil.showShortToast(getStringById(com.dorvarex.velsanor.framework.R.string.in_1v1_feature_unavailable))
            return
        }
        if (AxisService.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrue()) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.in_room_feature_unavailable)
            return
        }
        // The hosting context must be ProfileEditActivity, because the cast throws for any other
        // context.
        val activity = context as ProfileEditActivity

        // If IMediaService is not registered, the tap does nothing.
        AxisService.getService(IMediaService::class.java)?.run {
            // If the player reports a state of 2 for this activity, the tap pauses and resets the
            // icon. Any other state starts playing standardUrl.
            if (audioPlayerState(activity) == 2) {
                pauseAudioPlay(activity)
                stopAudioAnimation()
            } else {
                if (isAudioPrepared) {
                    loadSvgaAnimation()
                }

                playAudio(
                    audio.standardUrl,
                    activity,
                    object : AudioPlayStateAdapter() {
                        // Cancel and completion both restore the full duration text and the static
                        // icon.
                        override fun onCancel() {
                            findViewById<TypeCompatTextView>(R.id.audio_play_duration)?.apply {
                                text = String.format("%ds", audio.duration)
                            }
                            stopAudioAnimation()
                        }

                        override fun onPlayTick(millisecondsPassed: Int, totalTicks: Int) {
                            // Subtracts the callback's first argument from the clip duration. With
                            // duration 10, an argument of 3 shows "7s", while 12 gives -2 and
                            // leaves the text as it was.
                            val leftSecond = audio.duration - millisecondsPassed
                            if (leftSecond < 0) return
                            findViewById<TypeCompatTextView>(R.id.audio_play_duration)?.apply {
                                text = String.format("%ds", leftSecond)
                            }
                        }

                        override fun onComplete() {
                            findViewById<TypeCompatTextView>(R.id.audio_play_duration)?.apply {
                                text = String.format("%ds", audio.duration)
                            }
                            stopAudioAnimation()
                        }

                        // Loads the animation on every prepared callback, even when the
                        // repeat-play path already loaded it before playAudio.
                        override fun prepared() {
                            Log2.info(TAG, "playVoice() prepared()")
                            if (!isAudioPrepared) {
                                isAudioPrepared = true
                            }
                            loadSvgaAnimation()
                        }

                    }
                )
            }
        }
    }

    /**
     * Stops the SVGA animation and puts back the same static icon that initViews sets.
     */
    fun stopAudioAnimation() {
        findViewById<SVGAImageView>(R.id.audio_play_svga).stopAnimation()
        findViewById<SVGAImageView>(R.id.audio_play_svga)
            .setImageResource(R.drawable.icon_audio_sig)
    }

    companion object {
        val TAG = "ProfileEditAudioSig"
    }

    init {
        // Inflates the layout into this view, and every findViewById call in the class depends on
        // it.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_profile_edit_audio_sig, this)

        findViewById<InformationTaskTipView>(R.id.audio_sig_task_info).init(39)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initViews()
    }

    /**
     * Loads the SVGA asset by file name into the play icon through SvgaUtil. Its callers are
     * prepared() and the repeat-play path in playAudio.
     */
    fun loadSvgaAnimation() {
        findViewById<SVGAImageView>(R.id.audio_play_svga)?.let {
            SvgaUtil.loadSvga(
                it, "profile_edit_audio_sig.svga"
            )
        }
    }
}
