/*
 * Handles a successful polled message insert by logging the uuid, calling the task's
 * sucessCallback, then passing the task's message to commitMessage.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import kotlin.jvm.internal.Ref

class PollTaskSuccessCallback(val task: Ref.ObjectRef<RoomBaseTask>) : (Msg) -> Unit {
    override fun invoke(it: Msg) {
        Log2.info(IMDataRepository.TAG, "pollTask insertMsg success msg${it.uuid}")
        (task.element as RoomMsgTask).sucessCallback?.invoke(it)
        // The commit uses the task's own message rather than the Msg this callback received.
        IMDataRepository.commitMessage((task.element as RoomMsgTask?)?.message)
    }
}
