/*
 * Marks the type-2 placeholder row that publishList emits when there are no rooms.
 */
package com.dorvarex.velsanor.home.page.match

import com.chad.library.adapter.base.entity.MultiItemEntity

class EmptyItemEntity :MultiItemEntity {
    companion object {
        const val TYPE = 2
    }
    override fun getItemType(): Int = TYPE
}
