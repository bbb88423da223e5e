/*
 * Renders a profile header card with avatar, nickname, an age and gender badge, tags, relationship
 * counts and an optional customer-service entry. The owner pushes data in through the
 * IPersonalUserInfoView update methods and registers a click listener through
 * setPersonalUserInfoViewClickListen. Every tap handler forwards to that listener, so taps made
 * before registration do nothing. On creation the card inflates its layout and wires the handlers.
 * When it is hosted in a FragmentActivity, it also observes the task center to decide whether the
 * edit-profile button carries an extra icon.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.spf.proto.nano.SpfRelationshipchain
import app.config4.FlagValues
import kotlinx.android.synthetic.main.layout_profile_userinfo_new_3.view.*
import service.ServiceLocator
import tv.athena.util.AppContext

class PersonalUserInfoNew3View @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IPersonalUserInfoView {
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    init {
        // Attaches the layout to this view. The synthetic view properties used below resolve only
        // after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_new_3, this, true)

        ll_friends.setOnClickListener(::onFriendsClick)
        ll_following.setOnClickListener(::onFollowingClick)
        ll_followers.setOnClickListener(::onFollowersClick)

        vw_user_info_mask.setOnClickListener(::onMeProfileMaskClick)
        tv_avatar_tip.setOnClickListener(::onEditAvatarClick)
        tv_guide_profile.setOnClickListener(::onEditProfileClick)
        iv_avatar.setOnClickListener(::onAvatarClick)
        tv_customerService.setOnClickListener { clickListen?.clickCustomerService() }

        iv_guide_profile.setColorFilter(Color.parseColor("#333333"))

        (context as? FragmentActivity)?.apply {
            // The observation is tied to the host activity's lifecycle. If the task center service
            // is missing or the context is not a FragmentActivity, the edit button keeps its
            // layout default.
            val taskCenter = ServiceLocator.getService(ItaskCenter::class.java)
            val result = taskCenter?.hasUserInformationTask()
            result?.observe(this, Observer { updateTaskGuide(it) })
        }
    }

    /**
     * Both branches set the same label, and only the leading icon differs. setCompoundDrawables
     * needs explicit bounds, hence setBounds with the drawable's minimum size.
     */
    private fun updateTaskGuide(hasUserInformationTask: Boolean) {
        if (hasUserInformationTask) {
            tv_guide_profile.setText(com.dorvarex.velsanor.framework.R.string.text_edit)
            val drawable = resources.getDrawable(R.drawable.personal_ico_tab_red_packet_new_3)
            val iconSize = drawable.minimumWidth
            val iconHeight = drawable.minimumHeight
            drawable.setBounds(0, 0, iconSize, iconHeight)

            tv_guide_profile.compoundDrawablePadding = DimenUtil.dpToPx(2)
            tv_guide_profile.setCompoundDrawables(drawable, null, null, null)
        } else {
            tv_guide_profile.setText(com.dorvarex.velsanor.framework.R.string.text_edit)
            tv_guide_profile.setCompoundDrawables(null, null, null, null)
        }
    }

    fun onFollowersClick(view: View) {
        // Hides the new-follower dot as soon as the list is opened. updateRelationData can show it
        // again.
        view_followers_tips.visibility = View.GONE

        clickListen?.gotoFollowers()
    }

    /**
     * Both visibility and label come from the server response. When showMyTabEntrance is false,
     * the entry is removed from the layout.
     */
    override fun updateCustomerService(info: Revenue.QueryCustomerServiceResp) {
        if (info.showMyTabEntrance) {
            tv_customerService?.setVisible()
            tv_customerService?.text = info.myTabEntranceText
        } else {
            tv_customerService?.setGone()
        }
    }

    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        // A null response shows zeros and leaves the typefaces and the follower dot as they were.
        if (resp == null) {
            tv_friends.text = "0"
            tv_following.text = "0"
            tv_followers.text = "0"
        } else {
            tv_friends?.typeface = TypefaceUtil.getTypeface(2)
            tv_following?.typeface = TypefaceUtil.getTypeface(2)
            tv_followers?.typeface = TypefaceUtil.getTypeface(2)

            // Friends show the two-way relation count, following the one-way active count and
            // followers the one-way passive count.
            tv_friends.text = resp.relationshipStatisticsInfo.duplexRelationshipNum.toString()
            tv_following.text = resp.relationshipStatisticsInfo.singleActiceNum.toString()
            tv_followers.text = resp.relationshipStatisticsInfo.singlePassiveNum.toString()

            // The listener decides from the follower count whether the dot appears. This method
            // only ever turns the dot on, and a missing listener counts as no.
            if (clickListen?.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum) == true) {
                view_followers_tips.visibility = View.VISIBLE
            }
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        ImageLoader.loadImage(iv_avatar, user.avatarUrl)

        val avatarStatus = user.avatarStatus

        val profileItemsAuditStatuMap = user.profileItemsAuditStatuMap

        val mv = profileItemsAuditStatuMap?.get(0)
        // Order matters. A matching status at key 0 wins over avatarStatus, so the reviewing text
        // shows even when avatarStatus equals FlagValues.firstValue. Otherwise firstValue hides
        // the tip and any other status shows the change-avatar prompt.
        if (profileItemsAuditStatuMap != null && mv != null && mv.status == FlagValues.secondValue) {
            tv_avatar_tip.setVisible()
            tv_avatar_tip.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.framework_avatar_view_reviewing)
        } else if (avatarStatus == FlagValues.firstValue) {
            tv_avatar_tip.setGone()
        } else {
            tv_avatar_tip.setVisible()
            tv_avatar_tip.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.framework_avatar_view_change)
        }

        // The triangle follows avatarStatus only, independent of the audit branch above.
        tv_head_triangle_tips?.setVisibility(if (avatarStatus == FlagValues.firstValue) View.GONE else View.VISIBLE)
        tv_name.text = user.nickName
        // Any non-null vipLevelInfo switches the name to text_76_ff3434; otherwise the name is
        // white.
        tv_name.setTextColor(
                if (user.vipLevelInfo != null) ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434)
                else ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.white))
        tv_age.text = DateAndUrlUtils.yearsSince(user.birthday).toString()
        // Gender 0 gets the female icon and background. Every other value, including unexpected
        // ones, gets the male style.
        if (user.gender == 0) {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_female, 0, 0, 0)
            tv_age.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_female)
        } else {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_male, 0, 0, 0)
            tv_age.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_male)
        }

        // Status 1 shows only the recommend tag, and any other status adds the identify tag.
        val tagList = if (1 == user.identificationStatus) {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        } else {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)
        }

        personal_user_tags.updateData(
                UserTagsView.TagUIModel.fromUserInfo(user),
                true,
                false,
                false,
                tagList,
                1
        )
    }

    fun onMeProfileMaskClick(view: View) {
        clickListen?.gotoMeProfile()
    }

    fun onFriendsClick(view: View) {
        clickListen?.gotoFriends()
    }

    fun onFollowingClick(view: View) {
        clickListen?.gotoFollowing()
    }

    /**
     * The avatar and the mask both open the user's own profile.
     */
    fun onAvatarClick(view: View) {
        clickListen?.gotoMeProfile()
    }

    fun onEditProfileClick(view: View) {
        clickListen?.gotoEditProfile()
    }

    fun onEditAvatarClick(view: View) {
        clickListen?.gotoEditProfileAvatar()
    }

    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        clickListen = listen
    }
}
