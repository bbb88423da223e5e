package com.dorvarex.velsanor.im.util

import com.duowan.voice.videochat.api.IVideoChatService
import service.AxisService

/**
 * Entering a room a chat message shares (the room-share card).
 */
object DialogUtil2 {

    /**
     * Chooses how the shared room [sid] is entered: while the user is in another room,
     * [toOtherRoom] gets [sid] (it asks to leave that room for this one); otherwise [enter] gets
     * the choice to enter (true) and [sid], and enters at once.
     */
    fun showEnterRoomChoice(sid: Long, toOtherRoom: (Long) -> Unit, enter: (Boolean, Long) -> Unit) {
        val current = AxisService.getService(IVideoChatService::class.java)?.roomSid ?: 0L
        if (current != 0L && current != sid) {
            toOtherRoom(sid)
        } else {
            enter(true, sid)
        }
    }
}
