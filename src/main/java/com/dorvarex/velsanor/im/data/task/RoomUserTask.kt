/*
 * Pairs a user array with a task type (insert by default), an optional callback taking a user
 * list, and column names; updateTime is handed to RoomBaseTask.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.User

class RoomUserTask(
    var users: Array<User>,
    var taskType: TaskType = TaskType.INSERT,
    var callback: ((List<User>) -> Unit)? = null,
    updateTime: Long = 0L,
    var updateColunmeName: Array<String> = arrayOf()
): RoomBaseTask(updateTime) {

    override fun toString(): String {
        // Prints only the user count, not the users themselves, and leaves out the column names.
        return "RoomUserTask(users=${users.size}, taskType=$taskType, callback=$callback, updateTime=$updateTime)"
    }
}
