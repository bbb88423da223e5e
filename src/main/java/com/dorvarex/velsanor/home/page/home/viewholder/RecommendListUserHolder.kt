package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import app.home.item.DifferItem
import app.home.item.FavorUserItem

class RecommendListUserHolder : RecommendUserBaseViewHolder() {

    override fun itemType(): Int = 8

    override fun bindItem2(item: ItemHelper, data: DifferItem, payloads: List<Any>?) {
        // Any item other than FavorUserItem passes null user info. isHeartBeat is always false here.
        bindUserInfo(item,(data as? FavorUserItem)?.recommendUserInfo?.userInfo,false)
    }
}
