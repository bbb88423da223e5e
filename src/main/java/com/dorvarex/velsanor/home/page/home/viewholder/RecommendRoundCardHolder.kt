/*
 * Binds a FavorUserItem's user into the shared round card as item type 10; any other item passes
 * null, so bindUser leaves the views unchanged.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import app.home.item.DifferItem
import app.home.item.FavorUserItem

class RecommendRoundCardHolder : AbstractUserCardViewHolder() {
    override fun itemType(): Int = 10

    override fun bindItem2(item: ItemHelper, data: DifferItem, payloads: List<Any>?) {
        bindUser(item,(data as? FavorUserItem)?.recommendUserInfo?.userInfo,false)
    }
}
