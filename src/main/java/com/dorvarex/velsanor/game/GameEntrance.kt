package com.dorvarex.velsanor.game

/**
 * Where a game was started. Sent and matched by ordinal (see [GameRepository.sendDiceGame]),
 * so the order of the constants is part of the wire format.
 */
enum class GameEntrance {
    IM_ENTRANCE,
    ROOM_1v1
}
