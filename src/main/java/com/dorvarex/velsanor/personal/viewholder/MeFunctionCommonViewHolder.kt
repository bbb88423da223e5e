/*
 * Binds a common row of the personal-page function list: icon, name and description text, a
 * numeric badge shown only for a positive count, and a row height set to 48 dp or collapsed to 0
 * dp by the item's visible flag.
 */
package com.dorvarex.velsanor.personal.viewholder

import app.mine.CommonItem
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R

class MeFunctionCommonViewHolder : SimpleItemHolder<CommonItem>() {
    override fun bindItem2(item: ItemHelper, data: CommonItem, list: List<Any>?) {
        item.setImageResource(R.id.iv_icon, data.icon) {}
        item.setText(R.id.iv_text, data.name) {}
        // A zero or negative count hides the badge with gone, so it takes no space; a count of 3
        // shows the text "3".
        if (data.redDot > 0) {
            item.setViewVisible(R.id.cs_red_dot)
            item.setText(R.id.cs_red_dot, data.redDot.toString())
        } else {
            item.setViewGone(R.id.cs_red_dot)
        }
        item.setText(R.id.tv_invite_friend_tips, data.desc)
        // Hidden items stay in the list but get zero height, so adapter positions do not shift
        // when visibility changes.
        if (data.visible) {
            RecyclerUtils.setViewHeight(item.itemView, DimenUtil.dpToPx(48))
        } else {
            RecyclerUtils.setViewHeight(item.itemView, DimenUtil.dpToPx(0))
        }
    }

    override fun layoutId(): Int = R.layout.personal_item_me_function_common

    override fun itemType(): Int = FlavorDiffConfigUtil.MeFunctionViewType.COMMON.type
}
