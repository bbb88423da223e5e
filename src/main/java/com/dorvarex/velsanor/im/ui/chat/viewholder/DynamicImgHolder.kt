/*
 * Displays a dynamic image message as a 72x57dp icon. Tapping the icon posts an IMGiftSvgaInfo
 * event through Sly with isOnlySvga set to true, and whichever subscriber receives that event
 * plays the animation.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import tv.athena.core.sly.Sly

class DynamicImgHolder : AbsMsgHolder<MsgWithUser>() {

    override fun itemType() = MsgType.DYNAMIC_IMG.ordinal

    override fun getContentLayoutId() = R.layout.im_row_send_dynamic_play

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, extras: List<Any>?) {
        super.bindItem2(item, data, extras)
        item.setImage(R.id.iv_dynamic_play) {
            // A fresh click listener replaces the old one on each bind, so a reused row posts the
            // current message's svgaUrl.
            it.loadImageSimple(data.msg.dynamicImgInfo?.icon, dpToPx(72), dpToPx(57))
            it.setOnClickListener {
                // The svgaUrl may be null and is posted unchanged.
                Sly.post(IMGiftSvgaInfo(isOnlySvga = true, svgaUrl = data.msg.dynamicImgInfo?.svgaUrl))
            }
        }
    }

}
