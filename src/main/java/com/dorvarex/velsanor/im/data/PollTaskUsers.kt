/*
 * Hands the user task's callback a copy of its users made by toList, and does nothing when the
 * callback is null.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomUserTask
import kotlin.jvm.internal.Ref

internal fun pollTaskUsers(task: Ref.ObjectRef<RoomBaseTask>) {
    (task.element as RoomUserTask).callback?.invoke(
        (task.element as RoomUserTask).users.toList()
    )
}
