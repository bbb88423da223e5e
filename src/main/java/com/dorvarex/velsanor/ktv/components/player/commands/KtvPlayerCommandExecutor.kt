package com.dorvarex.velsanor.ktv.components.player.commands

import app.log2.Log2
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Runs the player's commands in order, one at a time, off the main thread; the states they reach
 * come out of [playerStateFlow].
 */
class KtvPlayerCommandExecutor(private val service: PlayerComponentService) {

    private val stateFlow = MutableSharedFlow<KtvPlayerState>(extraBufferCapacity = 64)
    val playerStateFlow: Flow<KtvPlayerState> = stateFlow

    private var scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var commands = Channel<KtvPlayerCommand>(Channel.UNLIMITED)
    private var released = false

    init {
        startLoop()
    }

    fun execute(command: KtvPlayerCommand) {
        if (released) return
        Log2.info(TAG, "execute $command")
        commands.trySend(command)
    }

    /** Stops the running command and drops the queued ones; [reset] makes the executor usable again. */
    fun cancelAll() {
        Log2.info(TAG, "cancelAll")
        commands.close()
        scope.cancel()
    }

    fun reset() {
        if (released) return
        scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        commands = Channel(Channel.UNLIMITED)
        startLoop()
    }

    fun release() {
        released = true
        cancelAll()
    }

    internal fun emitState(state: KtvPlayerState) {
        stateFlow.tryEmit(state)
    }

    private fun startLoop() {
        val queue = commands
        scope.launch {
            for (command in queue) {
                runCatching { command.execute(service, this@KtvPlayerCommandExecutor) }
                    .onFailure { Log2.error(TAG, "$command failed: $it") }
            }
        }
    }

    companion object {
        private const val TAG = "KtvPlayerCommandExecutor"
    }
}
