/*
 * Concrete holder for item type 3 that shows a RecommendUserItem in the base album layout with the
 * heart-beat button.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import app.home.item.DifferItem
import app.home.item.RecommendUserItem
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

/**
 *
 * @suppress
 */
class RecommendUserViewHolder: RecommendUserBaseViewHolder() {

    override fun itemType(): Int = 3

    override fun bindItem2(item: ItemHelper, data: DifferItem, payload: List<Any>?) {
        // The safe cast means any other item, or a null anywhere in the chain, gives null info,
        // and bindUserInfo then returns without touching the row.
        val info = (data as? RecommendUserItem)?.recommendUserInfo?.userInfo
        bindUserInfo(item, info, true)
    }


}
