/*
 * Renders one user card in the overseas short-video list from a VideoUserItem. A full bind sizes
 * the card, loads the avatar and an optional tag image, and shows the country flag with the age,
 * the nickname, the price and the call status. It then sets the video-chat and profile tap
 * handlers. A bind whose first payload is a VideoUserItem skips all of that and only refreshes the
 * call status through updateCallState. Whether the price shows depends on the viewer's gender,
 * which is read once per holder.
 */
package com.duowan.voice.shortvideo.list.viewholder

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
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator
import com.dorvarex.velsanor.commonresource.R as CommonR
import com.dorvarex.velsanor.framework.R as FrameworkR

class ShortVideoViewHolderOverSeas : SimpleItemHolder<VideoUserItem>() {
    companion object {
        /**
         * Sends the tracking event before starting the one-to-one call; each step is skipped if
         * its service is not registered.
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
     * Cached after the first isMale() call, so a holder keeps the gender it first read.
     */
    private val isMaleLazy by lazy { isCurrentUserMale() }
    override fun bindItem2(item: ItemHelper, data: VideoUserItem, payloads: List<Any>?) {
        // When the payload's uid differs from the bound item, nothing changes apart from a debug
        // log. The early return keeps the rest of the card untouched.
        if (payloads != null && payloads.isNotEmpty() && payloads[0] is VideoUserItem) {
            val payload = payloads[0] as VideoUserItem
            if (data.data.uid == payload.data.uid) {
                updateCallState(payload.data, item)
            } else {
                Log2.debug("ShortVideoViewHolderOverSeas", "uid not match")
            }
            return
        }
        val width = ScreenUtils.percentWidth(0.42F)
        // The height follows from a 126:210 ratio, so a 450 px width yields a 750 px tall card.
        val height = width / (126.0F / 210.0F)
        RecyclerUtils.setViewHeight(item.getView<View>(R.id.cv_root), height)
        val info = data.data
        GlideUtilsKt.loadHead(item.getView<ImageView>(R.id.rcv_cover), info.avatarUrl, width, height.toInt())
        item.getView<ImageView>(R.id.iv_has_video).isVisible = !info.coverUrl.isNullOrEmpty()

        updateCallState(info, item)
        // Skipped if the layout has no tv_flag. Otherwise the view shows the code and flag for
        // info.country and appends the age after a separator.
        item.itemView.findViewById<FlagCompatTextView>(R.id.tv_flag)?.let { flagTv ->
            flagTv.displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
            flagTv.countryCode(info.country) // 传入country code
            val content = String.format("\u00B7 %s", "${info.age}")
            flagTv.appendContent(content) // 传入文字内容
        }
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_nickname).text = info.nickname
        // The price view itself is hidden unless the viewer is male and videoPrice is not -1. Its
        // text is still written afterwards.
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_price).isVisible = isMale() && info.videoPrice != -1L
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_price).text =
            item.itemView.context.getString(FrameworkR.string.video_price_min, "${info.videoPrice}")

        // Both branches set visibility so that a recycled view does not keep an earlier item's
        // tag. The tags value is loaded as an image at 32 × 14 dp.
        if (info.tags.isNotEmpty()) {
            item.itemView.findViewById<ImageView>(R.id.iv_tag).visible()
            GlideUtilsKt.loadHead(item.itemView.findViewById<ImageView>(R.id.iv_tag), info.tags, dpToPx(32), dpToPx(14))
        } else {
            item.itemView.findViewById<ImageView>(R.id.iv_tag).gone()
        }

        // Rebound on every full bind so the handler uses this item's info.
        item.itemView.findViewById<ImageView>(R.id.iv_video)?.setOnClickListener {
            inviteVideoChat(info, it)
        }

        item.itemView.findViewById<View>(R.id.v_bottom_cover)?.setOnClick {
            // 跳转用户资料页
            val toWaterFall = 10
            // Opens the profile with source "10" and the repository's current list of video uids
            // as recommendations.
            ServiceLocator.getService(IUserService::class.java)?.toProfile(
                info.uid,
                from = toWaterFall.toString(),
                recommendUidList = ShortVideoRepository.getVideoUidList()
            )
        }
    }

    fun updateCallState(info: VideoUserInfo, item: ItemHelper) {
        // Any userStatus other than 0 or 2 is shown as offline with half-transparent white text.
        val (resBg, resText, colorInt) = when (info.userStatus) {
            0 -> Triple(CommonR.drawable.bg_short_video_state_available, FrameworkR.string.available, Color.parseColor("#FFFFFF"))
            2 -> Triple(CommonR.drawable.bg_short_video_state_in_call, FrameworkR.string.video_in_call, Color.parseColor("#FFFFFF"))
            else -> Triple(CommonR.drawable.bg_short_video_state_offline, FrameworkR.string.video_offline, Color.parseColor("#80FFFFFF"))
        }
        item.itemView.findViewById<ImageView>(R.id.tv_call_state_dot).setImageResource(resBg)
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_call_state).text = item.itemView.context.getString(resText)
        item.itemView.findViewById<TypeCompatTextView>(R.id.tv_call_state).setTextColor(colorInt)
    }


    override fun layoutId(): Int = R.layout.item_short_video_list_overseas

    override fun itemType(): Int = ItemType.SHORT_VIDEO_OVERSEAS.value
    fun isMale(): Boolean = isMaleLazy
}
