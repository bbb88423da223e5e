/*
 * Clears a session's time-limited free reply flag and text, then queues an update task for it.
 */
package com.dorvarex.velsanor.im.data

import android.text.TextUtils
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.task.RoomSessionTask
import com.dorvarex.velsanor.im.data.task.TaskType

private suspend fun upDataTimeLimitFreeReply(s: Session? = null, uid: Long) {
    (s ?: IMDataRepository.localDataSouce?.getSessionByUid(uid))?.apply {
        // Returns early unless the flag is 1 or the text is non-empty, so a session that is
        // already cleared queues nothing.
        if (!(this.isTimeLimitFreeReply == 1 || !TextUtils.isEmpty(this.timeLimitFreeReplyText))) {
            return
        }
        this.isTimeLimitFreeReply = 0
        this.timeLimitFreeReplyText = ""

        IMDataRepository.offerTask(RoomSessionTask(arrayOf<Session>(this), TaskType.UPDATE))
    }
}
