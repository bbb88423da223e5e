/*
 * Runs a six-sided dice round: generateResult draws a face, start sends it through
 * GameRepository.sendDiceGame tagged with the DICE type code, then hands the repository's Boolean
 * and that same face string to the caller's callback.
 */
package com.dorvarex.velsanor.game.games

import com.dorvarex.velsanor.game.AbstractGame
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.GameRepository
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGame
import kotlin.random.Random

class DiceGame : AbstractGame() {
    override fun start(sid: Long, subSid: Long, entrance: GameEntrance, callback: (Boolean, String) -> Unit) {
        var result = generateResult()

        GameRepository.sendDiceGame(
            sid,
            subSid,
            entrance,
            result,
            IGame.toCode(type())
        ) {
            callback(it, result)
        }
    }

    /**
     * Yields "1" to "6". For example, 45 gives 4 and 65 gives 6.
     */
    override fun generateResult(): String {
        // picks from 10..69 and divides by 10 (integer division)
        content = ((10..69).random(Random) / 10).toString()
        return content

    }

    override fun end() {

    }

    override fun type(): GameType {
        return GameType.DICE
    }
}
