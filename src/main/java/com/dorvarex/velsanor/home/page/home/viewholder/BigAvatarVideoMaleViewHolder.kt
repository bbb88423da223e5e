/*
 * Binds a recommended-user card: an avatar cover, name, age, a one-line intro, an online
 * indicator, and either a tag icon or a VIP badge. bindItem2 hands the item to
 * bindAvatarVideoMaleData, which reads the nested user info and calls buildIntroText and
 * setOnlineStatus for those parts. The intro uses the user's own about-me text when present and
 * otherwise joins several profile fields. Taps on the video-call icon are registered with the
 * helper and handled outside this holder.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.widget.ImageView
import app.home.item.DifferItem
import app.home.item.RecommendUserItem
import app.home.item.UserInfoItem
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.OssImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.adapter.ProfileStringMapper
import com.dorvarex.velsanor.personal.api.IPersonalService
import service.ServiceLocator

class BigAvatarVideoMaleViewHolder : SimpleItemHolder<DifferItem>() {

    /**
     * The indicator ends visible for status 0, 1 or 2 and gone for any other value; it is hidden
     * first, then shown again by either showing branch.
     */
    fun setOnlineStatus(info: VelsanorUser.UserInfo, ivonlineStatus: ImageView?) {
        val userStatus = info.userStatus
        val isOnLine = userStatus == 0 || userStatus == 2
        val isHidden = userStatus == 1
        ivonlineStatus?.setGone()
        if (isOnLine) {
            ivonlineStatus?.setVisible()
        } else {
            if (isHidden) {
                ivonlineStatus?.setVisible()
            } else {
                ivonlineStatus?.setGone()
            }
        }
    }

    /**
     * Subtracts both dipToPx margins from the real screen width and halves the rest; with a width
     * of 1080 and margins of 36 and 54, each cover is (1080 - 36 - 54) / 2 = 495.
     */
    fun getCoverWidth() =
        (DimenUtil.getRealWidth() - DimenUtil.dipToPx(12f) - DimenUtil.dipToPx(18f)) / 2

    fun bindAvatarVideoMaleData(helper: ItemHelper, data: UserInfoItem?) {
        val coverSize = getCoverWidth()
        val cover = helper.getView<OssImageView>(R.id.recommend_list_female_item_cover)

        val layoutParams = cover.layoutParams
        layoutParams.height = coverSize
        (data as? RecommendUserItem)?.recommendUserInfo?.let {
            val info = it.userInfo
            info?.let {
                cover.showImage(it.avatarUrl, coverSize, coverSize)
                helper.setText(R.id.recommend_list_female_name, it.remarkName)
                helper.setText(R.id.recommend_list_female_age, "${it.age}")
                helper.setText(
                    R.id.recommend_list_female_item_intro,
                    buildIntroText(it)
                )
                helper.addOnClickListener(R.id.iv_video_call)
                setOnlineStatus(it, helper.getView(R.id.iv_online_status))
                // A null tag or icon URL becomes empty, which both checks below treat as having no
                // tag.
                val tagHead: String = info.tag?.iconUrl ?: ""
                if (TextUtils.isEmpty(tagHead)) {
                    helper.setViewGone(R.id.iv_user_tag)
                } else {
                    helper.setViewVisible(R.id.iv_user_tag)
                    ImageLoader.loadIcon(helper.getView<ImageView>(R.id.iv_user_tag), tagHead)
                }
                // The VIP badge shows only when there is no tag icon and vipLevelInfo is present,
                // so the tag icon and the badge are never visible together.
                if (TextUtils.isEmpty(tagHead)) {
                    if (info.vipLevelInfo != null) {
                        helper.setViewVisible(R.id.recommend_vip_tag)
                        helper.setImageResource(
                            R.id.recommend_vip_tag,
                            com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip
                        ) { }
                    } else {
                        helper.setViewGone(R.id.recommend_vip_tag)
                    }
                } else {
                    helper.setViewGone(R.id.recommend_vip_tag)
                }
            }
        }
    }

    /**
     * Returns an empty string for a null item. A non-empty aboutMe is used alone; otherwise
     * marital status, interests, religion and occupation are appended in that order, each later
     * part preceded by the separator. For example, a non-zero marital status plus interests a, b
     * and c gives the marital text, the separator, the like string, a, the and string, then b.
     */
    fun buildIntroText(item: VelsanorUser.UserInfo?): String {
        val buffer = StringBuffer()
        if (item != null) {
            // True means a part has already been written, so the next part needs a separator
            // first.
            var isFirstPart = false
            // Looked up once per call even when aboutMe makes it unused; it only gates the
            // occupation part.
            val isAboutMeSupport = (ServiceLocator.AxisService.getService(
                    IPersonalService::class.java
                )?.isAboutMeProfileItemTypeSupport(16)).isTrue()
            if (!TextUtils.isEmpty(item.aboutMe)) {
                buffer.append(item.aboutMe)
            } else {
                if (item.maritalStatus != 0) {
                    // Marital Status
                    val maritalStatus = item.maritalStatus
                    buffer.append(ProfileStringMapper.getMaritalStatus(maritalStatus))
                    isFirstPart = true
                }
                // Hobbies
                if (!item.interests.isNullOrEmpty()) {
                    if (isFirstPart) {
                        buffer.append("、")
                    }
                    buffer.append(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.home_bio_interest_like))
                    val and = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.home_bio_interest_and)
                    // Only the first two interests are used, joined by the and string, with
                    // nothing after the last one.
                    val size = item.interests.size.coerceAtMost(2)
                    for (i in 0 until size) {
                        if (i == size - 1) {
                            buffer.append(item.interests[i].interestDesc)
                        } else {
                            buffer.append(item.interests[i].interestDesc).append(and)
                        }
                    }
                    isFirstPart = true
                }
                // religion
                if (!TextUtils.isEmpty(item.religion)) {
                    if (isFirstPart) {
                        buffer.append("、")
                    }
                    buffer.append(ProfileStringMapper.getReligion(item.religion))
                    isFirstPart = true
                }
                // Occupation is the last part, so it does not set the flag.
                if (item.occupation != null && isAboutMeSupport) {
                    if (isFirstPart) {
                        buffer.append("、")
                    }
                    buffer.append(item.occupation.occupationDesc)
                }
            }
        }
        return buffer.toString()
    }

    override fun bindItem2(helper: ItemHelper, item: DifferItem, payloads: List<Any>?) {
        // Items that are not a UserInfoItem arrive as null and leave the views untouched.
        bindAvatarVideoMaleData(helper, item as? UserInfoItem)
    }

    override fun itemType(): Int = 2

    override fun layoutId(): Int = R.layout.home_recommend_user_list_female_item
}
