/*
 * Hands an authorization dialog task to VDialogManager; the function suspends, so it must be
 * called from a coroutine.
 */
package com.duowan.voice.videochat.robotinvite

import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask

// 手动触发时立即展示，否则加入弹窗队列
internal suspend fun showAuthorizationDialog(
    manual: Boolean,
    dialogTask: DialogTask
) {
    if (manual) {
        VDialogManager.showNow(dialogTask)
    } else {
        VDialogManager.enqueue(dialogTask)
    }
}
