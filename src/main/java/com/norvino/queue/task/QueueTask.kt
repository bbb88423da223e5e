/*
 * Base class for queued work holding a priority, an owning scene class (GlobalScene by default), a
 * timeout and a TaskScheduler id, with an onCancel hook; compareTo ranks tasks by priority
 * ordinal, then by creation time.
 */
package com.norvino.queue.task

import app.scene.GlobalScene
import com.norvino.queue.Priority
import com.norvino.queue.scene.IScene
import u5b24.TaskScheduler

/**
 * 队列任务基类，调用方可以通过继承此类完成队列任务的自定义
 */
abstract class QueueTask(
    internal var priority: Priority = Priority.NORMAL, // 优先级
    internal var scene: Class<out IScene> = GlobalScene::class.java, // 任务所属业务/场景，默认为全局
    internal var timeout: Long = 0L, //超时时间
    val taskId: Long = TaskScheduler.nextId() // 任务id，每个任务的唯一标识
) : Comparable<QueueTask?> {

    val createTime = System.currentTimeMillis() // 任务创建时间, 用于比较先后(如任务本身优先级相同，比较创建时间，越早越靠前)

    /**
     * 任务取消时会调用此方法通知
     */
    open fun onCancel(reason: String) {}

    override fun compareTo(other: QueueTask?): Int {
        return when {
            other == null -> -1
            other.priority == priority -> {

                // The operands are reversed: if this was created at 100 and other at 200, the
                // result is 1, so the earlier task compares greater.
                other.createTime.compareTo(createTime)
            }
            else -> priority.ordinal.compareTo(other.priority.ordinal)
        }
    }
}
