/*
 * Binds a DynamicBannerInfo row in a paged list by passing its banner list to the HomeBannerView
 * in the inflated layout.
 */
package com.dorvarex.velsanor.dynamic.adapter

import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.bean.DynamicBannerInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder

class DynamicBannerHolder : SimpleItemHolder<DynamicBannerInfo>() {
    /**
     * Type 2 matches DynamicBannerInfo.getItemType, which pairs this holder with that data.
     */
    override fun itemType(): Int = 2

    override fun layoutId(): Int {
        return R.layout.dynamic_fragment_dynamic_banner_item
    }

    override fun bindItem2(item: ItemHelper, data: DynamicBannerInfo, list: List<Any>?) {
        // The safe call skips binding when the layout has no such view; 4 goes to initBanner
        // unchanged.
        item.getView<HomeBannerView>(R.id.dynamic_banner)?.initBanner(data.list, 4)
    }

    companion object
}
