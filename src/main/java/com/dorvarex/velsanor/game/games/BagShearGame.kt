/*
 * Runs a three-outcome round: start draws one result, sends it with the BAG_SHEAR type code
 * through GameRepository.sendDiceGame, then passes the send's Boolean and that same result to
 * callback; end does nothing.
 */
package com.dorvarex.velsanor.game.games

import com.dorvarex.velsanor.game.AbstractGame
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.GameRepository
import com.dorvarex.velsanor.game.GameType
import com.dorvarex.velsanor.game.IGame
import kotlin.random.Random

class BagShearGame : AbstractGame() {
    override fun type(): GameType {
        return GameType.BAG_SHEAR
    }

    override fun start(sid: Long, subSid: Long, entrance: GameEntrance, callback: (Boolean, String) -> Unit) {
        val result = generateResult()

        GameRepository.sendDiceGame(
            sid,
            subSid,
            entrance,
            result,
            IGame.toCode(type())
        ) {
            // The callback gets the repository's success flag and the locally drawn result,
            // whether or not the send succeeded.
            callback(it, result)
        }
    }

    /**
     * Yields "1", "2" or "3". Each of the three is equally likely.
     */
    override fun generateResult(): String {
        // picks uniformly from 1..3
        content = (1..3).random(Random).toString()
        return content
    }

    override fun end() {
    }

}
