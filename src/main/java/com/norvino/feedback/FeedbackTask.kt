/*
 * Holds one feedback request: its message, optional attached files, a business-log count and a
 * completion callback. Tasks are ordered by priority.
 */
package com.norvino.feedback

import java.io.File

/**
 * @ClassName: FeedbackTask
 * @Description: 反馈任务
 */
open class FeedbackTask(
    /**
     * 优先级
     */
    private val priority: Int = 0,
    /**
     * 反馈信息
     */
    val feedback: String,
    /**
     * 附加文件
     */
    val extraFiles: List<File>? = null,
    /**
     * 业务日志数量
     */
    val bizLogs: Int = 5,
    /**
     * 回调
     */
    val callback: (Boolean, String) -> Unit = { _: Boolean, _: String -> }
) : Comparable<FeedbackTask> {

    override fun toString(): String {
        return "FeedbackTask(priority=$priority, feedback='$feedback', extraFiles=$extraFiles, bizLogs=$bizLogs, callback=$callback)"
    }

    // A lower priority sorts first. Equal priorities compare as 0, so a sorted collection puts
    // them in no set order.
    override fun compareTo(other: FeedbackTask): Int {
        return priority.compareTo(other.priority)
    }
}
