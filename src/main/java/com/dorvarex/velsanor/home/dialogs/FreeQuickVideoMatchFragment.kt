/*
 * Shows a panel inviting the user into a quick video match, with its texts taken from a
 * GetFreePopNewUserResp read through the arguments' ResultFetcher. onViewCreated does all setup in
 * order: button label, exposure event, click handler, pulse animation, auto-dismiss timer, expiry
 * countdown, then title, subtitle and voucher texts. The host sets dismissCallback, which both the
 * click handler and the timer call. The pulse restarts itself from its end listener until onDetach
 * removes that listener.
 */
package com.dorvarex.velsanor.home.dialogs

import com.dorvarex.velsanor.framework.util.dpToPx
import app.vip2.isCurrentUserMale
import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.data.config.FreeQuickVideoMatchConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.richtext.api.IRichTextService
import logtag.logTag
import kotlinx.android.synthetic.main.home_fragment_quick_video_guide_layout.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator

class FreeQuickVideoMatchFragment : BaseFragment() {
    val TAG = "FreeQuickVideoMatchFragment"
    var dismissCallback: (() -> Unit)? = null

    /**
     * A missing fetcher, or a result of another type, leaves freePopNewUserResp null. Then every
     * text step below is skipped and no expiry countdown starts.
     */
    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Zero, whether passed in or caused by missing arguments, keeps the layout's button text.
        // Otherwise the text is replaced and both horizontal paddings become 10 dp, while top and
        // bottom padding stay unchanged.
        val param = arguments?.getInt("btnText") ?: 0
        if (param != 0) {
            tv_enterQuickVideoMatch.setText(getString(param))
            val padding = 10.dpToPx()
            tv_enterQuickVideoMatch.setPadding(padding, tv_enterQuickVideoMatch.paddingTop, padding, tv_enterQuickVideoMatch.paddingBottom)
        }

        val resultFetcher = arguments?.getParcelable<ResultFetcher>("resultFetcher")

        val freePopNewUserResp = resultFetcher?.fetchResult() as? VideoMatch.GetFreePopNewUserResp
        val userService = ServiceLocator.AxisService.getService(IUserService::class.java)
        val wellato = ServiceLocator.AxisService.getService(IWellato::class.java)
        // Gender, user type and duration are captured once and reused by the click event. A
        // missing response gives duration 0, and a missing user gives type 0.
        val genderStr = if (isCurrentUserMale()) "1" else "2"
        val exposeTime = freePopNewUserResp?.duration ?: 0L
        val userType = userService?.getCurrentUserInfo()?.userType ?: 0
        wellato?.sendEvent("10004", "0007", genderStr, userType.toString(), exposeTime.toString(), "1")
        // The click dismisses through the host callback before asking the home service to enter a
        // match. One event is sent before that and one after.
        tv_enterQuickVideoMatch?.setOnClickWithNetworkCheck {
            ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("10004", "0008")
            dismissCallback?.invoke()
            ServiceLocator.AxisService.getService(IHomeService::class.java)?.tryEnterVideoMatchNew()
            ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("10004", "0008", genderStr, userType.toString(), exposeTime.toString())
        }
        playPulseAnimation(tv_enterQuickVideoMatch)

        // Runs in its own coroutine, separate from the expiry countdown, so the panel may be
        // dismissed while the countdown is still shown.
        disposeCountDownTime()

