/*
 * Defines what each game provides: its type, result generation, start and end. Its companion
 * converts between wire integers and GameType or GameEntrance.
 */
package com.dorvarex.velsanor.game

interface IGame {

    fun type(): GameType

    ///生成结果
    fun generateResult(): String

    fun start(senderUid: Long, recvUid: Long, entrance: GameEntrance, callback: (Boolean, String) -> Unit)

    fun end()

    companion object GameConverter {

        // 1 gives DICE, 2 gives BAG_SHEAR, and any other code gives UNKNOW; toCode below is the
        // reverse and gives 0 for UNKNOW.
        fun toGameType(type: Int): GameType {
            return when(type) {
                1 -> {GameType.DICE}
                2 -> {GameType.BAG_SHEAR}
                else -> GameType.UNKNOW
            }
        }

        fun toCode(gameType: GameType) : Int {
            return when(gameType) {
                GameType.DICE -> 1
                GameType.BAG_SHEAR -> 2
                else -> 0
            }
        }

        // Only ROOM_1v1's ordinal maps to ROOM_1v1; every other value, including unknown ones,
        // falls back to IM_ENTRANCE.
        fun toEntrance(which:Int) :GameEntrance {
            return when(which) {
                GameEntrance.ROOM_1v1.ordinal-> GameEntrance.ROOM_1v1
                else -> GameEntrance.IM_ENTRANCE
            }
        }

    }
}
