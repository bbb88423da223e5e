/*
 * Binds a grid cell of the personal-page function list with only an icon and a title, reporting
 * the same item type value as the common row holder.
 */
package com.dorvarex.velsanor.personal.viewholder

import app.mine.CommonItem
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R

class MeFunctionGridViewHolder : SimpleItemHolder<CommonItem>() {

    /**
     * There is no badge, description or height handling here, so cell size comes from the grid
     * layout alone.
     */
    override fun bindItem2(item: ItemHelper, data: CommonItem, list: List<Any>?) {
        item.setImageResource(R.id.iv_icon, data.icon) {}
        item.setText(R.id.tv_title, data.name) {}
    }

    override fun layoutId(): Int = R.layout.personal_item_me_function_grid

    override fun itemType(): Int = FlavorDiffConfigUtil.MeFunctionViewType.COMMON.type
}
