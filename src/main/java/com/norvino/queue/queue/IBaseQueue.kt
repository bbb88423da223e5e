/*
 * Contract for per-scene task queues: offer adds a task, poll takes one scene's next task, and all
 * and clear cover every scene.
 */
package com.norvino.queue.queue

import com.norvino.queue.scene.IScene
import com.norvino.queue.task.QueueTask
import java.util.PriorityQueue

interface IBaseQueue<T : QueueTask> {
    /**
     * 入队
     */
    fun offer(element: T)

    /**
     * 获取所有队列
     */
    fun all(): Map<Class<out IScene>, PriorityQueue<T>>

    /**
     * 删除所有
     */
    fun clear()

    /**
     * 出队
     */
    fun poll(scene: Class<out IScene>): T?


}
