/*
 * Wraps a nullable banner list as the type-1 row that BaseRoomListAdapter binds to its banner
 * view.
 */
package com.dorvarex.velsanor.home.page.match

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay

class BannerItemEntity(var banners: List<VelsanorLiveplay.Banner>?) : MultiItemEntity {
    companion object {
        const val TYPE = 1
    }
    override fun getItemType(): Int = TYPE
}
