/*
 * Shows a gift-sending mission card that counts down to the mission's end time, then slides itself
 * away and reports that the mission ended. setData fills the views from a
 * SpfMission.GiftSendMissionInfo and starts a countdown job. The countdown updates the title each
 * tick and, when it reaches zero, dismisses the card and calls the caller's callback.
 * showOrDismissAnim builds the slide-in or slide-out animation, and the gift-shake sequence that
 * can come before it. The hasSetData flag links the two: the shake and the end callback only
 * happen once setData has run before.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.countDownCoroutines as countDownFlow
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.spf.proto.nano.SpfMission
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import service.ServiceLocator
import tv.athena.util.common.SizeUtils

class SendGiftTaskView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Countdown started by setData; it is cancelled before any replacement so two timers never
     * write the title at once.
     */
    private var sendGiftTaskJob: Job? = null
    /**
     * Animation currently playing, kept so the next showOrDismissAnim call can stop it first.
     */
    private var currentAnimSet: AnimatorSet? = null
    var giftSendMissionInfo: SpfMission.GiftSendMissionInfo? = null
    /**
     * False until the first setData call, so the first call neither shakes the gift nor fires the
     * end callback.
     */
    var hasSetData = false

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.im_send_gift_task, this)
        initView()
    }

    fun initView() {

    }

    /**
     * A mission with no giftInfo counts as no mission: the card hides, and onTaskEndCallback fires
     * only if data had been set before. The countdown uses endTime and getNowTime in milliseconds.
     * For example, a gap of 65,500 ms gives 65 seconds.
     */
    fun setData(giftSendMissionInfo: SpfMission.GiftSendMissionInfo?, onTaskEndCallback: () -> Unit){
        Log2.info(TAG, "setData $giftSendMissionInfo")
        this.giftSendMissionInfo = giftSendMissionInfo
        if (giftSendMissionInfo?.giftInfo == null) {// 如果任务不存在
            sendGiftTaskJob?.cancel()
            Log2.info(TAG, "setData giftSendMissionInfo is null")
            // Dismissing never shakes, because showOrDismissAnim only shakes when isShow is true,
            // so the second argument has no effect here.
            showOrDismissAnim(false, hasSetData)
            if (hasSetData) {
                onTaskEndCallback.invoke()
            }
            hasSetData = true
            return
        }
        // Made visible before filling the views, because an earlier dismiss animation may have
        // called setGone.
        setVisible()
        giftSendMissionInfo.run {
            // The user's gender picks the tracking event code, the title string and the label on
            // the send button.
            val isMale = if(ServiceLocator.AxisService.serviceLookup.getService<IUserService>(IUserService::class.java)?.currentIsMale().isTrue()) {
                ServiceLocator.AxisService.serviceLookup.getService<IWellato>(IWellato::class.java)?.sendEvent("518002", "1010", giftSendMissionInfo.config.intimacy.toString(), "1")
                true
            }
            else {
                ServiceLocator.AxisService.serviceLookup.getService<IWellato>(IWellato::class.java)?.sendEvent("518002", "1013", giftSendMissionInfo.config.intimacy.toString(), "1")
                false
            }
            ImageLoader.loadImage(findViewById<ImageView>(R.id.iv_send_gift), giftInfo?.giftIcon ?: "", 48.dpToPx(), 48.dpToPx())
            findViewById<TypeCompatTextView>(R.id.tv_send_gift_price).text = giftInfo?.price.toString()
            findViewById<TypeCompatTextView>(R.id.tv_send_gift_content).text = giftSendMissionInfo.config.awardContent
            // Shows the configured duration until the first countdown tick replaces it with the
            // seconds remaining.
            findViewById<TypeCompatTextView>(R.id.tv_send_gift_title).text =  context.getString(
                    if(isMale) FrameworkR.string.invite_send_gift_title_send
                    else FrameworkR.string.invite_send_gift_title_recieve,
                    giftSendMissionInfo.config.duration)
            findViewById<TypeCompatTextView>(R.id.tv_send_gift_send).isEnabled = true
            findViewById<TypeCompatTextView>(R.id.tv_send_gift_send).setText(if(isMale) FrameworkR.string.send else FrameworkR.string.invite_send_gift)

            val drawable = context.getDrawable(R.drawable.ico_dimond_small)
            // A drawable passed to setCompoundDrawables needs explicit bounds, here 10dp square,
            // or it is not drawn.
            drawable?.setBounds(0, 0, SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))
            findViewById<TypeCompatTextView>(R.id.tv_send_gift_price).setCompoundDrawables(drawable, null, null, null)

            val endTime = giftSendMissionInfo.endTime
            // Unlike the lookup above, this one uses !!, so a missing IUserService throws here.
            val userService = ServiceLocator.AxisService.serviceLookup.getService<IUserService>(IUserService::class.java)!!
            val countDownSeconds = (endTime - userService.getNowTime()) / 1000
            Log2.info(TAG, "setData countDownSeconds $countDownSeconds")
            // A mission that has already expired, or has exactly 0 seconds left, is dismissed at
            // once and starts no countdown.
            if(countDownSeconds > 0){
                sendGiftTaskJob?.cancel()
                // The first flowOn moves the timer upstream onto the background dispatcher. The
                // later flowOn(Dispatchers.Main) makes onEach run on the main thread, which view
                // updates need.
                sendGiftTaskJob = countDownFlow(countDownSeconds.toInt(), DurationUnit.SECONDS)
                        .flowOn(DispatchersUtil.background())
                        .onEach {
                            findViewById<TypeCompatTextView>(R.id.tv_send_gift_title).text =  context.getString(
                                    if(isMale) FrameworkR.string.invite_send_gift_title_send
                                    else FrameworkR.string.invite_send_gift_title_recieve,
                                    it)
                            // The end callback runs from this tick and not from the animation, so
                            // the caller hears of the end before the slide-out finishes.
                            if(it == 0){
                                Log2.info(TAG, "setData time end")
                                showOrDismissAnim(false, hasSetData)
                                onTaskEndCallback.invoke()
                            }
                        }
                        .flowOn(Dispatchers.Main)
                        .launchIn((context as FragmentActivity).lifecycleScope)
                Log2.info(TAG, "setData showOrDissmissAnim true")
                // Passing hasSetData means a later mission update with time left gets the gift
                // shake, but the first one only slides in.
                showOrDismissAnim(true, hasSetData)
            }
            else{
                sendGiftTaskJob?.cancel()
                Log2.info(TAG, "setData showOrDissmissAnim false")
                showOrDismissAnim(false, hasSetData)
            }
        }
        hasSetData = true
    }

    /**
     * @param isShow 是否显示
     * @param shouldShakeGift 是否播放礼物晃动动画
     */
    fun showOrDismissAnim(isShow: Boolean, shouldShakeGift: Boolean){
        // Listeners are removed before cancel because cancelling fires onAnimationEnd. An old
        // dismiss set's end listener would otherwise call setGone on a card that is now being
        // shown.
        currentAnimSet?.removeAllListeners()
        currentAnimSet?.cancel()
        findViewById<ImageView>(R.id.iv_send_gift_anim).clearAnimation()
        findViewById<ConstraintLayout>(R.id.ll_next_unread).clearAnimation()
        val shakeAnimSet = AnimatorSet()
        shakeAnimSet.interpolator = LinearInterpolator()


        // The panel slides between 130dp off to the right and its resting place: inward when
        // showing, outward when dismissing, over 200ms.
        val rightToLeftAnim = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.ll_next_unread), "translationX", if(isShow) 130.dpToPx().toFloat() else 0f, if(isShow) 0f else 130.dpToPx().toFloat()).apply {
            duration = 200L
        }
        rightToLeftAnim.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // The panel is shown and the shaking gift is hidden only when the slide begins, so
            // after a shake the gift has moved out before the panel appears.
            override fun onAnimationStart(animation: Animator) {
                findViewById<ImageView>(R.id.iv_send_gift_anim).setGone()
                findViewById<ConstraintLayout>(R.id.ll_next_unread).setVisible()
            }

        })

        shakeAnimSet.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Only a dismiss hides the whole view, after every animation in the set has
                // finished.
                if(!isShow) {
                    Log2.info(TAG, "setData SendGiftTaskView gone")
                    setGone()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })


        // Shake order: the gift slides in from 100dp, rocks ±15 degrees, slides back out, then the
        // panel slides in. With repeatCount 10 the rotation runs 11 times at 200ms each, 2200ms in
        // total.
        if(shouldShakeGift && isShow) {

            val leftToRightAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_send_gift_anim), "translationX", 100.dpToPx().toFloat(), 0f).apply {
                duration = 200L
            }
            val giftOutAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_send_gift_anim), "translationX", 0f, 100.dpToPx().toFloat())
            leftToRightAnim.duration = 200L
            findViewById<ImageView>(R.id.iv_send_gift_anim).setVisible()
            val rotateAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_send_gift_anim), "rotation", 0f, 15f, 0f, -15f, 0f).apply {
                duration = 200L
                repeatCount = 10
            }
            shakeAnimSet.playSequentially(leftToRightAnim, rotateAnim, giftOutAnim, rightToLeftAnim)
        }
        else{
            shakeAnimSet.play(rightToLeftAnim)
        }
        // Stored before start so that a call made during this animation can cancel it.
        currentAnimSet = shakeAnimSet
        shakeAnimSet.start()
        Log2.info(TAG, "setData shakeAnimSet start")
    }

    companion object{
        private const val TAG = "SendGiftTaskView"
    }
}
