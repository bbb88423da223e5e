/*
 * Sets the guard flag on the sessions for the given uids and queues one update task for just those
 * whose flag changed.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.task.RoomSessionTask
import com.dorvarex.velsanor.im.data.task.TaskType

private suspend fun upDataGuardStatus(ids: ArrayList<Long>, guard: Boolean) {
    Log2.info(IMDataRepository.TAG, "start upData user guard status $ids status $guard")
    // A single id uses the single-uid lookup, and a missing session gives an empty list.
    val sessions = if (ids.size == 1) (IMDataRepository.localDataSouce?.getSessionByUid(ids[0])?.let { listOf(it) } ?: emptyList())
    else IMDataRepository.localDataSouce?.getSessions(ids)
    val needUpData = arrayListOf<Session>()
    sessions?.forEach {
        // Sessions already in the target state are skipped, and if none differ, no task is queued.
        if (it.isGuardStatus != guard) {
            it.guardStatus = if (guard) 1 else 0
            needUpData.add(it)
        }
    }
    if (needUpData.isNotEmpty()) {
        Log2.info(IMDataRepository.TAG, "need upData user guard status size : ${needUpData.size}")
        IMDataRepository.offerTask(RoomSessionTask(arrayOf(*needUpData.toTypedArray()), TaskType.UPDATE))
    }
}
