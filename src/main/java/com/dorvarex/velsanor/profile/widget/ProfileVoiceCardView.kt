/*
 * Shows one user's voice card on a profile: one recording with its length, a play control and, on
 * the viewer's own profile, an add or edit entry. update() first stops playback and makes every
 * child view visible, then hides what the current case does not use and wires the click handlers.
 * A tap on the card runs playVoice2. It checks the network and the call and room state, spins a
 * loader until the media service first reports prepared, and then drives a wave animation and a
 * countdown from the playback callbacks. While attached, the view observes the hosting
 * ProfileActivity's lifecycle so that a pause stops playback, and it assumes its context is that
 * activity.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.audio.AudioPlayStateAdapter
import app.auth.AccountManager
import app.config4.FlagValues
import log.Logger3
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.voicecard.VoiceCardActivity
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

/**
 * 个人主页语音卡片
 *
 */
class ProfileVoiceCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        /**
         * Log tag for the prepared callback in playVoice2.
         */
        private const val TAG = "ProfileVoiceCardView"
    }

    /** 正在加载动画 */
    private var animation: RotateAnimation? = null

    /** 音频是否 prepared 完成 */
    private var isAudioPrepared: Boolean = false

    /**
     * Value of the first recording's duration, set by update. stopVoicePlayback writes it back
     * into the time label, and it stays 0 until update sees a recording.
     */
    private var duration: Int = 0
    /**
     * True when the shown user is the logged-in account. After prepared, it decides whether the
     * edit icon comes back or the operate area is hidden, and it picks the play event argument.
     */
    private var isSelf: Boolean = false
    /**
     * uid and gender are copied from the last update for the play event and hold 0 until update
     * runs.
     */
    private var uid = 0L
    private var gender = 0

    /**
     * Inflates the card layout into this frame before anything else, so every findViewById call in
     * the class depends on ids from that layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_voice_card, this)
        applyTimeTypeface()

    }

    /**
     * Each attach adds this view as a lifecycle observer so that ON_PAUSE reaches onPause. The
     * cast requires the context to be a ProfileActivity.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as ProfileActivity)?.lifecycle?.addObserver(this)
    }

    /**
     * Cancels the loader rotation and removes the observer, pairing with onAttachedToWindow so
     * that a detached card no longer reacts to pauses.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animation?.cancel()
        (context as ProfileActivity)?.lifecycle?.removeObserver(this)
    }

    /*
     * 设置录音（播放）控制按钮左右位置
     *
     * @param isLeft 录音（播放）控制按钮是否居左
     */
    fun setOperateLOrR(isLeft: Boolean) {

        // Clones the root's current constraints, rewires only the START edges and applies them
        // back, so every other constraint stays as laid out. With isLeft, the operate area starts
        // at the parent edge and the card follows it; otherwise the card starts at the parent and
        // the operate area follows the card.
        val clRoot = findViewById(R.id.cl_root) as ConstraintLayout
        val constraintSet2 = ConstraintSet()
        constraintSet2.clone(clRoot)
        if (isLeft) {
            constraintSet2.connect(R.id.rl_operate, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet2.connect(R.id.ll_voice_card, ConstraintSet.START, R.id.rl_operate, ConstraintSet.END)
        } else {
            constraintSet2.connect(R.id.ll_voice_card, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet2.connect(R.id.rl_operate, ConstraintSet.START, R.id.ll_voice_card, ConstraintSet.END)
        }
        constraintSet2.applyTo(clRoot)
    }

    /**
     * Rebuilds the card for one user. It stops playback and shows all views first because earlier
     * calls may have hidden some of them, and each branch then hides only what it leaves out. Only
     * the first media entry is shown or played, and clickPlayCallback runs after each play tap.
     */
    fun update(info: VelsanorUser.UserInfo, clickPlayCallback: () -> Unit) {
        val multiMedias = info.voiceCard
        val uid = info.uid
        val gender = info.gender
        stopVoicePlayback()
        showAllViews()
        // Here uid is the local value read from info; the next line stores it in the field.
        isSelf = uid == AccountManager.getLoggedInUserId()
        this.uid = uid
        this.gender = gender
        findViewById<TypeCompatTextView>(R.id.tv_time_reviewing_tip).isVisible = false
        if (isSelf) {
            // Own profile with no recording: the icon, time, edit and operate views are hidden,
            // leaving the add prompt, and a tap on the card opens the recording screen.
            if (multiMedias.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_voice).isVisible = false
                findViewById<TypeCompatTextView>(R.id.tv_time).isVisible = false
                findViewById<ImageView>(R.id.iv_edit).isVisible = false
                findViewById<RelativeLayout>(R.id.rl_operate).setGone()
                findViewById<ConstraintLayout>(R.id.ll_voice_card).setOnClickListener {
                    openVoiceCardActivity()
                    // The last event argument is empty when uid equals the logged-in account at
                    // click time and is the uid as text otherwise.
                    ServiceLocator.AxisService.service(IWellato::class.java)?.sendEvent("20203", "0004", "5", uid.takeIf { uid == AccountManager.getLoggedInUserId() }?.let { "" } ?: "${uid}")
                }
            } else {
                findViewById<ImageView>(R.id.iv_add).isVisible = false
                findViewById<TypeCompatTextView>(R.id.tv_tips).isVisible = false
                // The time label shows the number with an "s" suffix, so a duration of 12 reads
                // "12s".
                duration = multiMedias[0].duration
                findViewById<TypeCompatTextView>(R.id.tv_time).text = String.format("%ds", duration)
                findViewById<ConstraintLayout>(R.id.ll_voice_card).setOnClickListener {
                    playVoice2(multiMedias[0])
                    clickPlayCallback()
                }
                findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
                    openVoiceCardActivity()
                    ServiceLocator.AxisService.service(IWellato::class.java)?.sendEvent("20203", "0004", "6", uid.takeIf { uid == AccountManager.getLoggedInUserId() }?.let { "" } ?: "${uid}")
                }

                //是否在审核场景
                val url = multiMedias[0].standardUrl
                // Scans the audit entries stored under key 4. When one has status
                // FlagValues.secondValue and the same standardUrl as the shown recording, the
                // reviewing tip appears, and the time label and voice frame get start margins of
                // 5dp and 4dp. The tip was hidden at the top of update, so it shows only on a
                // match.
                info.profileItemsAuditStatuMap?.get(4)?.let {
                    it.multiMedias?.forEach {
                        if (it.status == FlagValues.secondValue && url == it.standardUrl) {
                            findViewById<TypeCompatTextView>(R.id.tv_time_reviewing_tip).isVisible = true
                            (findViewById<TypeCompatTextView>(R.id.tv_time).layoutParams as MarginLayoutParams).let {
                                val marginSize = dpToPx(5)
                                it.setMarginStart(marginSize)
                            }
                            (findViewById<FrameLayout>(R.id.fl_voice).layoutParams as MarginLayoutParams).let {
                                val marginSize = dpToPx(4)
                                it.setMarginStart(marginSize)
                            }
                        }
                    }
                }
            }
        } else {
            if (multiMedias.isNullOrEmpty()) {
                // Another user without a recording hides the whole card.
                isVisible = false
            } else {
                findViewById<ImageView>(R.id.iv_add).isVisible = false
                findViewById<TypeCompatTextView>(R.id.tv_tips).isVisible = false
                findViewById<ImageView>(R.id.iv_edit).isVisible = false


                duration = multiMedias[0].duration
                findViewById<TypeCompatTextView>(R.id.tv_time).text = String.format("%ds", duration)
                findViewById<ConstraintLayout>(R.id.ll_voice_card).setOnClickListener {
                    playVoice2(multiMedias[0])
                    clickPlayCallback()
                }
                /**  查看别人主页时，不在1v1或房间内则自动点击播放
                 *
                 */
                (findViewById<ConstraintLayout>(R.id.ll_voice_card))?.post {
                    if (!ServiceLocator.AxisService.service(IVideoChatService::class.java)?.isIn1v1Function().isTrue()
                            && !ServiceLocator.AxisService.service(IVideoChatService::class.java)?.hasJoinRoom().isTrue()) {
                        (findViewById<ConstraintLayout>(R.id.ll_voice_card))?.performClick()
                    }
                }

            }
        }

    }

    /** 关闭加载动画 */
    fun stopLoadingAnimation() {
        // Cancels the stored rotation and clears it from the loader before hiding it, so a later
        // start begins on a still view.
        animation?.cancel()
        findViewById<ImageView>(R.id.iv_loading)?.clearAnimation()
        findViewById<ImageView>(R.id.iv_loading)?.isVisible = false
    }

    /* 停止播放语音 */
    fun stopVoicePlayback() {
        // Does nothing when the media service is unavailable. Otherwise it stops audio for the
        // activity, stops the wave frames, resets the icon drawable and puts the full duration
        // back in the label. update and onPause both call it.
        ServiceLocator.AxisService.service(IMediaService::class.java)?.let {
            it.stopAudioPlay(context as ProfileActivity)
            (findViewById<ImageView>(R.id.iv_voice).drawable as AnimationDrawable).stop()
            findViewById<ImageView>(R.id.iv_voice).setImageResource(R.drawable.personal_voice_play_anim)
            findViewById<TypeCompatTextView>(R.id.tv_time)?.text = String.format("%ds", duration)
        }
    }

    /** 开始播放加载动画 */
    fun startLoadingAnimation() {
        // One linear turn around the loader's centre every 1000 ms, restarting indefinitely until
        // cancelled. A new animation object replaces the field on each call.
        animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation?.duration = 1000
        animation?.fillAfter = true
        animation?.interpolator = LinearInterpolator()
        animation?.repeatMode = Animation.RESTART
        animation?.repeatCount = Animation.INFINITE
        findViewById<ImageView>(R.id.iv_loading)?.startAnimation(animation)
    }

    /** 开始播放语音动画 */
    fun startVoiceAnimation() {
        // The cast requires iv_voice's current drawable to be an AnimationDrawable, as every other
        // cast of it in this class also does.
        val drawable = (findViewById<ImageView>(R.id.iv_voice).drawable as AnimationDrawable)
        drawable.start()
    }

    /*
     * 播放指定录音
     *
     * @param multi 需要播放的音频
     */
    fun playVoice2(multi: VelsanorUser.MultiMedia) {

        // Guards run in order: no network, then a 1v1 function, then a joined room. Each one shows
        // a toast and returns before any view or audio change.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        if(ServiceLocator.AxisService.service(IVideoChatService::class.java)?.isIn1v1Function().isTrue()){
            ToastUtil.showShortToast(com.dorvarex.velsanor.framework.util.getStringById(com.dorvarex.velsanor.framework.R.string.in_1v1_feature_unavailable))
            return
        }
        //判断逻辑：房间内播放语音，弹toast提示无法播放
        if(ServiceLocator.AxisService.service(IVideoChatService::class.java)?.hasJoinRoom() == true){
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.in_room_feature_unavailable)
            return
        }

        // The loader shows only before the first prepared callback. isAudioPrepared is set to true
        // only in that callback and is never cleared here, so later plays skip the loader and
        // start the wave at once.
        if (!isAudioPrepared) {
            findViewById<ImageView>(R.id.iv_edit).isVisible = false
            findViewById<ImageView>(R.id.iv_loading).isVisible = true
            startLoadingAnimation()
        }
        val activity = context as ProfileActivity
        // If the media service is missing, nothing more happens. A player state of 2 pauses and
        // resets the icon; any other state starts playing standardUrl and sends the play event.
        ServiceLocator.AxisService.service(IMediaService::class.java)?.let { service ->
            // 播放中则暂停
            if (service.audioPlayerState(activity) == 2) {
                service.pauseAudioPlay(activity)
                (findViewById<ImageView>(R.id.iv_voice).drawable as AnimationDrawable).stop()
                findViewById<ImageView>(R.id.iv_voice).setImageResource(R.drawable.personal_voice_play_anim)
            } else {
                if (isAudioPrepared)
                    startVoiceAnimation()

                service.playAudio(
                        multi.standardUrl,
                        activity,
                        object : AudioPlayStateAdapter() {
                            override fun prepared() {
                                Logger3.info(TAG, "playVoice() prepared()")
                                // Acts on the first prepared callback only. It swaps the loader
                                // for the wave animation, then restores the edit icon on the
                                // viewer's own card, which was hidden when loading began, or hides
                                // the operate area for another user.
                                if (!isAudioPrepared) {
                                    isAudioPrepared = true
                                    stopLoadingAnimation()
                                    startVoiceAnimation()
                                    if (isSelf) {
                                        findViewById<ImageView>(R.id.iv_edit).isVisible = true
                                    } else {
                                        findViewById<RelativeLayout>(R.id.rl_operate).setGone()
                                    }
                                }
                            }

                            override fun onPlayTick(current: Int, duration: Int) {
                                // The countdown subtracts current from the media's own duration,
                                // so 12 and 5 show "7s". A negative result leaves the label
                                // unchanged.
                                val leftSec = multi.duration - current
                                if (leftSec >= 0)
                                    findViewById<TypeCompatTextView>(R.id.tv_time)?.text = String.format("%ds", leftSec)
                            }

                            // Stops the wave, resets the icon and restores the full length in the
                            // label; onCancel below does the same.
                            override fun onComplete() {
                                (findViewById<ImageView>(R.id.iv_voice).drawable as AnimationDrawable).stop()
                                findViewById<ImageView>(R.id.iv_voice).setImageResource(R.drawable.personal_voice_play_anim)
                                findViewById<TypeCompatTextView>(R.id.tv_time)?.text = String.format("%ds", multi.duration)
                            }

                            override fun onCancel() {
                                (findViewById<ImageView>(R.id.iv_voice).drawable as AnimationDrawable).stop()
                                findViewById<ImageView>(R.id.iv_voice).setImageResource(R.drawable.personal_voice_play_anim)
                                findViewById<TypeCompatTextView>(R.id.tv_time)?.text = String.format("%ds", multi.duration)
                            }
                        }
                )
                // Play event: the third argument is "1" on the viewer's own card and "2"
                // otherwise, followed by the gender and uid from the last update.
                ServiceLocator.AxisService.service(IWellato::class.java)?.sendEvent("20203",
                        "0014",
                        if (isSelf) {
                            "1"
                        } else {
                            "2"
                        },
                        gender.toString(),
                        uid.toString()
                )
            }
        }

    }

    /**
     * Reverses every hide done by update and by playback, including the whole card, which is why
     * update calls it before choosing a branch.
     */
    fun showAllViews() {
        isVisible = true
        findViewById<ImageView>(R.id.iv_voice).isVisible = true
        findViewById<TypeCompatTextView>(R.id.tv_time).isVisible = true
        findViewById<ImageView>(R.id.iv_add).isVisible = true
        findViewById<TypeCompatTextView>(R.id.tv_tips).isVisible = true
        findViewById<ImageView>(R.id.iv_edit).isVisible = true
        findViewById<RelativeLayout>(R.id.rl_operate).isVisible = true
    }

    /**
     * Reached only while attached, since the observer is removed on detach.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopVoicePlayback()
    }

    /**
     * Replaces the background of the clickable card area.
     */
    fun setBackGroup(res: Int) {
        findViewById<ConstraintLayout>(R.id.ll_voice_card).setBackgroundResource(res)
    }

    /**
     * Replaces the edit icon image; update and playback only toggle its visibility.
     */
    fun setEditIcon(res: Int) {
        findViewById<ImageView>(R.id.iv_edit).setImageResource(res)
    }

    /**
     * Opens the recording screen from this view's context. Both the add tap and the edit tap use
     * it.
     */
    fun openVoiceCardActivity() {
        VoiceCardActivity.start(context)
    }

    /**
     * Runs once from init and applies to the time label the typeface that TypefaceUtil returns for
     * 2.
     */
    fun applyTimeTypeface() {
        findViewById<TypeCompatTextView>(R.id.tv_time)?.let {
            val locale = TypefaceUtil.getTypeface(2)
            it.typeface = locale
        }
    }
}
