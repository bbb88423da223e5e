/*
 * Binds the home page banner row by giving the layout's HomeBannerView zero horizontal margin and,
 * when the item has a banner list, initializing the view with that list.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import app.home.item.BannerListItem
import app.home.item.DifferItem
import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R

/**
 * 首页轮播图
 *
 * @suppress
 */
class BannerViewHolder: SimpleItemHolder<DifferItem>() {

    override fun layoutId(): Int = R.layout.home_recommend_fragment_banner_item

    override fun itemType(): Int = 12

    override fun bindItem2(item: ItemHelper, data: DifferItem, payload: List<Any>?) {
        // The adapter must send only BannerListItem data to this holder, because any other
        // DifferItem makes this cast throw.
        bindBanner(item, data as BannerListItem)
    }

    fun bindBanner(helper: ItemHelper, item: BannerListItem?) {
        (helper.getView(R.id.home_banner) as HomeBannerView).apply {
            setBannerMarginHor(0)
            // If the item or its banner list is null, the view keeps its earlier content and only
            // its margin is set.
            item?.banners?.let {
                this.initBanner(it, 2)
            }
        }
    }

}
