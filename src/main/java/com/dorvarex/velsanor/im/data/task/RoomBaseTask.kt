/*
 * Base for every task class here, carrying an update time and a retry count.
 */
package com.dorvarex.velsanor.im.data.task

/**
 * 任务类
 */
open class RoomBaseTask(var updateTime: Long = 0L) {
    var retryTimes: Int = 0
}
