/*
 * Binds a RecommendUserItem's nested userInfo, which may be null, through the inherited bindUser
 * with true, under item type 5.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import app.home.item.DifferItem
import app.home.item.RecommendUserItem
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

class RecommendUserInfoViewHolder : AbstractUserCardViewHolder() {
    override fun bindItem2(helper: ItemHelper, item: DifferItem, payloads: List<Any>?) {
        val info = (item as? RecommendUserItem)?.recommendUserInfo?.userInfo
        bindUser(helper, info, true)
    }

    override fun itemType(): Int = 5
}
