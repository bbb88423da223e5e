/*
 * Shows the signed-in user's profile card: avatar with frame and review state, name, tags,
 * relation counts and a guide to editing the profile. The host pushes data in through
 * updateUserInfo and updateRelationData and registers a click listener. Every tap is forwarded to
 * that listener. When the context is a FragmentActivity, a task-center LiveData adds or removes a
 * red-bag icon on the edit guide. Style offset and shield tagging are applied once at
 * construction.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.personal.R
import com.yy.spf.proto.nano.SpfRelationshipchain

import kotlinx.android.synthetic.main.layout_profile_userinfo_1.view.*

import service.Axis
import tv.athena.util.AppContext

import app.config4.FlagValues

class PersonalUserInfoView1 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IPersonalUserInfoView {


    /**
     * Stays null until setPersonalUserInfoViewClickListen runs. Every handler uses a safe call, so
     * taps before then do nothing.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    init {
        // Attaching to this view must come first, because the synthetic view references used below
        // are looked up inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_1, this, true)
        ll_friends.setOnClickListener(::onFriendsClick)
        ll_following.setOnClickListener(::onFollowingClick)
        ll_followers.setOnClickListener(::onFollowersClick)
        cl_to_profile.setOnClickListener(::onMeProfileClick)
        tv_guide_profile.setOnClick { clickListen?.gotoEditProfile() }

        // The observer is bound to the activity's lifecycle. With any other context the guide icon
        // is never updated and keeps its layout default.
        if (context is FragmentActivity) {
            Axis.getService(ItaskCenter::class.java)?.hasUserInformationTask()
                ?.observe(context as LifecycleOwner, Observer {
                    updateGuideProfileDrawable(it)
                })
        }

        applyPersonalStyle()
        setupShieldConfig()
    }

    /**
     * Both branches set the same text. The only difference is whether the red-bag icon appears at
     * the end of the text with 5dp padding.
     */
    private fun updateGuideProfileDrawable(hasTask: Boolean) {
        if (hasTask) {
            tv_guide_profile.setText(com.dorvarex.velsanor.framework.R.string.text_edit)
            val drawable: Drawable =
                resources.getDrawable(R.drawable.personal_ic_task_red_bag)

            // 这一步必须要做,否则不会显示.
            drawable.setBounds(
                0,
                0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight()
            )
            tv_guide_profile.setCompoundDrawablePadding(DimenUtil.dpToPx(5))
            // setCompoundDrawables draws using the drawable's bounds, which is why setBounds above
            // is required.
            tv_guide_profile.setCompoundDrawables(null, null, drawable, null)
        } else {
            tv_guide_profile.setText(com.dorvarex.velsanor.framework.R.string.text_edit)
            tv_guide_profile.setCompoundDrawables(null, null, null, null)
        }
    }

    private fun onFollowersClick(view: View?) {
        // The follower tip is hidden as soon as the row is tapped, before navigation.
        view_followers_tips.visibility = View.GONE
        clickListen?.gotoFollowers()
    }

    /**
     * A null response resets all three counts to "0". The follower tip is only ever made visible
     * here, never hidden, so an earlier tip stays on screen.
     */
    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        if (resp != null) {
            tv_friends.text = resp.relationshipStatisticsInfo.duplexRelationshipNum.toString()
            tv_following.text = resp.relationshipStatisticsInfo.singleActiceNum.toString()
            tv_followers.text = resp.relationshipStatisticsInfo.singlePassiveNum.toString()
            // For example, singlePassiveNum 12 shows "12" and is passed to the listener. The tip
            // appears only if the listener exists and returns true.
            clickListen?.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum)
                ?.run {
                    if (this) view_followers_tips.visibility = View.VISIBLE
                }
        } else {
            tv_friends.text = "0"
            tv_following.text = "0"
            tv_followers.text = "0"
        }
    }


    override fun updateUserInfo(user: VelsanorUser.UserInfo) {

        //  取第一个头像框地址,没有头像框时为空串.
        val frameUrl = if (user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames[0]?.frameUrl
        personal_civ_avatar.updateAvatarAndFrameUrl(user.avatarUrl,frameUrl)

        val avatarStatus = user.avatarStatus
        // True only when the map has an entry at key 0 whose status equals FlagValues.secondValue.
        // A null map or a missing key gives false.
        val hasAuditFlag =
            user.profileItemsAuditStatuMap?.get(0)?.status == FlagValues.secondValue
        personal_civ_avatar
            ?.updateHeaderCheckState(
                avatarStatus == FlagValues.firstValue,
                hasAuditFlag
            )

        //  头像没有过审且提示不可见时,上报一次打点.
        if (view_head_triangle_arrow?.visibility == View.GONE && avatarStatus != FlagValues.firstValue) {
            Axis.getService(IWellato::class.java)?.sendEvent("510008", "0001")
        }
        // The arrow and the tip text are always shown or hidden together, driven by the same
        // status check.
        view_head_triangle_arrow?.visibility =
            if (avatarStatus == FlagValues.firstValue) View.GONE else View.VISIBLE
        tv_head_triangle_tips?.visibility =
            if (avatarStatus != FlagValues.firstValue) View.VISIBLE else View.GONE
        //  未通过的时候需要设置通过的头像为替代图片

        if (avatarStatus != FlagValues.firstValue) {
            personal_civ_avatar?.setCheckUnPassReplaceIcon()
        }
        // The listener is replaced on every update, so a tap uses the latest status and user.
        personal_civ_avatar.setOnClickListener {
            // 根据审核状态判断:通过时查看头像,否则跳转编辑头像页面
            onAvatarClick(avatarStatus, user, it)
        }

        tv_name.text = user.nickName
        // Any non-null vipLevelInfo selects the red color, whatever its contents.
        tv_name.setTextColor(
            if (user.vipLevelInfo != null)
                ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434)
            else
                ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_0_1d1d1d)
        )
        // identificationStatus 为 1 时只显示推荐标签
        val tags = if (1 == user.identificationStatus) {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        } else {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)
        }
        personal_user_tags.updateData(
            UserTagsView.TagUIModel.fromUserInfo(user),
            true,
            false,
            false,
            tags,
            1
        )
    }

    private fun onAvatarClick(avatarStatus: Int, user: VelsanorUser.UserInfo, view: View) {
        context?.let {
            if (avatarStatus == FlagValues.firstValue) {
                clickListen?.clickAvatar(user.avatarUrl)
            } else {
                clickListen?.gotoEditProfileAvatar()
            }
        }
    }

    fun applyPersonalStyle() {
        // The status-bar height is added as a top offset only for STYLE_1. Other styles leave the
        // layout as inflated.
        if (FlavorDiffConfigUtil.getPersonalStyle() == FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value) {
            RecyclerUtils.applyTopOffset(cl_main, DimenUtil.getStatusBarHeight(context))
        }
    }

    fun setupShieldConfig() {
        // Tags the relation panel with the personal-tab module and social-panel function so shield
        // configuration can target it.
        ll_relation?.setViewModule(ShieldConst.Companion.MODULE.PERSONAL_TAB.module)
        ll_relation?.setViewFunction(ShieldConst.Companion.PersonalTab.SOCIAL_PANEL.function)
    }

    private fun onMeProfileClick(view: View?) {
        clickListen?.gotoMeProfile()
    }

    private fun onFollowingClick(view: View?) {
        clickListen?.gotoFollowing()
    }

    private fun onFriendsClick(view: View?) {
        clickListen?.gotoFriends()
    }

    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        // Replaces any earlier listener. Only the last one set receives clicks.
        clickListen = listen
    }
}
