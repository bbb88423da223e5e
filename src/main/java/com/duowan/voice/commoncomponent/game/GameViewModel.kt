/*
 * Listens on the Sly message bus for unicast events, hands the matching game events to the game
 * service to parse, and posts each parsed game to liveData. Registration in init is undone in
 * onCleared.
 */
package com.duowan.voice.commoncomponent.game

import androidx.lifecycle.ViewModel
import app.log2.Log2
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.game.AbstractGame
import com.dorvarex.velsanor.game.IGameService
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import unicast.UnicastEvent

class GameViewModel : ViewModel() {
    init {
        Sly.register(this)
    }

    val liveData: SafeLiveData<AbstractGame> = SafeLiveData()

    @MessageBinding
    fun gameUnicastEvent(event: UnicastEvent) {
        // Every other server or function name is ignored.
        if ("notice" == event.serverName && "diceAndMoraGameContentUniCast" == event.funcName) {
            Log2.info("GameService", "gameUnicastEvent. $event")
            // If the service is missing or parsing returns null, liveData keeps its old value.
            AxisService.getService(IGameService::class.java)
                ?.handleGameUnicastEvent(event.data)
                ?.let { liveData.value = it }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
    }
}
