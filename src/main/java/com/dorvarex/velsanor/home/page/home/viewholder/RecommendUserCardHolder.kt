package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import app.home.item.DifferItem
import app.home.item.FavorUserItem

class RecommendUserCardHolder : RecommendUserCompactViewHolder() {
    override fun itemType(): Int = 9

    override fun bind(item: ItemHelper, data: DifferItem, payloads: List<Any>?) {
        (data as? FavorUserItem)?.let {
            bindUserInfo(
                helpItem = item,
                userInfo = (data as FavorUserItem).recommendUserInfo.userInfo,
                isTab = it.tabType
            )
        }
    }
}
