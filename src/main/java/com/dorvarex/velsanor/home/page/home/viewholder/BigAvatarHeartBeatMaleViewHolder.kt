/*
 * Binds a two-column recommended-user card with a heart-beat button: bindItem2 hands the item to
 * bindBigAvatarHeartBeatMaleData. That method sizes the cover square to half the usable width and
 * fills name, age, an intro line, online indicator, heart-beat icon, user tag and VIP badge. It
 * also registers the heart-beat view for click callbacks through the helper. Heart-beat state
 * comes from the IIMChatService list of already heart-beaten ids. The intro comes from
 * buildIntroText, which falls back from aboutMe to a list of profile facts.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.widget.ImageView
import app.home.item.DifferItem
import app.home.item.RecommendUserItem
import app.home.item.UserInfoItem
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.loadUrl
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.OssImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.adapter.ProfileStringMapper
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.api.IPersonalService
import service.AxisService

class BigAvatarHeartBeatMaleViewHolder : SimpleItemHolder<DifferItem>() {
    override fun layoutId(): Int = R.layout.home_recommend_user_list_female_heart_beat_item
    override fun itemType(): Int = 1

    override fun bindItem2(item: ItemHelper, data: DifferItem, list: List<Any>?) {
        bindBigAvatarHeartBeatMaleData(item, data as? UserInfoItem)
    }

    fun bindBigAvatarHeartBeatMaleData(helper: ItemHelper, data: UserInfoItem?) {
        val size = getItemWidth()
        val coverImageView =
            helper.getView<OssImageView>(R.id.recommend_list_female_item_cover)
        coverImageView.layoutParams.let {
            it.height = size
        }
        // Only RecommendUserItem data with non-null recommendUserInfo and userInfo is rendered.
        // Other data leaves the views from the previous bind in place, apart from the cover
        // height.
        val bigAvatarHeartBeatMaleData = data as? RecommendUserItem
        bigAvatarHeartBeatMaleData?.recommendUserInfo?.let {
            val userInfo = it.userInfo
            if (userInfo != null) {
                coverImageView.showImage(userInfo.avatarUrl, size, size)
                helper.setText(R.id.recommend_list_female_name, userInfo.remarkName)
                helper.setText(
                    R.id.recommend_list_female_age,
                    userInfo.age.toString()
                )
                helper.setText(
                    R.id.recommend_list_female_item_intro,
                    buildIntroText(userInfo)
                )
                updateOnlineStatus(userInfo, helper.getView(R.id.iv_online_status))
                // Icons come from the page config with a bundled drawable as fallback, and the
                // gray variant is used when the uid is not in the heart-beat list. The view's tag
                // records the same state as true or null.
                helper.getView<ImageView>(R.id.iv_heart_beat).let {
                    if (isAlreadyHeartBeat(userInfo.uid)) {
                        it.loadImage(DataConfigManager.getPageConfigOrDefault().home.home_recommendHeartBeatIcon, R.drawable.home_ic_home_recom_heart_beat)
                    } else {
                        it.loadImage(DataConfigManager.getPageConfigOrDefault().home.home_recommendHeartBeatIconGray, R.drawable.home_ic_home_recom_heart_beat_gray)
                    }
                    it.tag = if (isAlreadyHeartBeat(userInfo.uid)) true else null
                }
                helper.addOnClickListener(R.id.iv_heart_beat)
                // Sent on every bind, so the event fires again whenever the card is rebound, not
                // once per user.
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("51003", "0006")
                val tagUrl = userInfo.tag?.iconUrl ?: ""
                if (TextUtils.isEmpty(tagUrl)) {
                    helper.setViewGone(R.id.iv_user_tag)
                } else {
                    helper.setViewVisible(R.id.iv_user_tag)
                    helper.getView<ImageView>(R.id.iv_user_tag).loadUrl(tagUrl)
                }

                // The VIP badge and the user tag are exclusive: the badge appears only when there
                // is no tag URL and vipLevelInfo is present.
                if (TextUtils.isEmpty(tagUrl)) {
                    userInfo.vipLevelInfo?.let {
                        helper.setViewVisible(R.id.recommend_vip_tag)
                        helper.setImageResource(
                            R.id.recommend_vip_tag, com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip
                        ) {}
                    } ?: kotlin.run {
                        helper.setViewGone(R.id.recommend_vip_tag)
                    }
                } else {
                    helper.setViewGone(R.id.recommend_vip_tag)
                }
            }
        }
    }

    /**
     * A missing chat service or a null id list counts as an empty list, so the result is then
     * false.
     */
    fun isAlreadyHeartBeat(uid: Long): Boolean {
        return (AxisService.serviceLookup.getService(IIMChatService::class.java)
            ?.getAlreadyHeartBeatIds()
            ?.value ?:
        arrayListOf<Long>()).contains(uid)
    }

    /**
     * A non-empty aboutMe is used alone. Otherwise marital status, up to two interests, religion
     * and occupation are appended in that order, with 、 between parts. For example, take a set
     * marital status, interests a, b and c, and no religion or occupation. The text is then the
     * marital label, 、, the like prefix, a, the and-text, and b.
     */
    fun buildIntroText(bean: VelsanorUser.UserInfo?): String {
        val introBuilder = StringBuffer()
        if (bean == null) return ""
        // The occupation is added later only when this check for profile item type 16 comes out
        // true.
        val bioVisible = AxisService.serviceLookup.getService(IPersonalService::class.java)?.isAboutMeProfileItemTypeSupport(
            16).isTrue()
        var shouldSplit: Boolean
        if (!TextUtils.isEmpty(bean.aboutMe)) {
            introBuilder.append(bean.aboutMe)
        } else {
            // shouldSplit records whether a part has already been written, so a separator goes
            // before every later part but never at the start.
            shouldSplit = if (bean.maritalStatus != 0) {
                introBuilder.append("${ProfileStringMapper.getMaritalStatus(bean.maritalStatus)}")
                true
            } else false

            if (bean.interests?.isNotEmpty() == true) {
                if (shouldSplit) {
                    introBuilder.append("、")
                }
                introBuilder.append(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.home_bio_interest_like))
                val andText = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.home_bio_interest_and)
                // Caps the interests at two, and a single interest is written without the
                // and-text.
                val length = Math.min(bean.interests.size, 2)
                for (i in 0 until length) {
                    val interest: VelsanorUser.Interest = bean.interests[i]
                    introBuilder.append(interest.interestDesc)
                    if (i < length - 1) {
                        introBuilder.append(andText)
                    }
                }
                shouldSplit = true
            }
            if (!TextUtils.isEmpty(bean.religion)) {
                if (shouldSplit) {
                    introBuilder.append("、")
                }
                introBuilder.append("${ProfileStringMapper.getReligion(bean.religion)}")
                shouldSplit = true
            }
            // shouldSplit is left unchanged here because nothing is appended after the occupation.
            if (bean.occupation != null && bioVisible) {
                if (shouldSplit) {
                    introBuilder.append("、")
                }
                introBuilder.append("${bean.occupation.occupationDesc}")
            }
        }
        return introBuilder.toString()
    }

    /**
     * Uses the same spacing as the three-column cell but splits the width in two. At 1080px wide
     * and density 3 this is (1080 - 36 - 54) / 2 = 495px.
     */
    fun getItemWidth(): Int {
        return (ScreenUtils.getRealWidth() - ScreenUtils.dipToPx(12f) -
                ScreenUtils.dipToPx(18f)) / 2
    }
    fun updateOnlineStatus(userInfo: VelsanorUser.UserInfo, mOnlineStatusView: ImageView?) {
        // status 0 or 2 counts as online, 1 as busy
        val isOnline =
            userInfo.userStatus == 0
                    || userInfo.userStatus == 2
        val isBusy = userInfo.userStatus == 1
        // Status 0, 1 or 2 ends with the indicator shown, and any other value hides it; a null
        // view makes every call a no-op.
        mOnlineStatusView?.setGone()
        if (isOnline) {
            mOnlineStatusView?.setVisible()
        } else if (isBusy) {
            mOnlineStatusView?.setVisible()
        } else {
            mOnlineStatusView?.setGone()
        }
    }
}
