/*
 * Shows a profile header card that is filled from two sources: relationship counts through
 * updateRelationData and profile details through updateUserInfo. Every tap is passed to the
 * listener stored by setPersonalUserInfoViewClickListen. When the host context is a
 * FragmentActivity, the card also watches a task-center flag that adds or removes an icon on the
 * edit-profile button. The followers tip dot is turned on in updateRelationData when the listener
 * agrees, and turned off when the followers row is tapped.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.spf.proto.nano.SpfRelationshipchain
import app.config4.FlagValues
import service.AxisService
import tv.athena.util.AppContext
import kotlin.jvm.JvmOverloads

class PersonalUserInfoView4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IPersonalUserInfoView {
    /**
     * Stays null until setPersonalUserInfoViewClickListen runs. Every click handler and the
     * followers tip check use safe calls on it, so taps made before then do nothing and the tip
     * cannot appear.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    init {
        // The layout is attached to this view, so every later findViewById in this class relies on
        // this call having run first.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_4, this, true)
        findViewById<LinearLayout>(R.id.ll_friends).setOnClickListener {
            clickListen?.gotoFriends()
        }
        findViewById<LinearLayout>(R.id.ll_following).setOnClickListener {
            clickListen?.gotoFollowing()
        }
        findViewById<LinearLayout>(R.id.ll_followers).setOnClickListener {
            // The tip is hidden before the listener call, so it disappears even when no listener
            // is set.
            findViewById<View>(R.id.view_followers_tips).visibility = View.GONE
            clickListen?.gotoFollowers()
        }
        findViewById<ConstraintLayout>(R.id.cl_to_profile).setOnClickListener {
            clickListen?.gotoMeProfile()
        }
        findViewById<TypeCompatTextView>(R.id.tv_guide_profile).setOnClick {
            clickListen?.gotoEditProfile()
        }

        // The observer needs a LifecycleOwner, and only a FragmentActivity context is used as one
        // here. With any other context the button keeps the text and icons from the layout.
        if (context is FragmentActivity) {
            AxisService.getService(ItaskCenter::class.java)?.hasUserInformationTask()?.observe(context, Observer {
                // Both branches set the same edit text. Only the trailing icon differs: true adds
                // the red-bag drawable and false clears all compound drawables.
                if (it) {
                    findViewById<TypeCompatTextView>(R.id.tv_guide_profile).setText(com.dorvarex.velsanor.framework.R.string.text_edit)
                    val drawable =
                            resources.getDrawable(R.drawable.personal_ic_task_red_bag)
                    // setCompoundDrawables draws with the bounds the drawable already has, so they
                    // are set here to its minimum width and height. The icon would not appear
                    // without them.
                    drawable.setBounds(
                            0, 0, drawable.minimumWidth,
                            drawable.minimumHeight
                    );
                    findViewById<TypeCompatTextView>(R.id.tv_guide_profile).compoundDrawablePadding =
                            DimenUtil.dpToPx(5)
                    findViewById<TypeCompatTextView>(R.id.tv_guide_profile)
                            .setCompoundDrawables(
                                    null,
                                    null,
                                    drawable,
                                    null
                            );
                } else {
                    findViewById<TypeCompatTextView>(R.id.tv_guide_profile).setText(com.dorvarex.velsanor.framework.R.string.text_edit)
                    findViewById<TypeCompatTextView>(R.id.tv_guide_profile)
                            .setCompoundDrawables(
                                    null,
                                    null,
                                    null,
                                    null
                            );
                }
            })
        }
    }

    /**
     * A null response resets all three counts to "0". It leaves the typeface and the tip dot as
     * they were. Otherwise friends shows duplexRelationshipNum, following shows singleActiceNum
     * and followers shows singlePassiveNum.
     */
    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        if (resp == null) {
            findViewById<TypeCompatTextView>(R.id.tv_friends).text = "0"
            findViewById<TypeCompatTextView>(R.id.tv_following).text = "0"
            findViewById<TypeCompatTextView>(R.id.tv_followers).text = "0"
            return
        }
        // Typeface 2 is applied only on the non-null path, so the zero fallback keeps the layout's
        // font.
        findViewById<TypeCompatTextView>(R.id.tv_friends)?.typeface = TypefaceUtil.getTypeface(2)
        findViewById<TypeCompatTextView>(R.id.tv_following)?.typeface = TypefaceUtil.getTypeface(2)
        findViewById<TypeCompatTextView>(R.id.tv_followers)?.typeface = TypefaceUtil.getTypeface(2)
        findViewById<TypeCompatTextView>(R.id.tv_friends).text = resp.relationshipStatisticsInfo.duplexRelationshipNum.toString()
        findViewById<TypeCompatTextView>(R.id.tv_following).text = resp.relationshipStatisticsInfo.singleActiceNum.toString()
        findViewById<TypeCompatTextView>(R.id.tv_followers).text = resp.relationshipStatisticsInfo.singlePassiveNum.toString()

        // This method only ever turns the tip on. It stays visible until the followers row is
        // tapped. For example, with 12 followers the listener receives 12 and decides whether to
        // show it.
        if (clickListen?.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum) == true) {
            findViewById<View>(R.id.view_followers_tips).visibility = View.VISIBLE
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {

        // The frame URL comes from the first avatar frame. It is "" when the list is null or
        // empty, and null when the first entry itself is null.
        findViewById<AvatarView>(R.id.personal_civ_avatar)
                .updateAvatarAndFrameUrl(user.avatarUrl, user.avatarFrames.let {
                    if (it == null || it.isEmpty()) {
                        ""
                    } else {
                        it[0]?.frameUrl
                    }
                })
        val avatarAuditStatus = user.avatarStatus
        // True only when the map entry under key 0 has a status equal to FlagValues.secondValue. A
        // missing map or entry compares null against it.
        val profileAuditStatus = user.profileItemsAuditStatuMap?.get(0)?.status == FlagValues.secondValue
        findViewById<AvatarView>(R.id.personal_civ_avatar)?.updateHeaderCheckState(
            avatarAuditStatus == FlagValues.firstValue,
            profileAuditStatus)
        // The event fires only when the arrow is still hidden from the previous state and the new
        // status differs from FlagValues.firstValue, so it marks the switch from hidden to
        // shown. It must run before the visibility update below, which would otherwise change the
        // condition.
        if (findViewById<View>(R.id.view_head_triangle_arrow)?.visibility == View.GONE
                && avatarAuditStatus != FlagValues.firstValue) {
            AxisService.getService(IWellato::class.java)?.sendEvent("510008", "0001")
        }
        // The arrow and the tips text share one condition: both show when the avatar status
        // differs from FlagValues.firstValue and both hide otherwise.
        findViewById<View>(R.id.view_head_triangle_arrow)?.setVisibility(if (avatarAuditStatus == FlagValues.firstValue) View.GONE else View.VISIBLE)
        findViewById<TypeCompatTextView>(R.id.tv_head_triangle_tips)?.setVisibility(if (avatarAuditStatus != FlagValues.firstValue) View.VISIBLE else View.GONE)
        if (avatarAuditStatus != FlagValues.firstValue) {
            // The unpassed-check icon is only applied here and nothing in this method removes it.
            findViewById<AvatarView>(R.id.personal_civ_avatar)?.setCheckUnPassReplaceIcon()
        }
        // The handler captures this call's user and status. A later updateUserInfo replaces it, so
        // a tap always uses the latest data. With firstValue the avatar opens through clickAvatar;
        // with any other status the tap goes to avatar editing.
        findViewById<AvatarView>(R.id.personal_civ_avatar).setOnClickListener {
            if (avatarAuditStatus == FlagValues.firstValue) {
                clickListen?.clickAvatar(user.avatarUrl)
            } else {
                clickListen?.gotoEditProfileAvatar()
            }
        }
        findViewById<TypeCompatTextView>(R.id.tv_name).text = user.nickName
        // The name colour depends only on whether vipLevelInfo is present, not on its contents.
        findViewById<TypeCompatTextView>(R.id.tv_name).setTextColor(
            if (user.vipLevelInfo != null) {
                ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434)
            } else {
                ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_0_1d1d1d)
            }
        )
        // Shows the whole years elapsed since the birthday value, as computed by
        // DateAndUrlUtils.yearsSince.
        findViewById<TypeCompatTextView>(R.id.tv_age).text =
                DateAndUrlUtils.yearsSince(user.birthday).toString()
        // Gender 0 gets the female icon and background. Every other value, including unknown ones,
        // gets the male pair.
        if (0 == user.gender) {
            findViewById<TypeCompatTextView>(R.id.tv_age).setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_female, 0, 0, 0)
            findViewById<TypeCompatTextView>(R.id.tv_age).setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_female)
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_age).setCompoundDrawablesRelativeWithIntrinsicBounds(com.dorvarex.velsanor.commonresource.R.drawable.ico_male, 0, 0, 0)
            findViewById<TypeCompatTextView>(R.id.tv_age).setBackgroundResource(com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_male)
        }

        // identificationStatus 1 gives only the recommend tag. Any other value adds the identify
        // tag as well, for example 0 gives two tags.
        val tags = if (1 == user.identificationStatus) listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        else listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)

        findViewById<UserTagsView>(R.id.personal_user_tags)
                .updateData(UserTagsView.TagUIModel.fromUserInfo(user), true, false, false, tags, 1)

    }

    /**
     * Replaces any previous listener, and later taps go only to the new one.
     */
    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        clickListen = listen
    }

}
