package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import app.home.item.DifferItem
import app.home.item.FavorUserItem

class RecommendListUserHolder : RecommendUserBaseViewHolder() {

    override fun itemType(): Int = 8

    override fun bind(item: ItemHelper, data: DifferItem, payloads: List<Any>?) {
        // Any item other than FavorUserItem passes null user info. isTab is always false here.
        bindUser(item,(data as? FavorUserItem)?.recommendUserInfo?.userInfo,false)
    }
}
