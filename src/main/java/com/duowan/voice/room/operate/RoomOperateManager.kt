package com.duowan.voice.room.operate

import androidx.annotation.MainThread
import com.duowan.voice.chat.base.ChannelRepoCenter

/**
 * Starts the room-operation layer once a room's seat area is up. Joining a 5- or 7-seat room stops
 * the room's operation unicasts (seat applies, take-mic invites, see ChannelRepoCenter) in
 * LiveSdkService; from [start] on they are handled again, now that the seat UI can show them.
 * Registering twice is harmless (Sly refuses an observer it already has).
 */
object RoomOperateManager {

    @MainThread
    fun start() {
        ChannelRepoCenter.register()
    }
}
