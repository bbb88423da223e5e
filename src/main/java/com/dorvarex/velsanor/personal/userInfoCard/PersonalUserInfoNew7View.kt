/*
 * Profile header card that inflates its layout, wires its tap areas to a click listener, and fills
 * in avatar, name, age, tags, relation counts and the customer service entry from the proto
 * responses passed to the update methods. The listener is nullable and is set after construction,
 * so taps that arrive before setPersonalUserInfoViewClickListen are dropped. Visibility of the red
 * packet guide icon follows a LiveData from the task center service, observed against the hosting
 * activity's lifecycle. Each update method reads its views by id every time rather than caching
 * them.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.config4.FlagValues
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.R as CommonR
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
import service.ServiceLocator
import tv.athena.util.AppContext

class PersonalUserInfoNew7View @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet), IPersonalUserInfoView {
    /**
     * Stays null until setPersonalUserInfoViewClickListen runs, and every handler reads it with
     * ?., so early taps do nothing.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    init {
        // attachToRoot is true, so the layout's children hang under this FrameLayout; every
        // findViewById below depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_new_7, this, true)
        // Each tap area hands off to a companion function that gets this view explicitly and reads
        // its clickListen.
        findViewById<LinearLayout>(R.id.ll_friends).setOnClickListener {
            onFriendsClick(this@PersonalUserInfoNew7View, it)
        }
        findViewById<LinearLayout>(R.id.ll_following).setOnClickListener { onFollowingClick(this, it) }
        findViewById<LinearLayout>(R.id.ll_followers).setOnClickListener { onFollowersClick(this, it) }
        findViewById<ConstraintLayout>(R.id.cl_to_profile).setOnClickListener { onProfileClick(this, it) }
        findViewById<ImageView>(R.id.iv_guide_profile).setOnClick {
            clickListen?.gotoEditProfile()
        }
        // Both guide icons open the same edit-profile screen.
        findViewById<ImageView>(R.id.iv_guide_profile_red_packet).setOnClick {
            clickListen?.gotoEditProfile()
        }
        findViewById<TypeCompatTextView>(R.id.tv_customerService).setOnClick {
            clickListen?.clickCustomerService()
        }
        (context as? FragmentActivity)?.let {
            ServiceLocator.AxisService.get(ItaskCenter::class.java)?.hasUserInformationTask()?.observe(it, Observer {
                updateRedPacketGuide(this, it)
            })
        }
    }

    override fun updateCustomerService(info: Revenue.QueryCustomerServiceResp) {
        // The entry text is only written while it is shown; when hidden, the previous text stays
        // on the view.
        if (info.showMyTabEntrance) {
            findViewById<TypeCompatTextView>(R.id.tv_customerService)?.setVisible()
            findViewById<TypeCompatTextView>(R.id.tv_customerService)?.text = info.myTabEntranceText
        } else {
            findViewById<TypeCompatTextView>(R.id.tv_customerService)?.setGone()
        }
    }

    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        // A null response shows zero for all three counts and leaves the typeface untouched.
        if (resp == null) {
            findViewById<TypeCompatTextView>(R.id.tv_friends).text = "0"
            findViewById<TypeCompatTextView>(R.id.tv_following).text = "0"
            findViewById<TypeCompatTextView>(R.id.tv_followers).text = "0"
        } else{
            findViewById<TypeCompatTextView>(R.id.tv_friends)?.typeface = TypefaceUtil.getTypeface(2)
            findViewById<TypeCompatTextView>(R.id.tv_following)?.typeface = TypefaceUtil.getTypeface(2)
            findViewById<TypeCompatTextView>(R.id.tv_followers)?.typeface = TypefaceUtil.getTypeface(2)
            // Friends take duplexRelationshipNum, following takes singleActiceNum and followers
            // take singlePassiveNum.
            findViewById<TypeCompatTextView>(R.id.tv_friends).text = resp.relationshipStatisticsInfo.duplexRelationshipNum.toString()
            findViewById<TypeCompatTextView>(R.id.tv_following).text = resp.relationshipStatisticsInfo.singleActiceNum.toString()
            findViewById<TypeCompatTextView>(R.id.tv_followers).text = resp.relationshipStatisticsInfo.singlePassiveNum.toString()
            // Null when no listener is set, which the == true check treats as no tip.
            val isShowTip = clickListen?.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum)
            // This method only ever shows the tip; hiding it happens in onFollowersClick.
            if (isShowTip == true) {
                findViewById<View>(R.id.view_followers_tips).visibility = View.VISIBLE
            }
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        findViewById<AvatarView>(R.id.personal_civ_avatar).run {
            val avatarUrl = user.avatarUrl
            // An empty string when the frame list is null or empty, otherwise the first frame's
            // url, which is null if that element is null.
            val frameUrl = if (user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames[0]?.frameUrl
            updateAvatarAndFrameUrl(avatarUrl, frameUrl)
        }

        val profileItemsAuditStatuMap = user.profileItemsAuditStatuMap
        // Reads the entry under key 0; a null map or a missing entry leaves the status null, so
        // isProfileComplete becomes false.
        val uploadCompleteStatus = profileItemsAuditStatuMap?.get(0)?.status
        //资料是否完成
        val isProfileComplete = uploadCompleteStatus == FlagValues.secondValue
        //get头像审核状态
        val avatarStatus = user.avatarStatus

        val avatarView = findViewById<AvatarView>(R.id.personal_civ_avatar)
        avatarView?.updateHeaderCheckState(avatarStatus == FlagValues.firstValue,isProfileComplete)

        val uploadCompleteGuide =  findViewById<View>(R.id.view_head_triangle_arrow)
        // Checked before the arrow's visibility is reassigned below, so the event fires only when
        // the arrow is currently GONE and avatarStatus is not FlagValues.firstValue. Moving this
        // after the assignment would change when it fires.
        if (uploadCompleteGuide != null && uploadCompleteGuide.visibility == View.GONE && avatarStatus != FlagValues.firstValue){
            ServiceLocator.AxisService.get(IWellato::class.java)?.sendEvent("510008", "0001")
        }
        findViewById<View>(R.id.view_head_triangle_arrow)?.visibility = if (avatarStatus == FlagValues.firstValue){
            View.GONE
        }else{
            View.VISIBLE
        }

        findViewById<TypeCompatTextView>(R.id.tv_head_triangle_tips)?.visibility = if (avatarStatus == FlagValues.firstValue){
            View.GONE
        }else{
            View.VISIBLE
        }

        // Runs after updateHeaderCheckState, so for any status other than FlagValues.firstValue
        // the replacement icon is the last change made to the avatar.
        if (avatarStatus != FlagValues.firstValue){
            avatarView?.setCheckUnPassReplaceIcon()
        }


        //get头像审核状态 结束

        findViewById<AvatarView>(R.id.personal_civ_avatar).setOnClickListener {
            if (context != null) {
                if (avatarStatus == FlagValues.firstValue){
                    clickListen?.clickAvatar(user.avatarUrl)
                }else {
                    clickListen?.gotoEditProfileAvatar()
                }
            }
        }

        findViewById<TypeCompatTextView>(R.id.tv_name).apply {
            text = user.nickName
            // The colour depends only on whether vipLevelInfo is present, not on its contents.
            setTextColor(
                    if (user.vipLevelInfo != null) {
                        ContextCompat.getColor(AppContext.getAppContext(), CommonR.color.text_76_ff3434)
                    } else {
                        ContextCompat.getColor(AppContext.getAppContext(), CommonR.color.text_0_1d1d1d)
                    }
            )
        }

        findViewById<TypeCompatTextView>(R.id.tv_age).apply {
            // The age label shows the whole years returned by yearsSince for the birthday field.
            text = DateAndUrlUtils.yearsSince(user.birthday).toString()
            // Only gender 0 gets the female icon and background; every other value, including
            // unset or unknown codes, falls through to male.
            if (user.gender == 0) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(CommonR.drawable.ico_female,0,0,0)
                setBackgroundResource(CommonR.drawable.bg_sex_female)
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(CommonR.drawable.ico_male, 0, 0, 0)
                setBackgroundResource(CommonR.drawable.bg_sex_male)
            }
        }
        // identificationStatus 1 yields the recommend template alone; any other value adds the
        // identify template as well.
        val templates =
                if (user.identificationStatus == 1)
                    listOf(UserTagsView.TagType.TYPE_RECOMMEND)
                else
                    listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)
        findViewById<UserTagsView>(R.id.personal_user_tags).updateData(
                UserTagsView.TagUIModel.fromUserInfo(user),
                true,
                false,
                false,
                templates,
                1
        )
    }

    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        clickListen = listen
    }

    companion object {
        /**
         * Called with each value emitted by the task center LiveData: true shows the red packet
         * guide and false hides it.
         */
        private fun updateRedPacketGuide(view: PersonalUserInfoNew7View, it: Boolean) {
            if (it) {
                view.findViewById<ImageView>(R.id.iv_guide_profile_red_packet).setVisible()
            } else {
                view.findViewById<ImageView>(R.id.iv_guide_profile_red_packet).setGone()
            }
        }

        /**
         * The tip is cleared before navigating, so a tip turned on by updateRelationData stays
         * until the user taps followers.
         */
        private fun onFollowersClick(view: PersonalUserInfoNew7View, it: View) {
            view.findViewById<View>(R.id.view_followers_tips).visibility = View.GONE
            view.clickListen?.gotoFollowers()
        }

        private fun onProfileClick(view: PersonalUserInfoNew7View, it: View) {
            view.clickListen?.gotoMeProfile()
        }

        private fun onFollowingClick(view: PersonalUserInfoNew7View, it: View) {
            view.clickListen?.gotoFollowing()
        }

        private fun onFriendsClick(view: PersonalUserInfoNew7View, it: View) {
            view.clickListen?.gotoFriends()
        }
    }

}
