/*
 * Shows a dialog task through VDialogManager.showNow, optionally after a 500 ms suspend. A failure
 * is logged under the holder's tag instead of being thrown, so the tag must already be set.
 */
package com.duowan.voice.videochat.link.sm.call.callee.factory

import log.Logger3
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import kotlinx.coroutines.delay

internal suspend fun showDialogAfterDelay(delayFirst: Boolean, dialog: DialogTask, holder: TagHolder) {
    if (delayFirst) {
        delay(500)
    }
   val res = VDialogManager.showNow(dialog)
    if (res.isFailure) {
        Logger3.errorWithThrowable(holder.tag, "showNow error:", res.exceptionOrNull())
    }
}
