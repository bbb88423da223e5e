/*
 * Binds a DynamicInfo row in a paged list by handing its wrapped DynamicShowInfo to the row's
 * DynamicItemView, then registers four child views for click callbacks.
 */
package com.dorvarex.velsanor.dynamic.adapter

import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo
import com.dorvarex.velsanor.dynamic.widget.DynamicItemView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder

class DynamicInfoHolder : SimpleItemHolder<DynamicInfo>() {
    /**
     * Type 1 matches DynamicInfo.getItemType, which pairs this holder with that data.
     */
    override fun itemType(): Int = 1

    override fun layoutId(): Int {
        return R.layout.dynamic_layout_dynamic_flow_item
    }

    override fun bindItem2(item: ItemHelper, data: DynamicInfo, list: List<Any>?) {

        // Unlike DynamicFlowAdapter, the like and comment clicks attach to the ll_-prefixed ids
        // rather than dynamic_preview_like and dynamic_preview_comment.
        item.getView<DynamicItemView>(R.id.dynamic_item_view)?.updateDynamicData(data.info)
        item.addOnClickListener(R.id.dynamic_preview_strike_up)
        item.addOnClickListener(R.id.ll_dynamic_preview_like)
        item.addOnClickListener(R.id.ll_dynamic_preview_comment)
        item.addOnClickListener(R.id.dynamic_user_avatar)

    }

    companion object
}