        Log2.info(TAG, "resp:$freePopNewUserResp")
        setupExpire(freePopNewUserResp)
        // A title containing "richtext>" goes through the rich-text service, and any other title
        // is set as plain text. The !! relies on this emptiness check, which is true for a null
        // response.
        if (!TextUtils.isEmpty(freePopNewUserResp?.mainTitle)) {
            lifecycleScope.launch {
                if (freePopNewUserResp?.mainTitle?.contains("richtext>").isTrue()) {
                    ServiceLocator.AxisService.getService(IRichTextService::class.java)?.applyRichText(requireContext(),
                        tv_content,
                        freePopNewUserResp!!.mainTitle
                    )
                } else {
                    tv_content?.text = freePopNewUserResp?.mainTitle
                }
            }
        }
        // Same rule as the title, applied to the subtitle and tv_sub_content.
        if (!TextUtils.isEmpty(freePopNewUserResp?.subTitle)) {
            lifecycleScope.launch {
                if (freePopNewUserResp?.subTitle?.contains("richtext>").isTrue()) {
                    ServiceLocator.AxisService.getService(IRichTextService::class.java)?.applyRichText(requireContext(),
                        tv_sub_content,
                        freePopNewUserResp!!.subTitle
                    )
                } else {
                    tv_sub_content?.text = freePopNewUserResp?.subTitle
                }
            }
        }

        if (!TextUtils.isEmpty(freePopNewUserResp?.freeTimeText)) {
            // Waits until the fragment is resumed. The null check covers a view that is already
            // gone by then.
            lifecycleScope.launchWhenResumed {
                if (v_free_voucher == null) return@launchWhenResumed
                v_free_voucher?.setVisible()
                v_free_voucher.setText("\ud83c\udf89${freePopNewUserResp?.freeTimeText}")
            }
        }
    }

    /**
     * Counts down valid seconds on tv_expire once per second. A value of -1 maps to Int.MAX_VALUE,
     * and null or non-positive values start nothing. Because of the post-decrement, valid 3 shows
     * 2, 1 and 0 a second apart, and 0 stays on screen.
     */
    private fun setupExpire(freePopNewUserResp: VideoMatch.GetFreePopNewUserResp?) {
        var validSec = (if (freePopNewUserResp?.valid == -1L) Int.MAX_VALUE else freePopNewUserResp?.valid?.toInt()) ?: 0
        if (validSec > 0) {
            lifecycleScope.launch {
                while (validSec-- > 0) {
                    val time = TimeUtils.formatClock(validSec)
                    tv_expire?.text = getString(com.dorvarex.velsanor.framework.R.string.time_expire, time)
                    delay(1000L)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_fragment_quick_video_guide_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Waits showCountDownTime seconds, or 3 seconds (3000 ms) when the config or field is missing.
     * dismissCallback is read only after the delay, so a callback set after onViewCreated is still
     * used.
     */
    private fun disposeCountDownTime() {
        lifecycleScope.launch {
            val appConfig = AppConfigV2.getObject(AppConfigKey.FREE_QUICK_VIDEO_MATCH_TIME , FreeQuickVideoMatchConfig::class.java)

          val time  = (appConfig?.showCountDownTime?:3)*1000L
            delay(time.toLong())

            Log2.info(logTag, "disposeCountDownTime:$dismissCallback")
            dismissCallback?.invoke()
        }

    }

    /**
     * Kept so the end listener can restart the same set and cancelAnimation can stop it.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * 播放按钮脉冲动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun playPulseAnimation(v : View) {
        // Each axis goes from 1.0 to 0.95 and back within one 400 ms linear run.
        val animatorScaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.95f, 1.0f)
        val animatorScaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.95f, 1.0f)
        // 动画集合
        animatorSet = AnimatorSet().also {
                it.duration = 400
                it.interpolator = LinearInterpolator()
                it.playTogether(animatorScaleX, animatorScaleY)
            }.also {
                    // Restarting from onAnimationEnd loops the pulse without a repeat count, until
                    // the listener is removed.
                    it.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            animatorSet?.start()
                        }
                    })
                }
        animatorSet?.start()
    }

    /**
     * 取消动画
     */
    override fun onDetach() {
        Log2.info(TAG, "onDetach")
        super.onDetach()
        cancelAnimation()
    }

    /**
     * 取消动画
     */
    private fun cancelAnimation() {
        // Listeners are removed first because end() fires onAnimationEnd, which would otherwise
        // start the set again.
        animatorSet?.removeAllListeners()
        animatorSet?.end()
    }


}
