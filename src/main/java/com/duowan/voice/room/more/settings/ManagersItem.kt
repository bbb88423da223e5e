/*
 * Wraps any payload together with a view type, so a multi-type list adapter can choose a layout.
 * Equality and hashing cover both the payload and the type.
 */
package com.duowan.voice.room.more.settings

import com.chad.library.adapter.base.entity.MultiItemEntity

class ManagersItem(
    val info: Any?,
    private val itemType: Int) : MultiItemEntity {

    override fun getItemType(): Int = itemType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as ManagersItem

        if (info != other.info) return false
        if (itemType != other.itemType) return false

        return true
    }

    override fun hashCode(): Int {
        // If info is null, its hash is 0.
        var result = info.hashCode()
        result = 31 * result + itemType
        return result
    }
}
