/*
 * Collects room-entry ids and, when background music reports a true state, closes it tagged as an
 * enter-room event.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.framework.util.isTrue
import kotlinx.coroutines.flow.FlowCollector
import logging.Log
import service.ServiceLocator

class EnterRoomCollector(private val repo: VQMUserInfoRepo): FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        onEnterRoom(value)
    }

    private suspend fun onEnterRoom(sid: Long) {
        val bgmState = ServiceLocator.getService(IBgm::class.java)?.bgmState()
        Log.i(repo.logTag, "enterRoom:$sid $bgmState")
        // Any exception thrown while closing is swallowed, so it does not propagate into the flow
        // being collected.
        runCatching {
            if (bgmState.isTrue) {
                ServiceLocator.getService(IBgm::class.java)?.closeBgm("enterRoomEvent")
            }
        }
    }

}
