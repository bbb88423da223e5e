/*
 * Fills a recommended-user row from a UserInfo. It sets the avatar and name, builds an info line
 * from age, height and occupation, and shows up to three photo-wall thumbnails, a description, and
 * the VIP, real-face, online-status and tag icons. A flag picks between two modes for the same
 * button. In heart-beat mode the icon and view tag depend on whether the IM chat service already
 * lists the user's uid. In the other mode a strike-up icon sends an event on touch. Services are
 * looked up through Axis on each call, and a null service is stepped over with safe calls.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.home.item.DifferItem
import com.velsanor.proto.nano.VelsanorUser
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
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.api.IPersonalService
import service.Axis

/**
 *
 * @suppress
 */
abstract class RecommendUserBaseViewHolder : SimpleItemHolder<DifferItem>() {

    /**
     * Returns true only when the IM chat service exists, its already-heart-beat ids have a current
     * value, and that set contains uid; any missing link gives false.
     */
    fun isHeartBeated(uid: Long): Boolean {
        val imChatService = Axis.getService(IIMChatService::class.java)
        return imChatService?.getAlreadyHeartBeatIds()?.value?.contains(uid) ?: false
    }

    /**
     * 修改在线状态显示
     */
    fun updateOnlineStatusIcon(info: VelsanorUser.UserInfo, onlineStatusIcon: ImageView?) {
        // Status 0 or 2 hides the icon and any other value shows it; a null view is ignored.
        if (info.userStatus == 0 ||
            info.userStatus == 2) {
            onlineStatusIcon?.setGone()
        } else {
            onlineStatusIcon?.setVisible()
        }
    }

    fun bindUserInfo(helper: ItemHelper, info: VelsanorUser.UserInfo?, isHeartBeat: Boolean) {
        info ?: return
        val iPersonalService = Axis.getService(IPersonalService::class.java)
        val isWorkInfoSupport = iPersonalService?.isAboutMeProfileItemTypeSupport(16).isTrue()
        val avatar: ImageView = helper.getView(R.id.cv_avatar) as ImageView
        // The avatar is requested at 104 dp, larger than the 68 dp used by the compact row.
        avatar.loadHead(info.avatarUrl, 104.dpToPx())
        helper.setText(R.id.tv_name, info.nickName)
        val sbInfo = StringBuilder()
        // Worked example: age 25, height 170 and a supported occupation give "25 | 170cm | " plus
        // the occupation description; a height of 0 or less drops that part, so age alone gives
        // "25".
        sbInfo.append(info.age.toString())
        if (info.height > 0) {
            sbInfo.append(" | ${info.height}cm")
        }
        val occupation = info.occupation
        // The occupation is added only when it is set and the personal service reports support for
        // profile item type 16.
        if (occupation != null && isWorkInfoSupport) {
            sbInfo.append(" | ${occupation.occupationDesc}")
        }
        helper.setText(R.id.tv_info, sbInfo.toString())

        if (isHeartBeat) {
            val heartBeat = helper.getView(R.id.iv_heart_beat) as ImageView
            if (isHeartBeated(info.uid)) {
                heartBeat.loadImage(DataConfigManager.getPageConfigOrDefault().home.home_recommendHeartBeatIcon, resId = R.drawable.home_ic_home_recom_heart_beat)
            } else {
                heartBeat.loadImage(DataConfigManager.getPageConfigOrDefault().home.home_recommendHeartBeatIconGray, resId = R.drawable.home_ic_home_recom_heart_beat_gray)
            }
            // The view tag is true for an already heart-beated user and null otherwise, so the
            // state travels with the view alongside the click listener added below.
            heartBeat.tag = if (isHeartBeated(info.uid)) true else null
            helper.addOnClickListener(R.id.iv_heart_beat)
            // This event is sent on every bind in heart-beat mode, not on click.
            Axis.getService(IWellato::class.java)?.sendEvent("51003","0006")
        } else {
            helper.getView<ImageView>(R.id.iv_heart_beat).apply {
            loadImage(DataConfigManager.getPageConfigOrDefault().home.home_recommendStrikeUpIcon, resId = R.drawable.home_ic_strike_up)
                // Returning false leaves the touch unconsumed, so normal click handling on the
                // view still runs after the event is sent.
                this.setOnTouchListener { v, event ->
                    Axis.getService(IWellato::class.java)?.sendEvent("513010","0002")
                    false
                }
            }
        }
        // Both modes end with the button visible.
        helper.setViewVisible(R.id.iv_heart_beat)

        // the description is only shown when the first album photo is missing
        val isDescEmpty = if (info.photoWall.getOrNull(0)?.thumbnailUrl.isNullOrEmpty()) {
            helper.setViewGone(R.id.iv_album1)
            true
        } else {
            helper.setViewVisible(R.id.iv_album1)
            val iv = helper.getView(R.id.iv_album1) as ImageView
            iv.loadImage(info.photoWall.getOrNull(0)?.thumbnailUrl, 48.dpToPx(), 48.dpToPx())
            false
        }
        if (info.photoWall.getOrNull(1)?.thumbnailUrl.isNullOrEmpty()) {
            helper.setViewGone(R.id.iv_album2)
        } else {
            helper.setViewVisible(R.id.iv_album2)
            val iv = helper.getView(R.id.iv_album2) as ImageView
            iv.loadImage(info.photoWall.getOrNull(1)?.thumbnailUrl, 48.dpToPx(), 48.dpToPx())
        }
        if (info.photoWall.getOrNull(2)?.thumbnailUrl.isNullOrEmpty()) {
            helper.setViewGone(R.id.iv_album3)
        } else {
            helper.setViewVisible(R.id.iv_album3)
            val iv = helper.getView(R.id.iv_album3) as ImageView
            iv.loadImage(info.photoWall.getOrNull(2)?.thumbnailUrl, 48.dpToPx(), 48.dpToPx())
        }
        // An empty aboutMe falls back to the shared greeting string; when the first photo exists
        // the text is set to empty rather than left alone, so a reused row drops any older
        // description.
        if (isDescEmpty) {
            helper.setText(R.id.tv_decs, info.aboutMe.let {
                if (it == "") {
                    getStringById(com.dorvarex.velsanor.framework.R.string.hi_nice_to_meet_you)
                } else it
            })
        } else {
            helper.setText(R.id.tv_decs, "")
        }
        // vip
        helper.setVisibility(R.id.iv_vip, if (info.vipLevelInfo != null) View.VISIBLE else View.GONE)
        // Only identificationStatus 1 shows the real-face badge.
        helper.setVisibility(R.id.iv_real_face, if (info.identificationStatus == 1) View.VISIBLE else View.GONE)
        updateOnlineStatusIcon(info, helper.getView<ImageView>(R.id.iv_online_status))
        // The drawable is set after the visibility call, so the image is the same for every status
        // and only visibility varies.
        helper.getView<ImageView>(R.id.iv_online_status).setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.ico_status_online_stoke)

        // A null tag or an empty icon URL hides the tag view; otherwise the icon loads at 28 by 16
        // dp.
        val iconUrl = info.tag?.iconUrl ?: ""
        if (TextUtils.isEmpty(iconUrl)) {
            helper.setViewGone(R.id.iv_user_tag)
        } else {
            helper.setViewVisible(R.id.iv_user_tag)
            val iv = helper.getView(R.id.iv_user_tag) as ImageView
            iv.loadImage(iconUrl, 28.dpToPx(),16.dpToPx())
        }
    }

    override fun layoutId(): Int {
        // Every holder built on this base uses this layout, so it must contain each id looked up
        // in bindUserInfo.
        return R.layout.home_recommend_list
    }

}
