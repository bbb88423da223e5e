package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Where the user entered a voice room from; [value] is what reports and the chat params carry
 * (see findRoomFrom).
 */
@DontProguardClass
enum class RoomFrom(val value: Int) {
    /** The room list. */
    ROOM_LIST(0x01),

    /** A room invite received in a chat. */
    ROOM_INVITE_FROM_IM(0x02),
}
