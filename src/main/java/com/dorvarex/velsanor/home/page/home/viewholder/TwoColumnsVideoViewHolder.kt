/*
 * Binds a two-column video card: a cover sized from the screen width, call state, country flag
 * with age, nickname, a price line for male viewers and an optional tag icon. bindItem2 does a
 * full bind, or, when the first payload is a RecommendUserItem, only refreshes the call state
 * through updateCallState. The viewer's gender check runs once per holder and is cached in
 * maleLazy. Tapping the video icon reports an event and starts a one-to-one video call with the
 * card's user.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.home.item.DifferItem
import app.home.item.RecommendUserItem
import log.Logger
import app.vip2.isCurrentUserMale
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import service.ServiceLocator

class TwoColumnsVideoViewHolder: SimpleItemHolder<DifferItem>() {

    /**
     * Computed on the first isMale call and reused for this holder's later binds.
     */
    val maleLazy = lazy {
        isCurrentUserMale()
    }

    override fun bindItem2(helper: ItemHelper, item: DifferItem, payloads: List<Any>?) {
        val data = (item as? RecommendUserItem)?.recommendUserInfo
        if (data == null){
            return
        }
        // Partial update: the call state is refreshed only when the payload's uid matches the
        // bound one, and the full bind is skipped either way; payloads of other types fall through
        // to the full bind.
        if (!payloads.isNullOrEmpty()) {
            val newData = (payloads[0] as? RecommendUserItem)
            if (newData != null) {
                if (data.userInfo.uid == newData.userInfo.uid) {
                    updateCallState(newData.userInfo, helper)
                } else {
                    Logger.debug("ShortVideoViewHolderOverSeas", "uid not match")
                }
                return
            }
        }

        // Height is width / 0.6, giving a 3:5 card; a width of 420 gives a height of 700.
        val width = DimenUtil.percentWidth(0.42f)
        val height = width / 0.6f
        RecyclerUtils.setHeight(helper.getView(R.id.cv_root), height)

        // The Float height is truncated for the image request.
        helper.getView<ImageView>(R.id.rcv_cover).loadImage(data.userInfo.avatarUrl, width, height.toInt())

        // The has-video mark appears only when a video cover URL exists.
        helper.getView<ImageView>(R.id.iv_has_video).visibility = if (data.videoInfo?.coverUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

        val userInfo = data.userInfo
        updateCallState(userInfo, helper)

        helper.itemView.findViewById<FlagCompatTextView>(R.id.tv_flag)?.apply {
            displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
            countryCode(data.userInfo.country)
            appendContent(String.format("· %s", data.userInfo.age.toString()))
        }

        helper.itemView.findViewById<TypeCompatTextView>(R.id.tv_nickname).apply {
            text = data.userInfo.nickName
        }
        // Missing videoInfo counts as a price of -1, so the price stays hidden unless the viewer
        // is male and a price other than -1 is set.
        val payVis =  if (isMale() && (data.videoInfo?.videoPrice ?: -1L) != -1L) View.VISIBLE else View.GONE
        helper.itemView.findViewById<TypeCompatTextView>(R.id.tv_price).visibility = payVis
        helper.itemView.findViewById<TypeCompatTextView>(R.id.tv_price).apply {
            text = helper.itemView.context.getString(com.dorvarex.velsanor.framework.R.string.video_price_min , "${data.videoInfo?.videoPrice}")
        }
        val iconUrl = data.userInfo?.tag?.iconUrl
        if ((iconUrl?.isNotEmpty()).isTrue()) {
            helper.itemView.findViewById<ImageView>(R.id.iv_tag).setVisible()
            helper.itemView.findViewById<ImageView>(R.id.iv_tag).loadImage(data.userInfo.tag.iconUrl, dpToPx(32), dpToPx(14))
        } else {
            helper.itemView.findViewById<ImageView>(R.id.iv_tag).setGone()
        }

        // The listener captures this bind's data and is replaced on each full bind; both services
        // are fetched at click time, and a missing one is skipped.
        helper.itemView.findViewById<ImageView>(R.id.iv_video)?.setOnClickListener {
            ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("58046", "0001", data.userInfo.uid.toString())
            ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.start1v1WithUid(
                data.userInfo.uid,
                from = VideoChatFrom.INVITE_FROM_SHORT_VIDEO_LIST,
                type = BusinessType.VIDEO_1V1
            )
        }
    }



    /**
     * Shared by the full and payload binds. Status 0 maps to the available resources and 2 to the
     * in-call ones, both in white; every other value shows the offline resources in white at about
     * half opacity (alpha 0x80).
     */
    fun updateCallState(info: VelsanorUser.UserInfo, helper: ItemHelper) {
        val (dotResId: Int, stateStrId: Int, stateColor: Int) = when (info.userStatus) {
            0 -> Triple(
                com.dorvarex.velsanor.commonresource.R.drawable.bg_short_video_state_available,
                com.dorvarex.velsanor.framework.R.string.available,
                Color.parseColor("#FFFFFF")
            )
            2 -> Triple(
                com.dorvarex.velsanor.commonresource.R.drawable.bg_short_video_state_in_call,
                com.dorvarex.velsanor.framework.R.string.video_in_call,
                Color.parseColor("#FFFFFF")
            )
            else -> Triple(
                com.dorvarex.velsanor.commonresource.R.drawable.bg_short_video_state_offline,
                com.dorvarex.velsanor.framework.R.string.video_offline,
                Color.parseColor("#80FFFFFF")
            )
        }

        helper.itemView.findViewById<ImageView>(R.id.tv_call_state_dot)
            .setImageResource(dotResId)
        helper.itemView.findViewById<TypeCompatTextView>(R.id.tv_call_state)
            .setText(helper.itemView.context.getString(stateStrId))
        helper.itemView.findViewById<TypeCompatTextView>(R.id.tv_call_state)
            .setTextColor(stateColor)
    }

    override fun itemType(): Int = 6

    override fun layoutId(): Int = com.dorvarex.velsanor.framework.R.layout.item_two_columns_video

    fun isMale():Boolean{
        return maleLazy.value
    }
}
