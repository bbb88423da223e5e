package com.duowan.voice.room

/**
 * The room's banned-speaker list (BannedListDialog) as the statistics see it.
 */
object RoomBannedList {
    /** 被屏蔽的禁言用户列表_入口: the list's entry in the room's more-options dialog was tapped. No code gives this event's code, so it sends nothing. */
    fun onEntryClick() {
    }
}
