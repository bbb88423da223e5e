/*
 * Task that carries an array of online notices and an operation type, which defaults to insert.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.OnlineNotice

class RoomOnlineNoticeTask(
    var onlineNotices: Array<OnlineNotice>,
    var taskType: TaskType = TaskType.INSERT
): RoomBaseTask() {
    override fun toString(): String {
        // Only the notice count is printed, not the notices themselves.
        return "RoomOnlineNoticeTask(onlineNotices=${onlineNotices.size}, taskType=$taskType)"
    }
}
