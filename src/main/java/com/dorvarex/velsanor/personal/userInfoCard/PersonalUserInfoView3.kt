/*
 * A profile card view that inflates its layout, sends taps to a listener and fills itself from
 * relation counts and user info. The constructor inflates the layout and wires each tap to
 * clickListen, so taps do nothing until setPersonalUserInfoViewClickListen is called. When the
 * context is a FragmentActivity, it also watches the task center to decide whether the edit button
 * shows a trailing icon. updateRelationData writes the three counts and may show the followers
 * tip, and updateUserInfo fills the avatar and its audit state, name, age badge and tags.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.config4.FlagValues
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.spf.proto.nano.SpfRelationshipchain
import kotlinx.android.synthetic.main.layout_profile_userinfo_3.view.*
import service.ServiceLocator
import tv.athena.util.AppContext

/**
 * 个人资料卡片
 */
class PersonalUserInfoView3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):FrameLayout(context, attrs),
    IPersonalUserInfoView {

    /**
     * Every use goes through a safe call, so taps that arrive before a listener is set are
     * ignored.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_3, this, true)
        ll_friends.setOnClickListener {
            clickListen?.gotoFriends()
        }
        ll_following.setOnClickListener {
            clickListen?.gotoFollowing()
        }
        ll_followers.setOnClickListener {
            // The tip is hidden on tap, and only a later updateRelationData can show it again.
            view_followers_tips.visibility = View.GONE
            clickListen?.gotoFollowers()
        }
        cl_to_profile.setOnClickListener {
            clickListen?.gotoMeProfile()
        }
        tv_guide_profile.setOnClick {
            clickListen?.gotoEditProfile()
        }
        // Observing needs a lifecycle owner, so this runs only for a FragmentActivity context;
        // otherwise the edit button keeps its layout defaults.
        if(context is FragmentActivity) {
            ServiceLocator.get<ItaskCenter>(ItaskCenter::class.java)?.hasUserInformationTask()
                ?.observe(context, Observer<Boolean> { b ->
                    if(b) {
                        tv_guide_profile.setText(com.dorvarex.velsanor.framework.R.string.text_edit)
                        // Both branches set the same text, so only the trailing drawable differs.
                        // setCompoundDrawables draws with the drawable's own bounds, which is why
                        // they are set to its minimum size first.
                        resources.getDrawable(R.drawable.personal_ic_task_red_bag)
                            .apply {
                                setBounds(0, 0, minimumWidth, minimumHeight)
                                tv_guide_profile.compoundDrawablePadding = DimenUtil.dpToPx(5)
                                tv_guide_profile.setCompoundDrawables(null, null, this, null)
                            }
                    } else {
                        tv_guide_profile.setText(com.dorvarex.velsanor.framework.R.string.text_edit)
                        tv_guide_profile.setCompoundDrawables(null, null, null, null)
                    }
                })
        }
    }

    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen){
        clickListen = listen
    }

    /**
     * A null response resets all three counts to "0". The followers tip is only ever made visible
     * here, never hidden.
     */
    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        resp?.run {
            tv_friends?.typeface = TypefaceUtil.getTypeface(2)
            tv_following?.typeface = TypefaceUtil.getTypeface(2)
            tv_followers?.typeface = TypefaceUtil.getTypeface(2)
            // Mutual relations count as friends, active one-way relations as following, and
            // passive one-way relations as followers.
            tv_friends.text = relationshipStatisticsInfo.duplexRelationshipNum.toString()
            tv_following.text = relationshipStatisticsInfo.singleActiceNum.toString()
            tv_followers.text = relationshipStatisticsInfo.singlePassiveNum.toString()
            if (clickListen?.checkFollowersNeedShowTip(relationshipStatisticsInfo.singlePassiveNum) == true) {
                view_followers_tips.visibility = View.VISIBLE
            }
        } ?: kotlin.run {
            tv_friends.text = "0"
            tv_following.text = "0"
            tv_followers.text = "0"
        }

    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        // The frame is the first entry's URL, or an empty string when the user has no frames.
        personal_civ_avatar.updateAvatarAndFrameUrl(user.avatarUrl,
            if(user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames[0]?.frameUrl)
        val avatarStatus = user.avatarStatus
        // This is true only when the map has an entry at key 0 whose status equals
        // FlagValues.secondValue; a missing map or entry gives false.
        val isTopAvatar= user.profileItemsAuditStatuMap?.get(0)?.let {
            it.status == FlagValues.secondValue
        }?:false
        personal_civ_avatar?.updateHeaderCheckState(avatarStatus == FlagValues.firstValue,isTopAvatar)
        // The event fires only when the arrow is still GONE and the avatar status is not
        // firstValue. That makes it fire when the arrow is about to appear, so repeated updates
        // while the arrow is already visible send nothing.
        if (view_head_triangle_arrow?.visibility == View.GONE && avatarStatus != FlagValues.firstValue) {
            ServiceLocator.get<IWellato>(IWellato::class.java)?.sendEvent("510008", "0001")
        }
        view_head_triangle_arrow?.visibility = if(avatarStatus == FlagValues.firstValue) View.GONE else View.VISIBLE
        tv_head_triangle_tips?.visibility = if(avatarStatus == FlagValues.firstValue) View.GONE else View.VISIBLE
        if (avatarStatus != FlagValues.firstValue) {
            personal_civ_avatar?.setCheckUnPassReplaceIcon()
        }
        // The click handler captures this call's avatarStatus and user, and the next
        // updateUserInfo replaces it.
        personal_civ_avatar.setOnClickListener {
            if (avatarStatus == FlagValues.firstValue) {
                clickListen?.clickAvatar(user.avatarUrl)
            } else {
                clickListen?.gotoEditProfileAvatar()
            }
        }

        tv_name.text = user.nickName
        // Any non-null vipLevelInfo selects the other name color.
        if (user.vipLevelInfo != null) {
            tv_name.setTextColor(ContextCompat.getColor(AppContext.context, com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434))
        } else {
            tv_name.setTextColor(ContextCompat.getColor(AppContext.context, com.dorvarex.velsanor.commonresource.R.color.text_0_1d1d1d))
        }

        tv_age.text = DateAndUrlUtils.yearsSince(user.birthday).toString()
        // Gender 0 gets the female icon and background, and every other value gets the male ones.
        if(user.gender == 0) {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_female,0,0,0)
            tv_age.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_female)
        } else {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_male,0,0,0)
            tv_age.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_male)
        }

        // For example, identificationStatus 1 yields only the recommend tag, while any other value
        // also adds the identify tag.
        val tagList = if (1 == user.identificationStatus) {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        } else {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)
        }
        personal_user_tags.updateData(UserTagsView.TagUIModel.fromUserInfo(user),
                true,
                false,
                false,
                tagList,
                1)
    }


}
