/*
 * Shows a fixed-width popup about the guard relationship between the logged-in user and a profile.
 * The caller passes a GuardInfo2 and an optional UserInfo to bindGuardInfo, which stores them and
 * picks a dialog type from the user ids. onViewCreated then reads that type once to set the title,
 * highlighted content, visible buttons and click handlers. Guard rule numbers come from the app
 * config, and remaining time is formatted by getRemainDayOrHour. Each button handler dismisses
 * first, may then call a listener, and reports a Wellato event when that service is found.
 */
package com.dorvarex.velsanor.profile.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.auth.AccountManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.GuardRuleData
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.coerceIn
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.widget.GuardInfo2
import kotlinx.android.synthetic.main.personal_dialog_guard_info.*
import service.ServiceLocator
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Shows one of four guard states for a profile, picked by bindGuardInfo. Button taps are reported
 * through the listener fields and Wellato events.
 */
class GuardInfoDialog : BaseDialog() {
    /**
     * Called only from the type 2 invite button, after the dialog is dismissed.
     */
    var inviteListener: (() -> Unit)? = null
    /**
     * Receives the uid to chat with: the guard's uid for type 1 and the profile's uid for types 3
     * and 4. It is not called when that uid is null.
     */
    var chatListener: ((uid: Long) -> Unit)? = null
    /**
     * Called from the type 4 right button, which goes through the network-checked click helper.
     */
    var secondaryListener: (() -> Unit)? = null
    /**
     * Only its avatarUrl is used, as the fallback picture when guardInfo has no avatar.
     */
    private var userInfo: VelsanorUser.UserInfo? = null
    /**
     * Null until bindGuardInfo runs, so the view code reads it only through safe calls.
     */
    private var guardInfo: GuardInfo2? = null

