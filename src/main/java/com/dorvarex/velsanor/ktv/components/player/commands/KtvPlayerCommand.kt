package com.dorvarex.velsanor.ktv.components.player.commands

import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService

/** One step of the KTV player; [KtvPlayerCommandExecutor] runs the steps one after another. */
abstract class KtvPlayerCommand {
    /** Runs the step for [service], reporting each player state it reaches through [executor]. */
    abstract suspend fun execute(service: PlayerComponentService, executor: KtvPlayerCommandExecutor)

    override fun toString(): String = javaClass.simpleName
}
