/*
 * Fills a compact recommended-user row that has no photo wall. It sets the avatar at 68 dp, the
 * name, the age, and a country field shown as code and flag. It also sets the description with the
 * greeting fallback, a chat or call button, and the real-face, online-status and tag icons. Its
 * own updateOnlineStatusIcon applies the same status rule as the album row.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.home.item.DifferItem
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.personal.api.IPersonalService
import service.Axis

/**
 *
 * @suppress
 */
abstract class RecommendUserCompactViewHolder : SimpleItemHolder<DifferItem>() {

    fun bindUserInfo(helper: ItemHelper, info: VelsanorUser.UserInfo?, type: Int) {
        info ?: return
        val iPersonalService = Axis.getService(IPersonalService::class.java)
        val isWorkInfoSupport = iPersonalService?.isAboutMeProfileItemTypeSupport(16).isTrue()
        val avatar: ImageView = helper.getView(R.id.cv_avatar) as ImageView
        avatar.loadHead(info.avatarUrl, 68.dpToPx())
        helper.setText(R.id.tv_name, info.nickName)
        // Age and country views are found with findViewById and updated only if present, so a
        // layout without them is tolerated.
        val age = helper.itemView.findViewById<TypeCompatTextView>(R.id.tv_age)
        age?.text = info.age.toString()
        val countryInfo = helper.itemView.findViewById<FlagCompatTextView>(R.id.tv_info)
        countryInfo?.run {
            // The display mode is set before the country code is passed in.
            displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
            countryCode(info.country)
        }

        // An empty aboutMe is replaced by the shared greeting string, and any other value is shown
        // as is.
        helper.setText(R.id.tv_decs, info.aboutMe.let {
            if (it == "") {
                getStringById(com.dorvarex.velsanor.framework.R.string.hi_nice_to_meet_you)
            } else it
        })
        val img = helper.getView(R.id.tv_chat) as ImageView
        // Both types use the same configured strike-up URL; type 0 passes the chat drawable as
        // resId and any other value passes the call drawable.
        img.loadImage(DataConfigManager.getPageConfigOrDefault().home.home_recommendStrikeUpIcon, resId = if (type == 0) R.drawable.ic_recommend_chat else R.drawable.ic_recommend_call)
        // Registers the button for the adapter's child-click handling on every bind.
        helper.addOnClickListener(R.id.tv_chat)

        updateOnlineStatusIcon(info, helper.getView<ImageView>(R.id.iv_online_status))

        helper.getView<ImageView>(R.id.iv_online_status).setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.ico_status_online_stoke)
        helper.setVisibility(R.id.iv_real_face, if(info.identificationStatus == 1) View.VISIBLE else View.GONE)

        // A null tag or an empty icon URL hides the tag view; otherwise the icon loads at 28 by 12
        // dp.
        val iconUrl = info.tag?.iconUrl ?: ""
        if (TextUtils.isEmpty(iconUrl)) {
            helper.setViewGone(R.id.iv_user_tag)
        } else {
            helper.setViewVisible(R.id.iv_user_tag)
            val iv = helper.getView(R.id.iv_user_tag) as ImageView
            iv.loadImage(iconUrl, 28.dpToPx(),12.dpToPx())
        }
    }

    /**
     * Status 0 or 2 hides the icon and any other value shows it; a null view is ignored.
     */
    fun updateOnlineStatusIcon(info: VelsanorUser.UserInfo, onlineStatusIcon: ImageView?) {
        if (info.userStatus == 0 ||
            info.userStatus == 2) {
            onlineStatusIcon?.setGone()
        } else {
            onlineStatusIcon?.setVisible()
        }
    }

    override fun layoutId(): Int = R.layout.home_recommend_list_without_ablum

}
