/*
 * Handles a failed polled message insert by logging the message uuid and the error, then passing
 * both to the failCallback of the task held in the shared reference.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import com.syroren.im.Error
import kotlin.jvm.internal.Ref

/**
 * task.element must hold a RoomMsgTask when invoked, or the cast throws ClassCastException.
 */
class PollTaskFailCallback(val msg: Ref.ObjectRef<Msg>, val task: Ref.ObjectRef<RoomBaseTask>) : (Error) -> Unit {
    override fun invoke(it: Error) {
        Log2.error(IMDataRepository.TAG, "pollTask insertMsg failCallback msg:${msg.element.uuid} error:$it")
        (task.element as RoomMsgTask).failCallback?.invoke(it, msg.element)
    }
}
