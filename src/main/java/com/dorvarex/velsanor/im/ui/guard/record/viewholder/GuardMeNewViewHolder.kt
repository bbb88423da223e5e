/*
 * Binds a ranked entry in the guard-me list: the first three ranks get image badges and later
 * ranks a plain number, followed by the avatar, nickname and guard value. All binding sits inside
 * the guardItem null check, and ll_new_guard_me is the clickable area.
 */
package com.dorvarex.velsanor.im.ui.guard.record.viewholder

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideLoader
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

class GuardMeNewViewHolder: SimpleItemHolder<GuardRecordItem>() {

    override fun itemType() = 3

    override fun layoutId() = R.layout.im_guard_me_record

    override fun bindItem2(item: ItemHelper, data: GuardRecordItem, payloads: List<Any>?) {
        // A null guardItem skips the rank, avatar and text updates alike.
        data.guardItem?.apply {
            // Each branch shows one of iv_guard_me_index and tv_guard_me_index and hides the
            // other, so a recycled row never keeps both; index 4, for example, shows the text "4".
            when(data.index) {
                1 -> {
                    item.setViewVisible(R.id.iv_guard_me_index)
                    item.setViewGone(R.id.tv_guard_me_index)
                    item.setImageResource(R.id.iv_guard_me_index, R.drawable.guard_me_index_1) {}
                }
                2 -> {
                    item.setViewVisible(R.id.iv_guard_me_index)
                    item.setViewGone(R.id.tv_guard_me_index)
                    item.setImageResource(R.id.iv_guard_me_index, R.drawable.guard_me_index_2) {}
                }
                3 -> {
                    item.setViewVisible(R.id.iv_guard_me_index)
                    item.setViewGone(R.id.tv_guard_me_index)
                    item.setImageResource(R.id.iv_guard_me_index, R.drawable.guard_me_index_3) {}
                }
                else -> {
                    item.setViewVisible(R.id.tv_guard_me_index)
                    item.setViewGone(R.id.iv_guard_me_index)
                    item.setText(R.id.tv_guard_me_index, data.index.toString())
                }
            }
            glideLoader.loadImage(item.getView(R.id.civ_guard_me_avatar) as ImageView, avatar)
            item.setText(R.id.tv_guard_me_nickname, nickname)
            // Whatever type guardValue has, it is rendered through its toString() by the string
            // template.
            item.setText(R.id.tv_guard_me_guardValue, "$guardValue")
            item.addOnClickListener(R.id.ll_new_guard_me)
        }
    }

}
