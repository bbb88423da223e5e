package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService

/** The song played to its end: the player stops and waits for the server's next-song broadcast. */
class PlayFinishCommand : KtvPlayerCommand() {
    override suspend fun execute(service: PlayerComponentService, executor: KtvPlayerCommandExecutor) {
        executor.emitState(KtvPlayerState.STOP)
    }
}
