/*
 * Builds the bottom action bar of a profile screen from an inflated layout and passes button taps
 * to an IProfileBottomViewListen. At construction it fills the two action slots, ll_bn1 and
 * ll_bn2, with one of two button sets, chosen by isHeartBeatStyle. That choice is fixed for the
 * view's lifetime. The host then calls upDataByUid to switch between the own-profile edit area and
 * the other-user action row, upDataEditHasTask to toggle a badge on the edit label, and
 * upDataHeartBeat to swap the first icon and record the state that isHeartBeat() returns. Taps
 * that arrive before setProfileBottomViewListen is called do nothing because listen is still null.
 */
package com.dorvarex.velsanor.profile.widget.bottomview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.framework.R as FrameworkR
import app.auth.AccountManager
import app.vip2.isCurrentUserMale
import kotlin.jvm.JvmOverloads

class ProfileBottomViewDefault @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) ,
    IProfileBottomView {
    /**
     * Nullable, so every click lambda uses a safe call and ignores taps until a listener is set.
     * Only one listener is kept, and a later set replaces it.
     */
    private var listen: IProfileBottomViewListen? = null

    //是否是心动样式
    private val isHeartBeatStyle = isCurrentUserMale()
    /**
     * Written only by upDataHeartBeat, and only in the heart-beat style. In the other style it
     * stays false.
     */
    private var isHeartBeatInner = false//当前界面是否点击了心动

    init {
        // attachToRoot is true, so the layout becomes a child of this FrameLayout and every
        // findViewById below searches it. It must run before those lookups.
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_bottom_default, this, true)
        if(isHeartBeatStyle){
            findViewById<ImageView>(R.id.iv_bn1).setImageResource(R.drawable.prosonal_ic_profile_heart_beat)
            findViewById<TypeCompatTextView>(R.id.tv_bn1).setText(FrameworkR.string.personal_profile_heart_beat)
            findViewById<LinearLayout>(R.id.ll_bn1).setOnClickWithNetworkCheck {  listen?.onClickHeartBeat() }

            findViewById<ImageView>(R.id.iv_bn2).setImageResource(R.drawable.prosonal_ic_profile_call)
            findViewById<TypeCompatTextView>(R.id.tv_bn2).setText(FrameworkR.string.personal_profile_call)
            findViewById<LinearLayout>(R.id.ll_bn2).setOnClickWithNetworkCheck {  listen?.onClickCall() }
        }else{
            findViewById<ImageView>(R.id.iv_bn1).setImageResource(R.drawable.prosonal_ic_profile_audio)
            findViewById<TypeCompatTextView>(R.id.tv_bn1).setText(FrameworkR.string.personal_profile_audio_call)
            findViewById<LinearLayout>(R.id.ll_bn1).setOnClickWithNetworkCheck {  listen?.onClickAudioCall() }

            findViewById<ImageView>(R.id.iv_bn2).setImageResource(R.drawable.prosonal_ic_profile_video)
            findViewById<TypeCompatTextView>(R.id.tv_bn2).setText(FrameworkR.string.personal_profile_video_call)
            findViewById<LinearLayout>(R.id.ll_bn2).setOnClickWithNetworkCheck {  listen?.onClickVideoCall() }
        }
        // Chat and edit are bound in both styles with plain setOnClick, while the two action slots
        // use setOnClickWithNetworkCheck.
        findViewById<TypeCompatTextView>(R.id.tv_im).setOnClick {  listen?.onClickIM() }
        findViewById<FrameLayout>(R.id.fl_edit_bn).setOnClick {  listen?.onClickEdit() }
    }

    /**
     *  根据uid不一样 显示的view也不一样
     */
    override fun upDataByUid(uid:Long) {
        // Exactly one of the two areas is visible after each call. For example, passing the
        // logged-in user's own id shows fl_bottom_self and hides ll_bottom_other, and any other
        // uid does the reverse.
        if(uid == AccountManager.getLoggedInUserId()){
            findViewById<FrameLayout>(R.id.fl_bottom_self).setVisible()
            findViewById<LinearLayout>(R.id.ll_bottom_other).setGone()
        }else{
            findViewById<LinearLayout>(R.id.ll_bottom_other).setVisible()
            findViewById<FrameLayout>(R.id.fl_bottom_self).setGone()
        }
    }

    /**
     *  编辑按钮的更新展示
     */
    override fun upDataEditHasTask(hasTask: Boolean){
        if(hasTask) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken
            // from the drawable's minimum size.
            val redDot: Drawable = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
            redDot.setBounds(0, 0, redDot.minimumWidth, redDot.minimumHeight)
            findViewById<TypeCompatTextView>(R.id.tv_edit).setText(FrameworkR.string.text_edit_personal_profile)
            // 5 dp is converted to pixels and used as the gap between the label and the badge on
            // its right.
            findViewById<TypeCompatTextView>(R.id.tv_edit).compoundDrawablePadding = ScreenUtils.dpToPx(5)
            findViewById<TypeCompatTextView>(R.id.tv_edit).setCompoundDrawables(null, null, redDot, null)
        }else{
            findViewById<TypeCompatTextView>(R.id.tv_edit).setText(FrameworkR.string.text_edit_personal_profile)
            // Clearing all four slots removes the badge. The padding set in the other branch stays
            // but has no drawable to space.
            findViewById<TypeCompatTextView>(R.id.tv_edit).setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     *  目前用于更新 是否是心动
     */
    override fun upDataHeartBeat(isHeartBeat: Boolean){
        // In the other style slot 1 is the audio call button, so the call is ignored and the
        // stored state is left unchanged.
        if(!isHeartBeatStyle){
            return
        }
        if(isHeartBeat){
            findViewById<ImageView>(R.id.iv_bn1).setImageResource(R.drawable.prosonal_ic_profile_heart_beat_light)
        }else{
            findViewById<ImageView>(R.id.iv_bn1).setImageResource(R.drawable.prosonal_ic_profile_heart_beat)
        }
        // Stored after the icon update, so isHeartBeat() returns the last value passed here, not a
        // tap made on the view.
        isHeartBeatInner = isHeartBeat
    }

    /**
     *  是否点击了心动
     */
    override fun isHeartBeat(): Boolean{
        return isHeartBeatInner
    }

    override fun setProfileBottomViewListen(listen: IProfileBottomViewListen) {
        this.listen = listen
    }


    /**
     * Empty body: this layout shows no voucher tip, so the argument is ignored.
     */
    override fun updateFreeVoucherTip(freeVouchers :Pair<List<FindYouPrivilege.UserVoucherDto>?,Long >){

    }

}
