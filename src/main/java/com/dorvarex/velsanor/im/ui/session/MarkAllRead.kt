/*
 * Clears unread state for the first 200 unread sessions: each fetched session gets its unread
 * count zeroed and special-fate flag cleared, the sessions are saved, their messages are marked
 * read with receipts, and the callback then runs on the main thread.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.im.data.IMDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log2.Log2

/**
 * Mark all as read.
 * @param callback Callback after marking as read.
 */
suspend fun ChatSessionListViewModel.markAllRead(callback: () -> Unit) {
    val start = System.currentTimeMillis()
    Log2.info("ChatSessionListViewModel", "markAllRead start $start")
    val sessions = IMDataRepository.fetchUnreadSessionListWithUsers(
        0, 200
    )
    sessions?.forEach {
        it.session.unReadNum = 0
        if (it.session.isSpecialFate == 1) {
            // Only sessions flagged 1 get isSpecialFateLast set 24 hours ahead: 1000*60*60*24 =
            // 86,400,000 ms.
            it.session.isSpecialFateLast = System.currentTimeMillis() + 1000 * 60 * 60 * 24
        }
        it.session.isSpecialFate = 0
    }
    sessions?.map { it.session }?.run {
        IMDataRepository.updateSessions(this.toTypedArray())
    }
    sessions?.toTypedArray()?.let { IMDataRepository.readMsgAndReceipt(*it) }

    val end = System.currentTimeMillis()
    Log2.info("ChatSessionListViewModel", "markAllRead end $end interval = ${end - start}")
    // Runs even when the fetch returns null and nothing was updated.
    withContext(Dispatchers.Main) {
        callback()
    }
}
