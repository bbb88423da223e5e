/*
 * Wraps a nullable RoomState as the type-0 room row. The adapter skips binding when it is null.
 */
package com.dorvarex.velsanor.home.page.match

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.liveroom.RoomState

class RoomItemEntity(var room: RoomState?) : MultiItemEntity {
    companion object {
        const val TYPE: Int = 0
    }

    override fun getItemType(): Int = RoomItemEntity.TYPE
}
