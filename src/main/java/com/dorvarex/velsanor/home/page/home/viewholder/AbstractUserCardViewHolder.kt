/*
 * Fills the shared round recommend-card layout from a user's profile. Subclasses supply the item
 * type and call bindUser from their own binding. bindUser sets the avatar, name, info line, intro,
 * chat icon, badges and up to three photo-wall thumbnails. Each optional view is set visible or
 * gone on every bind, so a recycled card does not keep the previous user's badges or photos.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.personal.api.IPersonalService
import app.home.item.DifferItem
import service.ServiceLocator

abstract class AbstractUserCardViewHolder : SimpleItemHolder<DifferItem>() {

    override fun layoutId(): Int {
        return R.layout.home_recommend_round_list
    }

    /**
     * Returns without touching any view when userInfo is null, so the holder then keeps whatever
     * it was last bound to.
     */
    fun bindUser(helper: ItemHelper, userInfo: VelsanorUser.UserInfo?, isTab: Boolean) {
        if (userInfo == null) {
            return
        }
        // Asks the personal service with argument 16; only when this is true is the occupation
        // appended to the info line.
        val isAboutMeOccupationSupport =
            ServiceLocator.getService(IPersonalService::class.java)?.isAboutMeProfileItemTypeSupport(16)
                .isTrue()
        GlideUtilsKt.loadAvatar(
            helper.getView(R.id.cv_avatar) as ImageView,
            userInfo.avatarUrl,
            dpToPx(68)
        )
        helper.setText(R.id.tv_name, userInfo.nickName)
        helper.setVisibility(
            R.id.iv_online_status,
            if (isOnline(userInfo)) View.VISIBLE else View.GONE
        )
        // Example: an online 25-year-old with occupation support reads "<online string> | 25 |
        // <occupationDesc>", and an offline one without support reads just "25".
        val builder = StringBuilder()
        if (isOnline(userInfo)) {
            builder.append("${getStringById(com.dorvarex.velsanor.framework.R.string.im_match_online)} | ")
        }
        builder.append(userInfo.age.toString())
        userInfo.occupation?.let {
            if (isAboutMeOccupationSupport) {
                builder.append(" | ${it.occupationDesc}")
            }
        }
        helper.setText(R.id.tv_info, builder.toString())
        var intro = userInfo.aboutMe
        // An empty aboutMe falls back to the greeting string resource, so the description is not
        // left blank.
        if (intro == "") {
            intro = getStringById(com.dorvarex.velsanor.framework.R.string.hi_nice_to_meet_you)
        }

        helper.setText(R.id.tv_decs, intro)
        (helper.getView(R.id.tv_chat) as ImageView).loadImage(
            DataConfigManager.getPageConfigOrDefault().home.home_recommendStrikeUpIcon,
            R.drawable.home_ic_strike_up
        )
        helper.addOnClickListener(R.id.tv_chat)

        helper.setVisibility(
            R.id.iv_real_face,
            if (userInfo.identificationStatus == 1) View.VISIBLE else View.GONE
        )
        // A missing tag and an empty icon URL both hide the tag badge; otherwise it is loaded at
        // 28x16 dp.
        var tagUrl = userInfo.tag?.iconUrl ?: ""
        if (TextUtils.isEmpty(tagUrl)) {
            helper.setViewGone(R.id.iv_user_tag)
        } else {
            helper.setViewVisible(R.id.iv_user_tag)
            GlideUtilsKt.loadImage(
                helper.getView(R.id.iv_user_tag) as ImageView,
                tagUrl,
                dpToPx(28),
                dpToPx(16)
            )
        }

        // Photo-wall slots 0 to 2 map to iv_album1 to iv_album3. getOrNull keeps a wall with fewer
        // than three photos from throwing, and a missing or empty thumbnail hides that slot; a
        // two-photo wall shows album1 and album2 and hides album3.
        if (userInfo.photoWall.getOrNull(0)?.thumbnailUrl.isNullOrEmpty().not()) {
            helper.setViewVisible(R.id.iv_album1)
            GlideUtilsKt.loadImage(
                helper.getView(R.id.iv_album1) as ImageView,
                userInfo.photoWall.getOrNull(0)?.thumbnailUrl,
                dpToPx(60),
                dpToPx(60)
            )
        } else {
            helper.setViewGone(R.id.iv_album1)
        }
        if (userInfo.photoWall.getOrNull(1)?.thumbnailUrl.isNullOrEmpty().not()) {
            helper.setViewVisible(R.id.iv_album2)
            GlideUtilsKt.loadImage(
                helper.getView(R.id.iv_album2) as ImageView,
                userInfo.photoWall.getOrNull(1)?.thumbnailUrl,
                dpToPx(60),
                dpToPx(60)
            )
        } else {
            helper.setViewGone(R.id.iv_album2)
        }
        if (userInfo.photoWall.getOrNull(2)?.thumbnailUrl.isNullOrEmpty().not()) {
            helper.setViewVisible(R.id.iv_album3)
            GlideUtilsKt.loadImage(
                helper.getView(R.id.iv_album3) as ImageView,
                userInfo.photoWall.getOrNull(2)?.thumbnailUrl,
                dpToPx(60),
                dpToPx(60)
            )
        } else {
            helper.setViewGone(R.id.iv_album3)
        }
    }

    /**
     * userStatus values 0 and 2 count as online and any other value as offline; this drives both
     * the online dot and the info-line prefix.
     */
    fun isOnline(userInfo: VelsanorUser.UserInfo): Boolean {
        return userInfo.userStatus == 0 || userInfo.userStatus == 2
    }
}
