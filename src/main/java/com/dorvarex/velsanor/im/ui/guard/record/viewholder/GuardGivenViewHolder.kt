/*
 * Binds a guard record row showing the avatar, nickname, cumulative gifts sent and remaining guard
 * days in the im_item_guard_record layout, which the received-guard holder also uses. Whether the
 * row shows depends on the record's index, and the text fields are filled only when a guardItem is
 * present.
 */
package com.dorvarex.velsanor.im.ui.guard.record.viewholder

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.getStringWithInt
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

class GuardGivenViewHolder : SimpleItemHolder<GuardRecordItem>() {

    /**
     * Type 1 is distinct from the 2, 3 and 4 returned by the sibling holders, so each record kind
     * binds through exactly one holder.
     */
    override fun itemType() = 1

    override fun layoutId() = R.layout.im_item_guard_record

    override fun bindItem2(item: ItemHelper, data: GuardRecordItem, payloads: List<Any>?) {
        // Index 1 hides fl_main. Every other index resets its visibility, alpha and 86 dp height,
        // so a recycled view that was hidden for index 1 comes back whole.
        if (data.index == 1) {
            val layoutMain = item.getView(R.id.fl_main) as FrameLayout?
            layoutMain?.apply {
                setGone()
                RecyclerUtils.setAlpha(this, 0f)
            }
        } else {
            val layoutMain = item.getView(R.id.fl_main) as FrameLayout?
            layoutMain?.apply {
                setVisible()
                RecyclerUtils.setAlpha(this, 1f)
                RecyclerUtils.setHeight(this, ScreenUtils.dpToPx(86))
            }
        }
        val info = data.guardItem
        // With a null guardItem nothing below runs, and the views keep whatever the previous
        // binding set.
        if (info != null) {
            item.setText(R.id.tv_index, "${data.index}")
            val iconView = item.getView(R.id.civ_avatar) as ImageView
            GlideImageLoader.with(iconView.context)
                .load(info.avatar)
                .into(iconView)
            item.setText(R.id.tv_name, info.nickname)
            item.setText(R.id.tv_send_text, getStringById(com.dorvarex.velsanor.framework.R.string.accumulative_send_gift))
            val orangeText = getStringWithInt(
                com.dorvarex.velsanor.framework.R.string.gift_count_format,
                info.giftNum
            )
            item.setText(R.id.tv_send_num, orangeText)
            item.setTextColor(R.id.tv_send_num, Color.parseColor("#8966FF"))
            // If leftDay is a fractional type, toInt() drops the fraction, so 2.9 days shows as 2.
            val guardDays = getStringWithInt(
                com.dorvarex.velsanor.framework.R.string.guard_remain_days,
                info.leftDay.toInt()
            )
            item.setText(R.id.tv_guard_day, guardDays)
            item.setTextColor(R.id.tv_chat, Color.parseColor("#8966FF"))
            item.setBackgroundResource(R.id.tv_chat, R.drawable.im_bg_guard_record_guard_me)
            // Only tv_chat is registered for clicks; the rest of the row gets no listener from
            // this holder.
            item.addOnClickListener(R.id.tv_chat)
        }
    }

}
