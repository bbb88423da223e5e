/*
 * Wraps one searched room as a multi-item list entry of type 1, distinct from user entries of type
 * 0.
 */
package com.dorvarex.velsanor.home.page.search

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorSearch

class RoomSearchItem : MultiItemEntity {

    override fun getItemType(): Int {
        return TYPE
    }

    var roomInfo: VelsanorSearch.SearchRoomInfo? = null

    companion object {
        const val TYPE = 1
    }

    constructor(info: VelsanorSearch.SearchRoomInfo?) {
        roomInfo = info
    }
}
