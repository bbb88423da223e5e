/*
 * Binds a recommended-user grid cell: bindItem2 hands the item to bindAvatarBaseFemaleData. That
 * method sizes the cover to a square a third of the usable screen width, then fills avatar, name,
 * age and province, online indicator, user tag and VIP badge from the user's info. Only
 * FavorUserItem data with non-null recommendUserInfo and userInfo is rendered. For any other item
 * the cover height is still set, but the other views keep whatever they showed from their previous
 * bind.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.widget.ImageView
import app.home.item.DifferItem
import app.home.item.FavorUserItem
import app.home.item.UserInfoItem
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.OssImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R

class BigAvatarBaseFemaleViewHolder : SimpleItemHolder<DifferItem>() {
    override fun layoutId(): Int = R.layout.home_recommend_user_list_male_item
    override fun itemType(): Int = 7

    override fun bindItem2(item: ItemHelper, data: DifferItem, list: List<Any>?) {
        bindAvatarBaseFemaleData(item, data as? UserInfoItem)
    }

    fun bindAvatarBaseFemaleData(helper: ItemHelper, data: UserInfoItem?) {
        val size = getItemWidth()
        val coverImageView =
            helper.getView<OssImageView>(R.id.recommend_list_male_item_cover)
        // Only the height is set here, with the width coming from the layout; showImage below then
        // loads the avatar at size by size.
        coverImageView.layoutParams.let {
            it.height = size
        }
        val avatarBaseFemaleData = data as? FavorUserItem
        avatarBaseFemaleData?.recommendUserInfo?.let {
            val userInfo = it.userInfo
            if (userInfo != null) {
                coverImageView.showImage(userInfo.avatarUrl, size, size)
                helper.setText(R.id.recommend_list_male_item_name, userInfo.remarkName)
                helper.setText(
                    R.id.recommend_list_male_item_info,
                    formatAgeAndProvince(userInfo)
                )
                updateOnlineStatus(userInfo, helper.getView(R.id.iv_online_status))
                // A missing tag or icon URL becomes empty, which hides the tag view; otherwise the
                // icon loads at 28 by 16 dp.
                val tagUrl = userInfo.tag?.iconUrl ?: ""
                if (TextUtils.isEmpty(tagUrl)) {
                    helper.setViewGone(R.id.iv_user_tag)
                } else {
                    helper.setViewVisible(R.id.iv_user_tag)
                    GlideUtilsKt.loadImage(helper.getView<ImageView>(R.id.iv_user_tag), tagUrl,
                        dpToPx(28), dpToPx(16))
                }
                // The VIP badge depends only on whether vipLevelInfo is present, not on its
                // contents.
                userInfo.vipLevelInfo?.let {
                    helper.setViewVisible(R.id.recommend_vip_tag)
                    helper.setImageResource(
                        R.id.recommend_vip_tag, com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip
                    ) {}
                } ?: kotlin.run {
                    helper.setViewGone(R.id.recommend_vip_tag)
                }

            }
        }
    }

    fun formatAgeAndProvince(userInfo: VelsanorUser.UserInfo): String {
        // A null province becomes empty, so for age 25 the text is the age with its suffix
        // followed by a trailing space.
        return "${userInfo.age}岁" + " " + (userInfo.province ?: "")
    }

    /**
     * Subtracts 12dp and 18dp of spacing from the real screen width and splits the rest into three
     * columns. At 1080px wide and density 3 this is (1080 - 36 - 54) / 3 = 330px.
     */
    fun getItemWidth(): Int {
        return (ScreenUtils.getRealWidth() - ScreenUtils.dipToPx(12f) -
                ScreenUtils.dipToPx(18f)) / 3
    }

    fun updateOnlineStatus(userInfo: VelsanorUser.UserInfo, mOnlineStatusView: ImageView?) {
        // status 0 or 2 counts as online, 1 as busy
        val isOnline =
            userInfo.userStatus == 0
                    || userInfo.userStatus == 2
        val isBusy = userInfo.userStatus == 1
        // The indicator is hidden first, then shown for status 0, 1 or 2, so any other status
        // leaves it hidden; a null view makes every call a no-op.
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
