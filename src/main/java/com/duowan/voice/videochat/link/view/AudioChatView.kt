/*
 * Shows the voice-call screen, with both users' info, the balance, the intimacy value and the call
 * controls, and sends every button tap to onChatClickListener. The layout is inflated in init,
 * before the initView override wires the buttons and may auto-accept an incoming call. Base-class
 * overrides such as updateLinkStatus, updateMicStatus and showLeftTopMoneyView then update the
 * screen; updateLinkStatus swaps the PRE controls (refuse and accept, or in-call controls) for the
 * LIVING set. linkStatus and heartbeatAnimatorSet are state shared by the click handlers, the
 * status updates and the attach and detach callbacks.
 */
package com.duowan.voice.videochat.link.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.link.event.MoneyData
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.R as CommonResR
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.viewScope as lifecycleScope
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.android.synthetic.main.layout_chat_audio.view.*
import kotlinx.android.synthetic.main.layout_call_accept_btn.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog
import app.vip2.isCurrentUserMale
import service.Axis
import tv.athena.live.utils.DimensUtils
import tv.athena.util.taskexecutor.createTask

/**
 * AV通话视图
 */
class AudioChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)

    : AbstractMediaView(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "AudioChatView"
    }

    /**
     * Written only by updateLinkStatus and read by the close-link click and onAttachedToWindow.
     * Until the first status update it stays null, so neither the PRE branch of that click nor the
     * restart on attach applies.
     */
    var linkStatus: LinkStatus? = null

    /**
     * Holds the running pulse so a second startHeartbeatAnimation call or a detach can cancel it,
     * instead of leaving two infinite animators on the same view.
     */
    private var heartbeatAnimatorSet: AnimatorSet? = null

    init {
        // The synthetic view accessors used below look views up inside this inflated layout, so
        // they only find views after this runs.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_audio, this)
    }

    override fun initView() {

        // 顶部留出状态栏高度
        base_line?.apply {
            // Sets base_line's height to the status bar height, so content below it starts under
            // the bar.
            DimensUtils.getStatusBarHeight(this@AudioChatView.context).let {
                RecyclerUtils.setHeight(this, it)
            }
        }

        // With no view model both values default to false, which counts as an incoming call
        // needing no manual accept: !false && !false makes the auto-accept below run.
        val isCall = viewModel?.isLinkEstablished() ?: false
        var withWaves = viewModel?.needsManualAccept() ?: false
        setupCallButtons()
        updateCallingText(isCall)
        showMyUserInfo()

        // 余额
        tv_money?.apply {
            setTypeface(TypefaceUtil.getTypeface(2))
        }
        ll_money?.apply {
            setViewModule(ShieldConst.Companion.MODULE.VIDEO_CHAT_PAGE.module)
        }
        ll_money?.apply {
            setViewFunction(ShieldConst.Companion.VideoChatPage.BALANCE_TEXT.function)
        }
        // Each tap goes through setOnClickWithNetworkCheck to onChatClickListener; if the listener
        // is null the tap does nothing.
        ll_close?.setOnClickWithNetworkCheck {
            onChatClickListener?.onCancelClick()
        }
        ll_accept?.setOnClickWithNetworkCheck {
            onChatClickListener?.onAcceptClick()
        }
        ll_mute?.setOnClickWithNetworkCheck {
            onChatClickListener?.onMuteClick()
        }
        ll_close_link?.setOnClickWithNetworkCheck {
            // In PRE with an established link this button cancels; in every other case, including
            // a null linkStatus, it closes the link. isCall is captured once here, so a link
            // established later does not change this choice.
            if(this@AudioChatView.linkStatus == LinkStatus.PRE && isCall){
                onChatClickListener?.onCancelClick()
            } else {
                onChatClickListener?.onCloseLinkClick()
            }
        }
        iv_hung_up?.setOnClickWithNetworkCheck {
            onChatClickListener?.onCloseLinkClick()
        }
        ll_speaker?.setOnClickWithNetworkCheck {
            onChatClickListener?.onSpeakerClick()
        }
        iv_minimize?.setOnClickWithNetworkCheck {
            onChatClickListener?.onMinimizeClick()
        }
        iv_report?.setOnClickWithNetworkCheck {
            onChatClickListener?.onReportClick()
        }
        tv_report?.setOnClickWithNetworkCheck {
            onChatClickListener?.onReportClick()
        }
        // This is the only button that uses a plain click listener, so it is not wrapped in the
        // network check used by the others.
        iv_money_add?.setOnClickListener {
            dispatchMoneyAddClick(it)
        }
        tv_money?.apply {
            setTypeface(TypefaceUtil.getTypeface(2))
        }
        // An incoming call that the view model says needs no manual acceptance is accepted
        // automatically. It is posted 100 ms later so it runs after this setup has finished.
        if (!isCall && !withWaves) {
            ll_accept.postDelayed({
                clickAcceptButton()
            }, 100)
        }
    }

    /**
     * Finds the button by id and calls performClick, so the auto-accept runs the same
     * network-checked handler as a real tap.
     */
    private fun clickAcceptButton() {
        findViewById<View>(R.id.ll_accept)?.performClick()
    }

    private fun dispatchMoneyAddClick(view: View?) {
        onChatClickListener?.onMoneyAddClick()
    }

    /**
     * Sets the currency icon first, then the amount via toString, without the formatAmount
     * formatting used for intimacy. addBtnVisible decides whether the add button is shown or
     * removed from the layout with GONE.
     */
    override fun showLeftTopMoneyView(it: MoneyData) {
        it.apply {
            updateMoneyTypeIcon(it.currencyType)
            tv_money?.text = it.money.toString()
            iv_money_add?.visibility = if (addBtnVisible) {
                VISIBLE

            } else {
                GONE
            }
        }
    }

    /**
     * Shows the tips row and sets its text; dismissMakeMoneyText hides it again with GONE.
     */
    override fun showMakeMoneyText(tips: String) {
        ll_make_money?.setVisibility(View.VISIBLE)
        tv_make_money?.text = tips
    }

    override fun dismissMakeMoneyText() {
        ll_make_money?.setGone()
    }

    // 101 钻石，102 金币，其余不显示图标
    fun updateMoneyTypeIcon(currencyType: Int) {
        // Both views are made visible first, so a known currency restores an icon that an earlier
        // unknown one hid. For example, 103 hides only the icon, and ll_money stays visible.
        ll_money?.visibility = View.VISIBLE
        iv_money_type?.visibility = View.VISIBLE
        when (currencyType) {
            101 -> {
                iv_money_type?.setImageResource(CommonResR.drawable.icon_diamond)
            }
            102 -> {
                iv_money_type?.setImageResource(CommonResR.drawable.ic_gold)
            }
            else -> {
                iv_money_type?.visibility = View.GONE
            }
        }
    }

    /**
     * Reads the current user from IUserService; if the service or the user info is null, nothing
     * is shown. The avatar size comes from the view's current width and height, which are 0 before
     * layout.
     */
    fun showMyUserInfo() {
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.run {
            val user = this
            tv_my_nickname?.text = user.nickName
            iv_my_avatar?.showImage(user.avatarUrl, iv_my_avatar.width, iv_my_avatar.height)
        }
    }

    override fun updateTargetUserInfo(targetUserInfo: VelsanorUser.UserInfo) {
        showOtherUserInfo(targetUserInfo)
    }

    /**
     * Sets the formatted amount, then marks ll_intimate_value selected when intimacy is above 0.
     * The selected state is only changed when the INTIMACY config object can be read; otherwise it
     * keeps its previous value.
     */
    override fun updateIntimacy(intimacy: Long) {
        tv_intimate_value?.setTypeface(TypefaceUtil.getTypeface(2))
        tv_intimate_temp?.setTypeface(TypefaceUtil.getTypeface(2))
        tv_intimate_value?.text = MoneyUtil.formatAmount(intimacy)
        AppConfigV2.getObject(AppConfigKey.INTIMACY, IntimateConfig::class.java)?.run {
            ll_intimate_value?.isSelected = intimacy > 0
        }
    }


    /**
     * The blurred background is sized from measuredWidth and measuredHeight, falling back to 0
     * when the view is null; both are 0 before the first measure pass.
     */
    fun showOtherUserInfo(info: VelsanorUser.UserInfo) {
        // 设置背景
        GlideUtilsKt.loadBlurredImage(
            iv_background,
            info.avatarUrl,
            10,
            8,
            iv_background?.measuredWidth ?: 0,
            iv_background?.measuredHeight ?: 0
        )

        // 设置对方的基本信息
        iv_other_avatar?.showImage(info.avatarUrl, iv_other_avatar.width, iv_other_avatar.height)
        // remarkName is the user's own remark for her, empty when he set none
        tv_other_nickname?.text = info.remarkName.ifEmpty { info.nickName }
    }

    /**
     * Sets icons and labels for the refuse, accept and close-link buttons, then draws the speaker
     * as enabled. Refuse and close-link share the same icon and hang-up text.
     */
    fun setupCallButtons() {
        // 左边按钮(拒绝)
        GlideUtilsKt.loadResource(ll_close?.iv_button, CommonResR.drawable.ico_vc_refuse)
        ll_close?.tv_title?.text = AppContextHolder.getString(FrameworkR.string.hang_up)

        // 右边按钮（接受）
        GlideUtilsKt.loadResource(ll_accept?.svga_view, CommonResR.drawable.ico_vc_accept)
        ll_accept?.tv_text?.text = AppContextHolder.getString(FrameworkR.string.video_accept)

        GlideUtilsKt.loadResource(ll_close_link?.iv_button, CommonResR.drawable.ico_vc_refuse)
        ll_close_link?.tv_title?.text = AppContextHolder.getString(FrameworkR.string.hang_up)
        updateSpeakerStatus(true)
    }

    /**
     * An established link shows the wait-for-answer string, otherwise the take-call string; the
     * LIVING branch of updateLinkStatus hides this text again.
     */
    fun updateCallingText(isEstablished: Boolean) {
        tv_calling?.setVisibility(View.VISIBLE)
        if (isEstablished) {
            tv_calling?.setText(context.getString(FrameworkR.string.video_chat_wait_for_answer))
        } else {
            tv_calling?.setText(context.getString(FrameworkR.string.audio_chat_takephoneconnact))
        }
    }

    /**
     * Stores the status, then handles the rule tips. Entering LIVING shows and scrolls them and
     * schedules hiding after PUNISH_RULE_TIPS_TIME × 1000 ms, so 5 becomes 5000 ms. Any other
     * status hides them at once. The when block then swaps the control sets.
     */
    override fun updateLinkStatus(linkStatus: LinkStatus) {
        this.linkStatus = linkStatus
        if (linkStatus == LinkStatus.LIVING){
            tv_audio_rule_tips.apply {
                visibility = View.VISIBLE
                startScroll()
                // Every LIVING update posts another hide, and hideRuleTips checks attachment, so a
                // callback that runs after the view left the window does nothing.
                postDelayed({
                    hideRuleTips()
                }, (AppConfigV2.getInt(AppConfigKey.PUNISH_RULE_TIPS_TIME) * 1000L))
            }
        } else {
            tv_audio_rule_tips.apply {
                visibility = View.GONE
                stopScroll()
            }
        }

        when (linkStatus) {
            LinkStatus.PRE -> {
                val isEstablished = viewModel?.isLinkEstablished() ?: false
                // In PRE, an established link shows the in-call controls; otherwise the refuse and
                // accept buttons show and the accept animation starts.
                if (isEstablished) {
                    ll_mute?.visibility = View.VISIBLE
                    ll_close_link?.visibility = View.VISIBLE
                    ll_speaker?.visibility = View.VISIBLE
                } else {
                    ll_close?.visibility = View.VISIBLE
                    ll_accept?.visibility = View.VISIBLE
                    ll_accept?.svga_view?.let { setAcceptSVGAImage(it) }

                    // Only for users who are not male: checks in the view's coroutine scope for an
                    // AI chat record since the view model's start time, which is 0 without a view
                    // model. Only a true result shows tv_from_ai_chat; a null scope or IM service
                    // skips the check.
                    if (!isCurrentUserMale()) {
                        val scope = lifecycleScope ?: return
                        scope.launch {
                            val imService = Axis.getService(IIMChatService::class.java) ?: return@launch
                            
                            val hasBeenPingedTime =  viewModel?.getStartTime() ?: 0L
                            val validAiViewer = imService.hasAiChatRecord(hasBeenPingedTime)

                            if (validAiViewer == true) {
                                // Switches to Dispatchers.Main before touching the view, whatever
                                // thread hasAiChatRecord returned on.
                                withContext(Dispatchers.Main){
                                    tv_from_ai_chat.setVisible()
                                }
                            }
                        }
                    }
                }
            }

            // Hides the incoming-call controls and the AI-chat label, pauses the accept animation
            // and shows the intimacy heart with its pulse. ll_close_link is made visible here and
            // made gone at the end of this branch, so in LIVING iv_hung_up is the hang-up control.
            LinkStatus.LIVING -> {
                ll_close?.visibility = View.GONE
                ll_accept?.visibility = View.GONE
                tv_from_ai_chat?.visibility = View.GONE

                ll_mute?.visibility = View.VISIBLE
                ll_close_link?.visibility = View.VISIBLE
                ll_speaker?.visibility = View.VISIBLE
                //暂停接听按钮动画
                ll_accept?.svga_view?.pauseAnimation()

                //展示心动
                rl_intimate?.visibility = View.VISIBLE
                //开始心动动画
                startHeartbeatAnimation()
                tv_calling?.setGone()//隐藏呼叫中

                iv_report?.visibility = View.VISIBLE
                // The report and hang-up text labels appear only when the boolean resource
                // tv_av_chat_visibility is true; the icons show either way.
                val tv_av_chat_visibility =
                        context.resources.getBoolean(R.bool.tv_av_chat_visibility)
                if (tv_av_chat_visibility) {
                    tv_report?.setVisible()
                }
                //展示挂断按钮
                iv_hung_up?.setVisible()
                if (tv_av_chat_visibility) {
                    tv_hung_up?.setVisible()
                }
                ll_close_link?.setGone()
            }

            // END only pauses the accept animation; the rest of the layout keeps its last state.
            LinkStatus.END -> {
                ll_accept?.svga_view?.pauseAnimation()
            }

            else -> {
            }
        }
    }

    /**
     * Runs from the delayed post in updateLinkStatus; skipping when detached keeps it from
     * changing the tips after the view has left the window.
     */
    private fun hideRuleTips() {
        if(isAttachedToWindow){
            tv_audio_rule_tips.visibility = View.GONE
            tv_audio_rule_tips.stopScroll()
        }
    }

    /**
     * Starts the frame animations on both heart images, then pulses ll_intimate_value; nothing
     * runs when ll_intimate_value is null. Both images' drawables must be AnimationDrawable for
     * the casts to succeed.
     */
    fun startHeartbeatAnimation() {
        ll_intimate_value?.let {
            (iv_anim_heartbeat?.drawable as AnimationDrawable).start()
            (iv_anim_heartbeat2?.drawable as AnimationDrawable).start()
            val animScaleX = ObjectAnimator.ofFloat(it, "scaleX", 0.8f, 1.0f)
            val animScaleY = ObjectAnimator.ofFloat(it, "scaleY", 0.8f, 1.0f)
            // -1 is ValueAnimator.INFINITE. With REVERSE, each pass goes 0.8 to 1.0 and back in 2
            // × 1100 ms. It is cancelled when restarted or when the view is detached.
            animScaleX.repeatCount = -1
            animScaleY.repeatCount = -1
            animScaleX.duration = 1100
            animScaleY.duration = 1100
            animScaleX.repeatMode = ValueAnimator.REVERSE
            animScaleY.repeatMode = ValueAnimator.REVERSE
            // Cancelling the old set before storing the new one keeps at most one pulse running,
            // since both updateLinkStatus(LIVING) and onAttachedToWindow start it.
            heartbeatAnimatorSet?.cancel()
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animScaleX,animScaleY)
            animatorSet.start()
            heartbeatAnimatorSet = animatorSet
        }
    }

    /**
     * Re-attaching restarts the pulse that onDetachedFromWindow cancelled, but only when the last
     * status was LIVING.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (linkStatus == LinkStatus.LIVING) {
            startHeartbeatAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        heartbeatAnimatorSet?.cancel()
        heartbeatAnimatorSet = null
        super.onDetachedFromWindow()
    }

    /**
     * A positive value is divided by 1000 before formatClockLong, so 90500 becomes 90. Zero or a
     * negative value shows the plain video_time string instead.
     */
    override fun updateFreeRemainTime(remainFreeTime: Long, remainFreeTimeDuration: Int) {
        if (remainFreeTime > 0) {
            tv_remain_free_time.setText(
                    context.getString(
                            FrameworkR.string.free_time,
                            TimeUtils.formatClockLong(remainFreeTime / 1000)
                    )
            )
        } else {
            tv_remain_free_time.setText(FrameworkR.string.video_time)
        }
    }

    /**
     * The icon follows visiable alone; the text label also needs the tv_av_chat_visibility
     * resource to be true. For example, visiable true with the resource false shows the icon
     * without its label.
     */
    override fun updateMinimizeIcon(visiable: Boolean) {
        val tvChatVisiblity = context.resources.getBoolean(R.bool.tv_av_chat_visibility)
        iv_minimize?.visibility = if (visiable) View.VISIBLE else View.GONE
        tv_minimize?.run {
            visibility = if (!tvChatVisiblity || !visiable) View.GONE else View.VISIBLE
        }
    }

    /**
     * Decodes the asset in a task from createTask, then posts playback to the view's thread. A
     * decode error leaves the static accept image loaded in setupCallButtons.
     */
    fun setAcceptSVGAImage(svgaImageView: SVGAImageView) {
        val parser = SVGAParser(context)
        createTask {
            AppLog.info(TAG, "setSVGAImage() thread is: ${Thread.currentThread()}")
            parser.decodeFromAssets("vc_accept_button.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaImageView?.post {
                        playAcceptAnimation(svgaImageView, videoItem)
                    }
                }

                override fun onError() {
                }
            })
        }.start()
    }

    private fun playAcceptAnimation(svgaImageView: SVGAImageView, videoItem: SVGAVideoEntity) {
        // The post can run after the view left the window; the decoded item is then dropped.
        if (!svgaImageView.isAttachedToWindow) return
        svgaImageView.setVideoItem(videoItem)
        svgaImageView.startAnimation()
    }

    /**
     * isMicEnable true gives icon_mute with mic_mite_open, and false gives icon_unmute with
     * mic_mite_close.
     */
    override fun updateMicStatus(isMicEnable: Boolean) {
        GlideUtilsKt.loadResource(ll_mute?.iv_button, if (isMicEnable) R.drawable.icon_mute else R.drawable.icon_unmute)
        ll_mute?.tv_title?.text = context?.getString(if (isMicEnable) FrameworkR.string.mic_mite_open else FrameworkR.string.mic_mite_close)
    }

    /**
     * Only the icon depends on enable; the label is always vc_loud_speaker.
     */
    override fun updateSpeakerStatus(enable: Boolean) {
        AppLog.info(TAG, "updateSpeakerButton enable = $enable")
        if (enable) {
            GlideUtilsKt.loadResource(ll_speaker?.iv_button, CommonResR.drawable.ico_vc_big_speaker_open)
        } else {
            GlideUtilsKt.loadResource(ll_speaker?.iv_button, CommonResR.drawable.ico_vc_big_speaker)
        }
        ll_speaker.tv_title.text = AppContextHolder.getString(FrameworkR.string.vc_loud_speaker)
    }

    /**
     * Divides time by 1000 before formatting, so 65000 passes 65 to formatClockLong. It also makes
     * tv_remain_free_time visible while setting tv_time.
     */
    override fun updateStartLiveTime(time: Long) {
        tv_remain_free_time?.setVisible()
        tv_time?.text = TimeUtils.formatClockLong(time / 1000)
    }
}
