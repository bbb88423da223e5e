/*
 * Defines diff rules for the room list. Any two rows of the same type count as the same item. Only
 * room rows can be reported unchanged, using equals; banner and empty rows are always treated as
 * changed and rebound.
 */
package com.dorvarex.velsanor.home.page.match

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 自定义的diff算出规则
 */
class MatchRoomDiffCallback(newList: MutableList<MultiItemEntity>?) : BaseQuickDiffCallback<MultiItemEntity>(newList) {

    override fun areItemsTheSame(oldItem: MultiItemEntity, newItem: MultiItemEntity): Boolean {
        return oldItem.itemType == newItem.itemType
    }

    override fun areContentsTheSame(oldItem: MultiItemEntity, newItem: MultiItemEntity): Boolean {
        return if (newItem.itemType == RoomItemEntity.TYPE) {
            oldItem == newItem
        } else {
            false
        }
    }

}
