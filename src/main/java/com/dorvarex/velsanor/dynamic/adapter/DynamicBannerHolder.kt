package com.dorvarex.velsanor.dynamic.adapter

import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.bean.DynamicBannerInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder

class DynamicBannerHolder : SimpleItemHolder<DynamicBannerInfo>() {
    /**
     * Must equal DynamicBannerInfo.getItemType(); both are 2.
     */
    override fun getItemType(): Int = 2

    override fun getLayoutId(): Int {
        return R.layout.dynamic_fragment_dynamic_banner_item
    }

    override fun bindItem(item: ItemHelper, data: DynamicBannerInfo, list: MutableList<Any?>?) {
        // Does nothing when the layout has no dynamic_banner view.
        item.getView<HomeBannerView>(R.id.dynamic_banner)?.initBanner(data.list, 4)
    }

    companion object
}
