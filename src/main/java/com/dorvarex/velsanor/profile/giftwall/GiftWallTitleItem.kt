/*
 * Header row for the gift-wall list. It is always typed ITEM_TYPE_HEADER, and isLightened is false
 * until set.
 */
package com.dorvarex.velsanor.profile.giftwall

import com.chad.library.adapter.base.entity.MultiItemEntity

class GiftWallTitleItem : MultiItemEntity {
    var isLightened: Boolean = false

    override fun getItemType(): Int {
        return GiftWallAdapter.ITEM_TYPE_HEADER
    }
}
