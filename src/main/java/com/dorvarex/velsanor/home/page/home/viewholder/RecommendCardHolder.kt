package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import app.home.item.DifferItem
import app.home.item.RecommendUserItem

class RecommendCardHolder : RecommendUserCompactViewHolder() {
    override fun itemType(): Int = 4

    /**
     * Only a RecommendUserItem is bound. Any other item leaves the card untouched, and the item's
     * indexTabType is passed as type.
     */
    override fun bindItem2(item: ItemHelper, data: DifferItem, payloads: List<Any>?) {
        (data as? RecommendUserItem)?.let {
            bindUserInfo(
                helper = item,
                info = data.recommendUserInfo.userInfo,
                type = it.indexTabType
            )
        }
    }



}
