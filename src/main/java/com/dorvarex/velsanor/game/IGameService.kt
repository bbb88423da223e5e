/*
 * Declares the game service contract: unicast handling, entrance tracking, starting games,
 * resource lookups and the game picker dialog.
 */
package com.dorvarex.velsanor.game

import android.content.Context

interface IGameService {

    fun handleGameUnicastEvent(message: ByteArray?) :AbstractGame?

    fun setCurrentEntrance(entrance: GameEntrance)

    fun startGame(senderUid: Long, recvUid: Long, type: GameType, entrance: GameEntrance) :AbstractGame?

    fun findGameAnimationSvgaName(gameType: GameType): String

    fun resultResource(gameType: GameType, gameResult:String): Int

    fun showLiveChatGameDialog(context: Context,enabled: Boolean, callback: ((GameType) -> Unit)?)

}
