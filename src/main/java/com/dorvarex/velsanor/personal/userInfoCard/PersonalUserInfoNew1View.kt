package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.config4.FlagValues
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.yy.spf.proto.nano.SpfRelationshipchain

/**
 * User card of personal style 6: avatar (tap: large view once it passed review, else edit it),
 * name, edit entry and the friends / following / followers counts with the new-followers tip.
 */
class PersonalUserInfoNew1View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IPersonalUserInfoView {

    private var clickListen: IPersonalUserInfoViewClickListen? = null
    private var user: VelsanorUser.UserInfo? = null

    private val ivAvatar: ImageView
    private val tvName: TextView
    private val tvAvatarTip: TextView
    private val tvFriends: TextView
    private val tvFollowing: TextView
    private val tvFollowers: TextView
    private val followersTips: View

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_new_1, this, true)
        ivAvatar = findViewById(R.id.iv_avatar)
        tvName = findViewById(R.id.tv_name)
        tvAvatarTip = findViewById(R.id.tv_avatar_tip)
        tvFriends = findViewById(R.id.tv_friends)
        tvFollowing = findViewById(R.id.tv_following)
        tvFollowers = findViewById(R.id.tv_followers)
        followersTips = findViewById(R.id.view_followers_tips)

        ivAvatar.setOnClickListener {
            val info = user ?: return@setOnClickListener
            if (info.avatarStatus == FlagValues.firstValue) {
                clickListen?.clickAvatar(info.avatarUrl)
            } else {
                clickListen?.gotoEditProfileAvatar()
            }
        }
        tvName.setOnClickListener { clickListen?.gotoMeProfile() }
        findViewById<View>(R.id.tv_guide_profile).setOnClickListener { clickListen?.gotoEditProfile() }
        findViewById<View>(R.id.ll_friends).setOnClickListener { clickListen?.gotoFriends() }
        findViewById<View>(R.id.ll_following).setOnClickListener { clickListen?.gotoFollowing() }
        findViewById<View>(R.id.ll_followers).setOnClickListener {
            followersTips.visibility = View.GONE
            clickListen?.gotoFollowers()
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        this.user = user
        ImageLoader.loadImage(ivAvatar, user.avatarUrl)
        tvName.text = user.nickName
        if (user.avatarStatus == FlagValues.firstValue) {
            tvAvatarTip.setGone()
        } else {
            tvAvatarTip.setVisible()
            tvAvatarTip.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.framework_avatar_view_change)
        }
    }

    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        val info = resp?.relationshipStatisticsInfo
        if (info == null) {
            tvFriends.text = "0"
            tvFollowing.text = "0"
            tvFollowers.text = "0"
            return
        }
        tvFriends.text = info.duplexRelationshipNum.toString()
        tvFollowing.text = info.singleActiceNum.toString()
        tvFollowers.text = info.singlePassiveNum.toString()
        if (clickListen?.checkFollowersNeedShowTip(info.singlePassiveNum) == true) {
            followersTips.visibility = View.VISIBLE
        }
    }

    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        clickListen = listen
    }
}
