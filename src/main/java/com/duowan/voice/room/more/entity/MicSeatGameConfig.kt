package com.duowan.voice.room.more.entity

/**
 * The MIC_SEAT_GAME_CONFIG app config ("mic_seat_game_config"): [roomPsw] says whether room
 * owners may lock their room with a password (isOpen 1 shows the lock toggle).
 */
data class MicSeatGameConfig(
    val roomPsw: RoomPsw? = null
) {
    data class RoomPsw(
        val isOpen: Int? = null
    )
}
