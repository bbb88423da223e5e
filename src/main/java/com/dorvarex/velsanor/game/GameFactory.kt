/*
 * Maps a GameType to a new game object; only DICE and BAG_SHEAR are built, and any other type
 * gives null.
 */
package com.dorvarex.velsanor.game

import com.dorvarex.velsanor.game.games.BagShearGame
import com.dorvarex.velsanor.game.games.DiceGame

object GameFactory {

    fun createGame(gameType: GameType): AbstractGame? {
        return when(gameType) {
            GameType.DICE -> {
                DiceGame()
            }
            GameType.BAG_SHEAR -> {
                BagShearGame()
            }
            else -> null
        }
    }

}
