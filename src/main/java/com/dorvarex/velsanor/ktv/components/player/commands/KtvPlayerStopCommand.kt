package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService

/** Stops the song that plays. */
class KtvPlayerStopCommand : KtvPlayerCommand() {
    override suspend fun execute(service: PlayerComponentService, executor: KtvPlayerCommandExecutor) {
        service.getPlayer().stopMusic()
        executor.emitState(KtvPlayerState.STOP)
    }
}
