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
        // The result is fixed before sending, so the callback reports the same string that was
        // sent.
        val result = generateResult()

        GameRepository.sendDiceGame(
            sid,
            subSid,
            entrance,
            result,
            IGame.toCode(type())
        ) {
            // it is the send's success flag. The caller gets it with the generated result.
            callback(it, result)
        }
    }

    /**
     * Yields "1", "2" or "3". For example, 17 gives 1 and only 30 gives 3.
     */
    override fun generateResult(): String {
        // picks from 10..30 and divides by 10 (integer division)
        content = ((10..30).random(Random) / 10).toString()
        return content
    }

    override fun end() {
    }

}
