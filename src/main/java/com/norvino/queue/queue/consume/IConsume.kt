/*
 * Contract for a per-scene queue consumer: pause and resume, locking, cancelling, insert notice,
 * teardown, and access to its scene and current task.
 */
package com.norvino.queue.queue.consume

import com.norvino.queue.scene.IScene
import com.norvino.queue.task.QueueTask

interface IConsume {

    fun pause()

    fun resume()

    fun scene(): IScene

    fun destroy()

    fun notifyInsert()

    fun lock(reason: String)

    fun unlock(reason: String)

    fun cancel(reason: String)

    fun currentTask(): QueueTask?
}
