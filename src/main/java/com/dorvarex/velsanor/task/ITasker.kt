/*
 * Declares the start, destroy and enqueue operations of a task manager; enqueue defaults to normal
 * priority.
 */
package com.dorvarex.velsanor.task

import com.dorvarex.velsanor.task.ITask.Priority

/**
 * task manager
 *
 */
interface ITasker {

    fun tag(): String

    fun destroy()

    fun start()

    fun enqueue(clazz: Class<out ITask>, priority: Priority = Priority.NORMAL)

}
