/*
 * Implements the service registered under IGameService. It turns incoming unicast bytes into game
 * objects, starts games locally and forwards resource lookups to GameResources. An incoming
 * message is parsed and filtered to the 1v1 room entrance. It is then built through GameFactory
 * and filled in from the message. startGame also goes through GameFactory and returns the new game
 * whatever its start callback later reports.
 */
package com.dorvarex.velsanor.game

import android.content.Context
import com.velsanor.proto.nano.FindYouYrpcNotice.DiceAndMoraGameContentUniCast
import app.log2.Log2
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IGameService::class)
class GameService : IGameService {

    val tag = "GameService"

    private var currentEntrance: GameEntrance = GameEntrance.IM_ENTRANCE

    /**
     * 游戏消息单播
     *   构造一个Game返回
     */
    override fun handleGameUnicastEvent(message: ByteArray?): AbstractGame? {
        // Any exception from parsing or building is swallowed by runCatching, and the method then
        // falls through to return null.
        runCatching {
            val unicast = DiceAndMoraGameContentUniCast.parseFrom(message)
            unicast?.let {
                ///过滤入口
                if (unicast.gameEntrance != GameEntrance.ROOM_1v1.ordinal) {
                    Log2.info(tag, "game entrance not equals. unicast game entrance ${unicast.gameEntrance}")
                    return null
                }
                // This return exits handleGameUnicastEvent itself. An unknown type code maps to
                // UNKNOW, for which the factory gives null.
                return it.gameType.let {
                    val gameType = IGame.toGameType(it)
                    GameFactory.createGame(gameType)?.apply {
                        recvUid = unicast.recvUid
                        sendUid = unicast.sendUid
                        content = unicast.gameContent
                        entrance = IGame.toEntrance(unicast.gameEntrance)
                        // The timestamp is the local time the message was received, not a time
                        // taken from the message.
                        timestamp = System.currentTimeMillis()
                    }
                }
            }
        }
        return null
    }

    override fun setCurrentEntrance(entrance: GameEntrance) {
        Log2.info(tag, "setCurrentEntrance entrance $entrance.")
        currentEntrance = entrance
    }

    override fun startGame(senderUid: Long, recvUid: Long, type: GameType, entrance: GameEntrance) :AbstractGame? {
        // The game is returned as soon as start has been called, and the callback's result is not
        // used.
        GameFactory.createGame(type)?.let {
            it.start(senderUid, recvUid, entrance) { success, gameResult ->
                ///回调不作处理
            }
            return it
        }
        Log2.info(tag, "get a null game, ignored.")
        return null
    }

    override fun findGameAnimationSvgaName(gameType: GameType): String {
        return GameResources.getSvgaName(gameType)
    }

    override fun resultResource(gameType: GameType, gameResult: String): Int {
        return GameResources.getResultResource(gameType, gameResult)
    }

    override fun showLiveChatGameDialog(context: Context, enabled: Boolean, callback: ((GameType) -> Unit)?) {
        // A new dialog is created on each call.
        LiveChatGameDialog().setCallback(enabled, callback).show(context)
    }
}
