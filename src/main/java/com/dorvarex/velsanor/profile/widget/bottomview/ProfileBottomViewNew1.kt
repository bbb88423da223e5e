/*
 * Another bottom action bar for a profile screen, with one action button fl_bn instead of two
 * slots, plus chat and edit. It keeps the same calling contract with its host as the default bar.
 * The init block sets fl_bn up once according to isHeartBeatStyle. In the heart-beat style,
 * upDataHeartBeat later restyles the button's text, text colour and the background of vw_bn and
 * records the state. upDataByUid switches between the own-profile edit container and the
 * other-user row.
 */
package com.dorvarex.velsanor.profile.widget.bottomview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.commonresource.R as CommonR
import app.auth.AccountManager
import app.vip2.isCurrentUserMale
import kotlin.jvm.JvmOverloads

class ProfileBottomViewNew1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) ,
    IProfileBottomView {
    /**
     * Taps before setProfileBottomViewListen reach a null listener and are dropped by the safe
     * calls.
     */
    private var listen: IProfileBottomViewListen? = null

    //是否是心动样式
    private val isHeartBeatStyle = isCurrentUserMale()
    /**
     * Written only by upDataHeartBeat. The method's parameter of the same name shadows it there,
     * which is why that method assigns this.isHeartBeat.
     */
    private var isHeartBeat = false//当前界面是否点击了心动

    init {
        // The layout must be attached before the findViewById calls, because every later lookup
        // searches these inflated children.
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_bottom_new1, this, true)
        if(isHeartBeatStyle){
            findViewById<TypeCompatTextView>(R.id.tv_bn).setText(FrameworkR.string.personal_profile_heart_beat)
            findViewById<FrameLayout>(R.id.fl_bn).setOnClick {  listen?.onClickHeartBeat() }
        }else{
            findViewById<TypeCompatTextView>(R.id.tv_bn).setText(FrameworkR.string.personal_profile_video_call)
            // The icon is placed on the left of the label. Bounds must be set from the minimum
            // size, or setCompoundDrawables shows nothing.
            val drawable = resources.getDrawable(R.drawable.presonal_ic_profile_call_new1);
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
            findViewById<TypeCompatTextView>(R.id.tv_bn).compoundDrawablePadding = ScreenUtils.dpToPx(5);
            findViewById<TypeCompatTextView>(R.id.tv_bn).setCompoundDrawables(drawable, null, null, null);
            // In this style the tap calls onClickCall, and upDataHeartBeat returns early, so this
            // label and icon never change after init.
            findViewById<FrameLayout>(R.id.fl_bn).setOnClick {  listen?.onClickCall() }
        }
        // The whole fl_bottom_self container acts as the edit button.
        findViewById<FrameLayout>(R.id.fl_bottom_self).setOnClick {  listen?.onClickEdit() }
        findViewById<TypeCompatTextView>(R.id.tv_im).setOnClick {  listen?.onClickIM() }
    }

    /**
     *  根据uid不一样 显示的view也不一样
     */
    override fun upDataByUid(uid:Long) {
        // Exactly one area is visible after each call: own id shows fl_bottom_self, and any other
        // uid shows ll_bottom_other.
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
            // The badge is drawn at the right of the edit label. Bounds are needed for it to be
            // drawn.
            val redDot: Drawable = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
            redDot.setBounds(0, 0, redDot.minimumWidth, redDot.minimumHeight)
            findViewById<TypeCompatTextView>(R.id.tv_edit).setText(FrameworkR.string.text_edit_personal_profile)
            findViewById<TypeCompatTextView>(R.id.tv_edit).compoundDrawablePadding = ScreenUtils.dpToPx(5)
            findViewById<TypeCompatTextView>(R.id.tv_edit).setCompoundDrawables(null, null, redDot, null)
        }else{
            findViewById<TypeCompatTextView>(R.id.tv_edit).setText(FrameworkR.string.text_edit_personal_profile)
            // Removing the drawables hides the badge, but the earlier padding value is kept.
            findViewById<TypeCompatTextView>(R.id.tv_edit).setCompoundDrawables(null, null, null, null)
        }
    }
    /**
     *  目前用于更新 是否是心动
     */
    override fun upDataHeartBeat(isHeartBeat: Boolean){
        // Outside the heart-beat style the button is the call button, so the text, colours and
        // stored state are all left as they are.
        if(!isHeartBeatStyle){
            return
        }
        if(isHeartBeat){
            // Each branch sets the label, text colour and vw_bn background together, so calls in
            // any order leave the three consistent with the last value.
            findViewById<TypeCompatTextView>(R.id.tv_bn).setText(FrameworkR.string.personal_profile_really_heart_beat)
            findViewById<TypeCompatTextView>(R.id.tv_bn).setTextColor(Color.parseColor("#A3A3A3"));
            findViewById<View>(R.id.vw_bn).setBackgroundResource(R.drawable.personal_bg_profile_bottom_new1_heart_gray)
        }else{
            findViewById<TypeCompatTextView>(R.id.tv_bn).setText(FrameworkR.string.personal_profile_heart_beat)
            findViewById<TypeCompatTextView>(R.id.tv_bn).setTextColor(Color.parseColor("#ffffff"));
            findViewById<View>(R.id.vw_bn).setBackgroundResource(CommonR.drawable.bg_normal_button_press)
        }
        // Recorded only after the restyle, and only in the heart-beat style. isHeartBeat() returns
        // false until the first such call.
        this.isHeartBeat = isHeartBeat
    }

    /**
     *  是否点击了心动
     */
    override fun isHeartBeat(): Boolean{
        return isHeartBeat
    }

    override fun setProfileBottomViewListen(listen: IProfileBottomViewListen) {
        this.listen = listen
    }

    /**
     * Empty body: no voucher tip exists in this layout, so the pair is ignored.
     */
    override fun updateFreeVoucherTip(freeVouchers :Pair<List<FindYouPrivilege.UserVoucherDto>?, Long>){

    }

}
