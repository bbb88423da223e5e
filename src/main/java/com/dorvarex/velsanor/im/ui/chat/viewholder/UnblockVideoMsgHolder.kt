/*
 * Renders an unlock-video card with a title, content and a blurred gift icon. The self hook hides
 * the price and the send button. The other hook shows the gift price and registers the send button
 * for clicks.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

/**
 * <p>解锁视频消息</p>
 */
class UnblockVideoMsgHolder : AbsMsgHolder<MsgWithUser>() {

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        data.msg.unblockVideoInfo?.let {
            item.setText(R.id.tv_title, it.title)
            item.setText(R.id.tv_content, it.content)

            val iv_item = item.itemView.findViewById<ImageView>(R.id.iv_gift)
            // The icon is loaded blurred into an 80 dp square, and missing gift info passes a null
            // icon.
            GlideUtilsKt.loadBlurredImage(iv_item, it.ungBlockGiftInfo?.icon, 80.dpToPx(), 80.dpToPx())
        }
    }

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        item.setViewGone(R.id.tv_price)
        item.setViewGone(R.id.tv_send_gift)
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        // A null price or null gift info passes null to setText.
        item.setText(R.id.tv_price, data.msg.unblockVideoInfo?.ungBlockGiftInfo?.price?.toString())
        item.setViewVisible(R.id.tv_price)
        item.setViewVisible(R.id.tv_send_gift)
        item.addOnClickListener(R.id.tv_send_gift)
    }

    override fun itemType(): Int {
        return MsgType.UNBLOCK_VIDEO.ordinal
    }

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_unblock_video_chat
    }
}
