/*
 * A profile header view that inflates its own layout and fills it from three inputs: the user's
 * info, their relationship counts and the customer-service entry response. Child views are
 * resolved lazily by id after the layout is inflated in init. Every tap is forwarded to one
 * listener, which is stored by setPersonalUserInfoViewClickListen. When the context is a
 * FragmentActivity, a task-center LiveData also toggles the red-packet profile icon.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.spf.proto.nano.SpfRelationshipchain

import app.config4.FlagValues
import service.ServiceLocator
import tv.athena.util.AppContext

class PersonalUserInfoNew8View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    IPersonalUserInfoView {

    /**
     * Each handler reads this field at tap time with a safe call. Taps before a listener is set
     * are ignored, and setting a new one redirects all existing handlers.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        clickListen = listen
    }

    /**
     * The entry is shown with the server-supplied text only when showMyTabEntrance is true;
     * otherwise it is removed from layout.
     */
    override fun updateCustomerService(info: Revenue.QueryCustomerServiceResp) {
        if (info.showMyTabEntrance) {
            tv_customerService?.setVisible()
            tv_customerService?.text = info.myTabEntranceText
        } else {
            tv_customerService?.setGone()
        }
    }

    /**
     * A null response resets all three counts to "0". The followers tip is only ever made visible
     * here; the followers row click in init is what hides it again.
     */
    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        resp?.run {
            tv_friends?.typeface = TypefaceUtil.getTypeface(2)
            tv_following?.typeface = TypefaceUtil.getTypeface(2)
            tv_followers?.typeface = TypefaceUtil.getTypeface(2)

            // The mapping is: duplex count to friends, single active count to following, and
            // single passive count to followers.
            tv_friends.text = relationshipStatisticsInfo.duplexRelationshipNum.toString()
            tv_following.text = relationshipStatisticsInfo.singleActiceNum.toString()
            tv_followers.text = relationshipStatisticsInfo.singlePassiveNum.toString()
            //判断是否需要展示
            if (clickListen?.checkFollowersNeedShowTip(relationshipStatisticsInfo.singlePassiveNum) == true) {
                view_followers_tips.visibility = View.VISIBLE
            }
        }
            ?: run {
                tv_friends.text = "0"
                tv_following.text = "0"
                tv_followers.text = "0"
            }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        // The frame URL is the first frame's URL when the list is non-empty, otherwise an empty
        // string.
        civ_avatar.updateAvatarAndFrameUrl(
            user.avatarUrl,
            if (user.avatarFrames?.isNotEmpty() == true) user.avatarFrames[0]?.frameUrl else ""
        )
        // isPass drives the avatar check badge, the click target, the tip arrow and text, and the
        // replace icon below.
        val isPass = user.avatarStatus == FlagValues.firstValue
        val needModifyIcon =
            user.profileItemsAuditStatuMap?.get(0)?.status == FlagValues.secondValue
        civ_avatar?.updateHeaderCheckState(isPass, needModifyIcon)
        // The user is captured at bind time. Each updateUserInfo call replaces the listener, so a
        // tap uses the latest user's avatar state.
        civ_avatar.setOnClickListener {
            context?.let { context ->
                if (user.avatarStatus == FlagValues.firstValue) {
                    clickListen?.clickAvatar(user.avatarUrl)
                } else {
                    clickListen?.gotoEditProfileAvatar()
                }

            }
        }

        tv_name.text = user.nickName
        // The name colour depends only on whether vipLevelInfo is present.
        tv_name.setTextColor(if (user.vipLevelInfo != null) ContextCompat.getColor(AppContext.getContext(),com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434)
        else ContextCompat.getColor(AppContext.getContext(),com.dorvarex.velsanor.commonresource.R.color.text_0_1d1d1d))

        tv_age.text = DateAndUrlUtils.yearsSince(user.birthday).toString()
        // Gender 0 gets the female icon and background; any other value, including unknown ones,
        // gets the male styling.
        if (user.gender == 0) {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(
                com.dorvarex.velsanor.commonresource.R.drawable.ico_female,
                0,
                0,
                0
            )
            tv_age.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_female)
        } else {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(
                com.dorvarex.velsanor.commonresource.R.drawable.ico_male,
                0,
                0,
                0
            )
            tv_age.setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_male)
        }
        if (!isPass) {
            view_head_triangle_arrow?.let {
                if(it.visibility == View.GONE){
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("510008","0001")
                }
            }
        }
        view_head_triangle_arrow?.visibility = if (isPass) View.GONE else View.VISIBLE
        tv_head_triangle_tips?.visibility =
            if (isPass) View.GONE else View.VISIBLE
        if (!isPass) {
            civ_avatar?.setCheckUnPassReplaceIcon()
        }
        // When identificationStatus is 1, only the recommend tag is shown; any other value adds
        // the identify tag as well.
        val showTags = if (1 == user.identificationStatus) {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        } else listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)
        personal_user_tags.updateData(
            UserTagsView.TagUIModel.fromUserInfo(user),
            true,
            false,
            false,
            showTags,
            1
        )
    }

    /**
     * The lazy delegates are created in declaration order before the init block runs, so they must
     * stay declared above init. Each lookup happens on first access, which comes after inflation.
     */
    private val ll_friends by lazy { findViewById<LinearLayout>(R.id.ll_friends) }
    private val ll_following by lazy { findViewById<LinearLayout>(R.id.ll_following) }
    private val ll_followers by lazy { findViewById<RelativeLayout>(R.id.ll_followers) }
    private val iv_guide_profile by lazy { findViewById<ImageView>(R.id.iv_guide_profile) }
    private val tv_name by lazy { findViewById<TypeCompatTextView>(R.id.tv_name) }
    private val tv_age by lazy { findViewById<TypeCompatTextView>(R.id.tv_age) }
    private val civ_avatar by lazy { findViewById<AvatarView>(R.id.personal_civ_avatar) }
    private val tv_friends by lazy { findViewById<TypeCompatTextView>(R.id.tv_friends) }
    private val tv_following by lazy { findViewById<TypeCompatTextView>(R.id.tv_following) }
    private val tv_followers by lazy { findViewById<TypeCompatTextView>(R.id.tv_followers) }
    private val tv_head_triangle_tips by lazy { findViewById<TypeCompatTextView>(R.id.tv_head_triangle_tips) }
    private val view_head_triangle_arrow by lazy { findViewById<View>(R.id.view_head_triangle_arrow) }
    private val view_followers_tips by lazy { findViewById<View>(R.id.view_followers_tips) }
    private val tv_customerService by lazy { findViewById<TypeCompatTextView>(R.id.tv_customerService) }
    private val iv_guide_profile_red_packet by lazy { findViewById<ImageView>(R.id.iv_guide_profile_red_packet) }
    private val personal_user_tags by lazy { findViewById<UserTagsView>(R.id.personal_user_tags) }

    init {
        // attachToRoot is true, so the inflated children become children of this view and
        // findViewById on this view can find them.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_profile_userinfo_new_8, this, true)

        ll_friends.setOnClickListener {
            clickListen?.gotoFriends()
        }
        ll_following.setOnClickListener {
            clickListen?.gotoFollowing()
        }
        ll_followers.setOnClickListener {
            // The tip is hidden before navigating, so returning to the screen does not show it
            // again until updateRelationData decides it should.
            view_followers_tips.visibility = View.GONE
            clickListen?.gotoFollowers()
        }
        // This view is looked up directly rather than through a lazy property because it is only
        // used once, here.
        findViewById<ConstraintLayout>(R.id.cl_to_profile).setOnClickListener {
            clickListen?.gotoMeProfile()
        }

        iv_guide_profile.setOnClick {
            clickListen?.gotoEditProfile()
        }
        iv_guide_profile_red_packet.setOnClick {
            clickListen?.gotoEditProfile()
        }

        // 客服按钮
        tv_customerService.setOnClick {
            clickListen?.clickCustomerService()
        }
        
        // The activity serves as the lifecycle owner, so updates stop when it is destroyed. A
        // context that is not a FragmentActivity gets no observation, and the icon keeps its
        // layout default.
        if (context is FragmentActivity) {
            // Either the service or its LiveData may be null, in which case nothing is observed.
            ServiceLocator.getService(ItaskCenter::class.java)?.hasUserInformationTask()?.observe(context){
                if (it) {
                    iv_guide_profile_red_packet.setVisible()
                } else {
                    iv_guide_profile_red_packet.setGone()
                }
            }
        }
    }
}
