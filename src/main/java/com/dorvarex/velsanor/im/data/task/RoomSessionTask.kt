/*
 * Task for session operations: sessions, an operation type, parallel arrays of column names and
 * values, and an optional no-argument callback.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.Session

class RoomSessionTask(
    var sessions: Array<Session>,
    var taskType: TaskType = TaskType.INSERT,
    time: Long = 0L,
    var updateColunmeName: Array<String> = emptyArray(),
    var updateValue: Array<Any> = emptyArray(),
    var callback: (() -> Unit)? = null
) : RoomBaseTask(time) {
    override fun toString(): String {
        // Only sessions is printed by content. The two update arrays use the default array
        // toString, so their elements do not appear.
        return "RoomSessionTask(sessions=${sessions.contentToString()}, taskType=$taskType, updateColunmeName='$updateColunmeName', updateValue=$updateValue)"
    }
}
