/*
 * Renders one user card in a short-video list from a VideoUserItem. A full bind sizes the card
 * from the screen width, fills in avatar, location, age, nickname, price and call status, and then
 * sets the tap handlers. A bind whose first payload is a VideoUserItem refreshes only the call
 * status through updateCallState. Both tap actions look up their service through ServiceLocator
 * and do nothing if the lookup returns null.
 */
package com.duowan.voice.shortvideo.list.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import app.log2.Log2
import app.shortvideo2.VideoUserItem
import app.vip2.isCurrentUserMale
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.list.bean.ItemType
import com.duowan.voice.shortvideo.repo.ShortVideoRepository
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.funcshield.ShieldLinearLayout
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator
import com.dorvarex.velsanor.commonresource.R as CommonR
import com.dorvarex.velsanor.framework.R as FrameworkR

class ShortVideoViewHolder : SimpleItemHolder<VideoUserItem>() {
    companion object {
        /**
         * Records a tracking event for the target uid, then asks the video-chat service for a
         * one-to-one call tagged as coming from the short-video list.
         */
        fun inviteVideoChat(info: VideoUserInfo, view: View) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("58046", "0001", info.uid.toString())
            ServiceLocator.getService(IVideoChatService::class.java)?.startVideoChat(
                info.uid,
                VideoChatFrom.INVITE_FROM_SHORT_VIDEO_LIST,
                BusinessType.VIDEO_1V1
            )
        }
    }

    /**
     * Computed on the first isMale() call and then cached for the life of this holder instance.
     */
    private val isMaleLazy by lazy { isCurrentUserMale() }

    @SuppressLint("SetTextI18n")
    override fun bindItem2(item: ItemHelper, data: VideoUserItem, payloads: List<Any>?) {

        // Only the first payload is inspected, and the full bind is skipped after it; the status
        // changes only when the payload's uid matches the bound item's, so a payload meant for
        // another row is ignored.
        if (payloads != null && payloads.isNotEmpty() && payloads[0] is VideoUserItem) {
            val payload = payloads[0] as VideoUserItem
            if (data.data.uid == payload.data.uid) {
                updateCallState(payload.data, item)
            } else {
                Log2.debug("ShortVideoViewHolder", "uid not match")
            }
            return
        }

        val width = ScreenUtils.percentWidth(0.42F)
        // The card keeps a 126:210 width-to-height ratio, so the height is width × 210/126; a
        // width of 450 px gives a height of 750 px.
        val height = width / (126.0F / 210.0F)
        RecyclerUtils.setViewHeight(item.getView<View>(R.id.cv_root), height)
        val info = data.data

        GlideUtilsKt.loadHead(item.getView<ImageView>(R.id.rcv_cover), info.avatarUrl, width, height.toInt())
        // A null or empty coverUrl hides the video marker.
        item.getView<ImageView>(R.id.iv_has_video).isVisible = !info.coverUrl.isNullOrEmpty()
        updateCallState(info, item)
        // An empty province falls back to the no-location string, and the formatted age is
        // appended after a separator.
        val provinceText =
            if (info.province.isEmpty()) getStringById(FrameworkR.string.home_city_nogps) else info.province
        val city = "$provinceText · " + getStringWithArgs(FrameworkR.string.age_format, "${info.age}")
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_flag).text = city
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_nickname).text = info.nickname
        // The price row shows only to male viewers and only when videoPrice is not -1, but the
        // price text is set below in either case.
        item.itemView.findViewById<ShieldLinearLayout>(R.id.ll_price).isVisible = isMale() && info.videoPrice != -1L
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_price).text =
            item.itemView.context.getString(FrameworkR.string.video_price_min, "${info.videoPrice}")
        // Assigned on each full bind, so the click handler captures this item's info.
        item.itemView.findViewById<ImageView>(R.id.iv_video)?.setOnClickListener {
            inviteVideoChat(info, it)
        }
        item.itemView.findViewById<View>(R.id.v_bottom_cover)?.setOnClick {
            // 跳转用户资料页
            val toWaterFall = 10
            ServiceLocator.getService(IUserService::class.java)?.toProfile(
                info.uid,
                from = toWaterFall.toString(),
                recommendUidList = ShortVideoRepository.getVideoUidList()
            )
        }
    }

    /**
     * Status 0 shows available, 2 shows in call, and any other value shows offline with
     * half-transparent white text. This method is also called on its own for payload updates.
     */
    fun updateCallState(info: VideoUserInfo, item: ItemHelper) {
        val (resBg, resText, colorInt) = when (info.userStatus) {
            0 -> Triple(CommonR.drawable.bg_short_video_state_available, FrameworkR.string.available, Color.parseColor("#FFFFFF"))
            2 -> Triple(CommonR.drawable.bg_short_video_state_in_call, FrameworkR.string.video_in_call, Color.parseColor("#FFFFFF"))
            else -> Triple(CommonR.drawable.bg_short_video_state_offline, FrameworkR.string.video_offline, Color.parseColor("#80FFFFFF"))
        }
        item.itemView.findViewById<ImageView>(R.id.tv_call_state_dot).setImageResource(resBg)
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_call_state).text = item.itemView.context.getString(resText)
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_call_state).setTextColor(colorInt)
    }

    override fun layoutId(): Int = R.layout.item_short_video_list

    override fun itemType(): Int = ItemType.SHORT_VIDEO.value

    fun isMale(): Boolean = isMaleLazy
}