    // 1: guarded, 2: own profile without guard, 3: guarding this user, 4: may guard this user
    private var dialogType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, so that the frameless window and
        // popup theme take effect.
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the window keeps a 300dp width and a content-sized height. The
        // safe calls skip this when there is no dialog window.
        dialog?.window?.run {
            setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view creation and may be null; in type 2, guard_day then falls back to 0.
        val guardConfig = AppConfigV2.getObject(AppConfigKey.GUARD_RULE, GuardRuleData::class.java)
        when (dialogType) {
            // the current user is guarded by someone
            1 -> {
                iv_frame.setImageResource(R.drawable.personal_ic_profile_guard)

                // Types 1, 3 and 4 share the 39dp and 21dp top margins, while type 2 hides the
                // frame and uses 0dp and 5dp.
                ll_info_content.applyTopMargin(39)
                tv_title.applyTopMargin(21)
                // formatGuardName shortens long guard names, and a missing name gives an empty
                // argument.
                tv_title.text = getString(com.dorvarex.velsanor.framework.R.string.became_you_guardian, guardInfo?.name?.formatGuardName()?: "")
                val targetDaysStr = "${guardInfo?.giftNum}"
                // The first format argument is empty here, whereas type 3 passes the "you" string.
                // leftDay is in milliseconds and falls back to 0.
                val content = getString(com.dorvarex.velsanor.framework.R.string.cumulatively_sent, "", targetDaysStr, getRemainDayOrHour(guardInfo?.leftDay ?: 0L))
                val spannableStringBuilder = SpannableString(content)
                // The start is clamped to at least 0 and the end to the text length. If the gift
                // number is missing from the text, indexOf gives -1 and the span starts at 0
                // instead; for example, "12" not found colours characters 0 to 2.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF6959")),
                    max(content.indexOf(targetDaysStr), 0),
                    min(max(content.indexOf(targetDaysStr), 0) + targetDaysStr.length, content.length),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                tv_content.text = spannableStringBuilder

                tv_bn_big.text = getString(com.dorvarex.velsanor.framework.R.string.chat)
                tv_bn_big.setOnClick {
                    dismiss()
                    // If guardUid is null, the handler returns here after dismissing, so no event
                    // is sent.
                    chatListener?.invoke(guardInfo?.guardUid ?: return@setOnClick)

                    ServiceLocator.AxisService.findService(IWellato::class.java)
                        ?.sendEvent("53003", "0002", "0", "${guardInfo?.guardUid}")
                }

                ll_bottom_layout.setGone()
                iv_close.setOnClick {
                    dismiss()
                    ServiceLocator.AxisService.findService(IWellato::class.java)
                        ?.sendEvent("53003", "0002", "1")
                }
                // Sent each time the view is created with this type.
                ServiceLocator.AxisService.findService(IWellato::class.java)
                    ?.sendEvent("53004", "0001")
            }
            // the current user guards this profile
            3 -> {
                iv_frame.setImageResource(R.drawable.personal_ic_profile_guard)

                ll_info_content.applyTopMargin(39)
                //特别点，personal_dialog_guard_info中的R.ID.ll_bottom_layout在进入此片区需要Gone掉
                tv_title.applyTopMargin(21)
                tv_title.text = getString(com.dorvarex.velsanor.framework.R.string.you_guard_her_days, guardInfo?.targetDays)
                // Unlike type 1, giftNum falls back to 0 here, and this exact string is the part
                // highlighted in the content.
                val targetDaysStr = "${guardInfo?.giftNum ?: 0}"
                val content = getString(com.dorvarex.velsanor.framework.R.string.cumulatively_sent, getString(com.dorvarex.velsanor.framework.R.string.you), targetDaysStr, getRemainDayOrHour(guardInfo?.leftDay ?: 0L))
                val spannableStringBuilder = SpannableString(content)
                spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), content.indexOf(targetDaysStr), content.indexOf(targetDaysStr) + targetDaysStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                tv_content.text = spannableStringBuilder

                tv_bn_big.text = getString(com.dorvarex.velsanor.framework.R.string.chat)
                tv_bn_big.setOnClick {
                    dismiss()
                    // Chats with the profile owner (uid) rather than the guard, because in this
                    // type the current user is the guard.
                    chatListener?.invoke(guardInfo?.uid ?: return@setOnClick)

                    ServiceLocator.AxisService.findService(IWellato::class.java)
                        ?.sendEvent("53003", "0004", "0", "${guardInfo?.uid}")
                }

                ll_bottom_layout.setGone()
                iv_close.setOnClick {
                    dismiss()
                    ServiceLocator.AxisService.findService(IWellato::class.java)
                        ?.sendEvent("53003", "0004", "1")
                }
                ServiceLocator.AxisService.findService(IWellato::class.java)
                    ?.sendEvent("53004", "0003")
            }
            // another user's profile that the current user may guard
            4 -> {
                iv_frame.setImageResource(R.drawable.personal_ic_profile_guard_empty)
                ll_info_content.applyTopMargin(39)
                tv_title.applyTopMargin(21)
                val userService = ServiceLocator.AxisService.findService(IUserService::class.java)
                // A missing user service or missing user info counts as not male.
                val myInfo = userService?.getCurrentUserInfo()
                // gender 1: the current user is male
                val isBoy = userService != null && myInfo != null && myInfo.gender == 1
                // Male viewers get the "her" strings and all others get the "him" strings. Both
                // highlight the configured gift number.
                if (isBoy) {
                    tv_title.text = getString(com.dorvarex.velsanor.framework.R.string.i_want_to_protect_her)
                    val targetDaysStr = "${guardConfig?.guard_gird_num}"
                    val content = getString(com.dorvarex.velsanor.framework.R.string.cumulatively_sent_to_her, targetDaysStr)
                    val spannableStringBuilder = SpannableString(content)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), content.indexOf(targetDaysStr), content.indexOf(targetDaysStr) + targetDaysStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    tv_content.text = spannableStringBuilder
                } else {
                    tv_title.text = getString(com.dorvarex.velsanor.framework.R.string.i_want_to_protect_him)
                    val targetDaysStr = "${guardConfig?.guard_gird_num}"
                    val content = getString(com.dorvarex.velsanor.framework.R.string.cumulatively_sent_to_him, targetDaysStr)

                    val spannableStringBuilder = SpannableString(content)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), content.indexOf(targetDaysStr), content.indexOf(targetDaysStr) + targetDaysStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    tv_content.text = spannableStringBuilder

                }
                // This type replaces the single big button with the left and right buttons of the
                // bottom layout, which stays visible.
                tv_bn_big.setGone()
                tv_bn_left.setOnClick {
                    dismiss()
                    chatListener?.invoke(guardInfo?.uid ?: return@setOnClick)

                    ServiceLocator.AxisService.findService(IWellato::class.java)
                        ?.sendEvent("53003", "0005", "0", "${guardInfo?.uid}")
                }
                // Runs through the network-checked click helper, and its event carries the profile
                // uid.
                tv_bn_right.setOnClickWithNetworkCheck {
                    dismiss()
                    secondaryListener?.invoke()
                    ServiceLocator.AxisService.findService(IWellato::class.java)
                        ?.sendEvent("53003", "0005", "1", "${guardInfo?.uid}")
                }
                iv_close.setOnClick {
                    dismiss()
                    ServiceLocator.AxisService.findService(IWellato::class.java)
                        ?.sendEvent("53003", "0005", "2")
                }
                ServiceLocator.AxisService.findService(IWellato::class.java)
                    ?.sendEvent("53004", "0004")

            }
            // own profile without a guard
            2 -> {
                //特别点，personal_dialog_guard_info中的R.ID.ll_bottom_layout在进入此片区需要Gone掉
                civ_avatar.setGone()
                iv_frame.setGone()
                // The avatar and frame are hidden in this type, so the info block gets no top
                // margin and the title only 5dp.
                ll_info_content.applyTopMargin(0)
                //tv_title text as how_to_protect me
                tv_title.applyTopMargin(5)
                tv_title.text = getString(com.dorvarex.velsanor.framework.R.string.how_to_protect_me)
                val input1 = "${guardConfig?.guard_gird_num}"
                // guard_day falls back to 0 when the config or the field is missing.
                val input2 = "${guardConfig?.guard_day ?: 0}"
                val content = getString(com.dorvarex.velsanor.framework.R.string.invite_your_friends_to_give_you_guardian_gifts, input1, input2)
                val contentFirst = input1
                val contentSecond = input2
                val spannableStringBuilder = SpannableString(content)
                // The first number is located by its first occurrence in the text.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF6959")),
                    content.indexOf(contentFirst),
                    content.indexOf(contentFirst) + contentFirst.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                // Uses lastIndexOf so that equal numbers mark different spots: if both values are
                // "7", the first span covers the first 7 and this span the last. Both indices are
                // clamped to the range 0 to the text length.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF6959")),
                    content.lastIndexOf(contentSecond).coerceIn(0, content.length),
                    (content.lastIndexOf(contentSecond) + contentSecond.length).coerceIn(0, content.length),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                tv_content.text = spannableStringBuilder

                tv_bn_big.text = getString(com.dorvarex.velsanor.framework.R.string.to_invite_now)
                tv_bn_big.setOnClick {
                    dismiss()
                    // Runs after dismiss; the event is sent even when no listener is set.
                    inviteListener?.invoke()
                    ServiceLocator.AxisService.findService(IWellato::class.java)
                        ?.sendEvent("53003", "0003", "0")
                }

                ll_bottom_layout.setGone()
                iv_close.setOnClick {
                    dismiss()
                    ServiceLocator.AxisService.findService(IWellato::class.java)
                        ?.sendEvent("53003", "0003", "1")
                }
                ServiceLocator.AxisService.findService(IWellato::class.java)
                    ?.sendEvent("53004", "0002")
            }
        }

        // Runs after the branch for every type, including type 2 where the avatar view is hidden.
        // guardInfo's avatar goes through orElse with the userInfo avatar, or an empty string, as
        // the argument.
        GlideImageLoader.with(this@GuardInfoDialog).load(guardInfo?.avatar?.orElse(userInfo?.avatarUrl ?: "")).into(civ_avatar)
    }

    /**
     * Names over 7 characters keep their first 5 characters plus an ellipsis, so "Alexandra" (9)
     * becomes "Alexa...". A name of exactly 7 characters is kept whole.
     */
    private fun String.formatGuardName(): String {
        return if (this.length > 7) {
            substring(0, 5) + "..."
        } else {
            this
        }
    }

    /**
     * Tries LinearLayout params first, then FrameLayout params. With any other parent type no
     * margin is set, but a layout pass is still requested.
     */
    private fun View.applyTopMargin(dp: Int) {
        (layoutParams as? LinearLayout.LayoutParams)?.apply {
            topMargin = ScreenUtils.dpToPx(dp)
        } ?: (layoutParams as? FrameLayout.LayoutParams)?.apply {
            topMargin = ScreenUtils.dpToPx(dp)
        }
        requestLayout()
    }

    /**
     * Below one day the result is in whole hours rounded up: 5,400,000 ms (1.5 h) gives 2 hours,
     * and 0 gives 0 hours. A rounded value of 24, for example from 23.5 h, is shown as 1 day. From
     * one day upward the result is in days rounded up, so 36 h gives 2 days.
     */
    private fun getRemainDayOrHour(timeMills: Long) = if (timeMills < 24 * 60 * 60 * 1000) {
        val hour = ceil(timeMills / (60.0 * 60 * 1000)).toInt()
        if (hour == 24) {
            getString(com.dorvarex.velsanor.framework.R.string.days, 1)
        } else {
            getString(com.dorvarex.velsanor.framework.R.string.hours, hour)
        }
    } else {
        val day = ceil(timeMills / (24.0 * 60 * 60 * 1000)).toInt()
        getString(com.dorvarex.velsanor.framework.R.string.days, day)
    }

    /**
     * Must be called before the view is created, because onViewCreated reads dialogType and
     * guardInfo only then. On the user's own profile, guardUid 0 gives type 2 and any other
     * guardUid gives type 1. On another profile, the result is 3 only if the logged-in user is its
     * nonzero guard, and 4 otherwise. For example, uid 5 viewed by user 8 gives 3 with guardUid 8
     * and 4 with guardUid 0.
     */
    fun bindGuardInfo(guardInfo: GuardInfo2, userInfo: VelsanorUser.UserInfo?) {
        this.userInfo = userInfo
        dialogType = if (guardInfo.uid == AccountManager.getLoggedInUserId()) {
            if (guardInfo.guardUid == 0L) {
                2
            } else {
                //当前有守护信息
                1
            }
        } else {
            if (guardInfo.guardUid != 0L && guardInfo.guardUid == AccountManager.getLoggedInUserId()) {
                3
            } else {
                4
            }
        }
        this.guardInfo = guardInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container. The synthetic view properties used in
        // onViewCreated refer to this layout.
        return inflater.inflate(R.layout.personal_dialog_guard_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        // Returns a fixed tag string for this dialog.
        return "GuardInfoDialog"
    }

    companion object
}
