/*
 * Binds a FavorUserItem into the compact recommend layout as item type 9, passing the item's
 * indexTabType as type; any other item leaves the card untouched.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import app.home.item.DifferItem
import app.home.item.FavorUserItem

class RecommendUserCardHolder : RecommendUserCompactViewHolder() {
    override fun itemType(): Int = 9

    override fun bindItem2(item: ItemHelper, data: DifferItem, payloads: List<Any>?) {
        (data as? FavorUserItem)?.let {
            bindUserInfo(
                helper = item,
                info = data.recommendUserInfo.userInfo,
                type = it.indexTabType
            )
        }
    }
}
