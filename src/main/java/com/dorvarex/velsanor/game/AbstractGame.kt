/*
 * Base state shared by every game: both user ids, time, content and entrance.
 */
package com.dorvarex.velsanor.game

abstract class AbstractGame : IGame {

    var sendUid: Long = 0
    var recvUid: Long = 0

    var timestamp: Long = 0

    var content: String = ""

    var entrance: GameEntrance = GameEntrance.IM_ENTRANCE

}
