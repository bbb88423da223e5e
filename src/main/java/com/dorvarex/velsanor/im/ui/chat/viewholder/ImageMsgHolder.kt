/*
 * Renders an image chat message with a thumbnail sized from the image's width and height, a
 * send-progress indicator driven by the message status, and a VIP badge. bindItem2 loads the
 * thumbnail, runs the base media binding for media types, then updates the progress views by
 * status. The self hook reads the badge level from the current user, and the other hook reads it
 * from the message's user.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.widget.RoundedMaskImageView
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService
import tv.athena.util.FP
import tv.athena.util.common.FileUtils

/**
 * <p>图片消息UI处理</p>
 */
class ImageMsgHolder: AbsMsgHolder<MsgWithUser>() {

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        loadThumbnail(item, data.msg.imageInfo)
        if (isMediaType(data.msg.msgType)) {
            val msg = data.msg
            bindThumbnail(item, msg)
        }

        // Only SENDING shows sendProgressBar. READ also hides the resend row and progressBar,
        // while the other states leave those two views as they are.
        when(data.msg.status){
            MsgStatus.SUCCESS -> {
                item.setViewGone(R.id.sendProgressBar)
            }
            MsgStatus.SENDING -> {
                item.setViewVisible(R.id.sendProgressBar)
            }
            MsgStatus.READ -> {
                item.setViewGone(R.id.ll_resend_msg)
                item.setViewGone(R.id.progressBar)
                item.setViewGone(R.id.sendProgressBar)
            }
            else -> {
                item.setViewGone(R.id.sendProgressBar)
            }
        }

        setIMTextOrderUI(item, data.msg)
    }

    /**
     * The badge sits top-left for the sender and top-right otherwise. It shows whenever vipLevel
     * is non-null, whatever its value, and always uses the same icon.
     */
    fun setVipBadge(item: ItemHelper, vipLevel:Int?, isSender:Boolean) {
        val ivVip = item.getView(R.id.iv_vip) as ImageView
        val params  = ivVip.layoutParams as FrameLayout.LayoutParams
        params.gravity = if (isSender) Gravity.TOP or Gravity.LEFT  else Gravity.TOP or Gravity.RIGHT
        if (vipLevel != null) {
            ivVip.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_user_vip)
            ivVip.visibility = View.VISIBLE
        } else {
            ivVip.visibility = View.GONE
        }
    }

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        val userService = AxisService.ServiceHub.getService(IUserService::class.java)
        // A missing user service, user or VIP info gives a null level, which hides the badge.
        val vipLevel = userService?.getCurrentUserInfo()?.vipLevelInfo?.vipLevel
        setVipBadge(item, vipLevel, true)
    }


    fun loadThumbnail(helper: ItemHelper, imageInfo: ImageInfo?) {
        imageInfo?.let {
            val thumbUrl = imageInfo.thumbUrl
            val cdnUrl = imageInfo.originUrl
            val ivThumbnail = helper.getView(R.id.iv_thumbnail) as RoundedMaskImageView
            val wh = IMChatUtils.getFitImageSize(imageInfo.width, imageInfo.height)
            // A size result with fewer than two entries ends the load before any sizing, so this
            // call leaves the view untouched.
            if (wh.size < 2) {
                return@let
            }
            RecyclerUtils.setSize(ivThumbnail, wh[0], wh[1])
            // Uses cdnUrl unless FP.empty(thumbUrl) is false and FileUtils.isFileExists(thumbUrl) is true.
            val loadUrl = if (FP.empty(thumbUrl) || !FileUtils.isFileExists(thumbUrl)) {
                cdnUrl
            } else {
                thumbUrl
            }
            ivThumbnail.loadImage(loadUrl, wh[0], wh[1])
        }
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        val vipLevel = data.user?.vipLevelInfo?.vipLevel
        setVipBadge(item, vipLevel, false)
    }

    override fun itemType(): Int {
        return MsgType.IMAGE.ordinal
    }

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_image
    }
}
