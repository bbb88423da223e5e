package com.duowan.voice.room.operate

import androidx.annotation.MainThread
import androidx.lifecycle.Observer
import com.duowan.voice.chat.base.ChannelRepoCenter
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom

/**
 * Starts the room-operation layer once a room's seat area is up. Joining a 5- or 7-seat room stops
 * the room's operation unicasts (seat applies, take-mic invites, see ChannelRepoCenter) in
 * LiveSdkService; from [start] on, and again once the room is joined (its link LIVING, which the
 * join sets after that stop), they are handled again, now that the seat UI can show them.
 * Registering twice is harmless (Sly refuses an observer it already has).
 */
object RoomOperateManager {

    private val onJoined = Observer<LinkStatus> { if (it == LinkStatus.LIVING) ChannelRepoCenter.register() }

    @MainThread
    fun start() {
        ChannelRepoCenter.register()
        ZeusRoom.linkStatusLiveData.observeForever(onJoined)
    }
}
