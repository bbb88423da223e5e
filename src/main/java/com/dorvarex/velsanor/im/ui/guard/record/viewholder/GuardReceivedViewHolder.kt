/*
 * Binds a received-guard record row in the same im_item_guard_record layout as the given-guard
 * holder, but with item type 2 and red-orange accents. Whether fl_main shows depends on the
 * record's index, and the text is filled only when a guardItem is present. Here tv_send_num
 * carries the remaining guard days instead of a gift count.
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

class GuardReceivedViewHolder : SimpleItemHolder<GuardRecordItem>() {

    override fun itemType() = 2

    override fun layoutId() = R.layout.im_item_guard_record

    override fun bindItem2(item: ItemHelper, data: GuardRecordItem, payloads: List<Any>?) {
        // Index 1 hides fl_main with zero alpha. Other indexes restore its visibility, 86 dp
        // height and full alpha, undoing a hidden state left on a recycled view.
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
                RecyclerUtils.setHeight(this, ScreenUtils.dpToPx(86))
                RecyclerUtils.setAlpha(this, 1f)
            }
        }
        val info = data.guardItem
        if (info != null) {
            item.setText(R.id.tv_index, "${data.index}")
            val iconView = item.getView(R.id.civ_avatar) as ImageView
            GlideImageLoader.with(iconView.context)
                .load(info.avatar)
                .into(iconView)
            item.setText(R.id.tv_name, info.nickname)
            item.setText(R.id.tv_send_text, getStringById(com.dorvarex.velsanor.framework.R.string.accumulative_send_to_me))
            // Unlike the given-guard holder, this holder recolours the label tv_send_text and
            // never writes tv_guard_day.
            item.setTextColor(R.id.tv_send_text, Color.parseColor("#FF6959"))
            val orangeText = getStringWithInt(
                com.dorvarex.velsanor.framework.R.string.guard_remain_days,
                info.leftDay.toInt()
            )
            item.setText(R.id.tv_send_num, orangeText)
            item.setTextColor(R.id.tv_chat, Color.parseColor("#FF6959"))
            item.setBackgroundResource(R.id.tv_chat, R.drawable.im_bg_guard_record_me_guard)
            // tv_chat is the only child registered for clicks; its me_guard background sets it
            // apart from the given-guard variant.
            item.addOnClickListener(R.id.tv_chat)
        }
    }

}
