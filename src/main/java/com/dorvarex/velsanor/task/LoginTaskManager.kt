/*
 * Holds tasks enqueued during login until the executor starts, then submits them to the superclass
 * in arrival order; one lock on this instance guards both the buffering and the flush.
 */
package com.dorvarex.velsanor.task

import java.util.ArrayList

import kotlin.Pair

/**
 * 基于登录过程内的TaskManager
 *
 * 登录阶段入队的任务会被缓存起来，等执行器启动后按队列顺序存入执行队列
 */
class LoginTaskManager(builder: ITask.TaskOptions) : ITaskManager(builder) {

    /**
     * Tasks with their priorities, kept in arrival order until start() flushes them.
     */
    private val pendingTasks = ArrayList<Pair<Class<out ITask>, ITask.Priority>>()

    override fun tag() = "login"

    override fun destroy() {
        super.destroy()
        destroyed.get()
    }

    override fun enqueue(clazz: Class<out ITask>, priority: ITask.Priority) {
        synchronized(this) {
            // While job holds null, the task is only recorded and nothing reaches the superclass
            // yet.
            if (job.get() == null) {
                pendingTasks.add(Pair(clazz, priority))
                return
            }
        }
        super.enqueue(clazz, priority)
    }

    override fun start() {
        super.start()
        // Runs after super.start(), and clears the list so no held task is submitted twice.
        synchronized(this) {
            pendingTasks.forEach {
                super.enqueue(it.first, it.second)
            }
            pendingTasks.clear()
        }
    }
}
