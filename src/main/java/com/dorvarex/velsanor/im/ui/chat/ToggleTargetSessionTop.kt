/*
 * Sets a session's isTop to 0 when hasBeenTop is true, otherwise to 1, and saves only that one
 * column through the repository.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log2.Log2
import com.dorvarex.velsanor.im.data.IMDataRepository

/**
 * 切换目标会话的置顶状态：已置顶则取消置顶，否则置顶
 */
suspend fun toggleTargetSessionTop(
    hasBeenTop: Boolean,
    model: ChatBusinessViewModel,
    uid: Long
) {
    val targetTopState = if (hasBeenTop) {
        0
    } else {
        1
    }

    // The view model's live session is used first, with the repository lookup by uid as the
    // fallback. If both give null, nothing is done.
    val session = model.sessionLive.value?.session ?: IMDataRepository.getSessionByUid(uid)
    session?.apply {
        if (this.isTop == targetTopState) {
            Log2.info(
                "ChatBusinessViewModel",
                "makeTargetSessionTop but session $uid has been $targetTopState. ignored",
            )
        } else {
            this.isTop = targetTopState
            IMDataRepository.updateSessionColumn(this, arrayOf("isTop"), arrayOf(targetTopState))
        }
    }
}
