package com.duowan.voice.room

import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

/**
 * The room's banned-speaker list (BannedListDialog) as the statistics see it.
 */
object RoomBannedList {
    /** 被屏蔽的禁言用户列表_入口: the list's entry in the room's more-options dialog was tapped. */
    fun onEntryClick() {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20702", "0001")
    }
}
