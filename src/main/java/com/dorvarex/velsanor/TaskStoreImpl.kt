/*
 * Keeps a registry of ITasker instances keyed by tag, together with a shared coroutine Semaphore
 * that callers obtain from semaphore(). Reads and writes to the map are synchronized on this
 * instance, and replacing or removing a tasker calls destroy() on the old one. init swaps in a new
 * Semaphore, but callers that fetched the previous one keep using it.
 */
package com.dorvarex.velsanor

import log.Logger
import com.dorvarex.velsanor.store.ITaskStore
import com.dorvarex.velsanor.task.ITasker
import kotlinx.coroutines.sync.Semaphore
import tv.athena.annotation.ServiceRegister
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

@ServiceRegister(serviceInterface = ITaskStore::class)
class TaskStoreImpl : ITaskStore {

    private val tasks = HashMap<String, ITasker>()
    private val concurrency = AtomicInteger(2)
    private val semaphoreRef = AtomicReference(Semaphore(4))


    /**
     * Replaces both the stored count and the semaphore; kotlinx Semaphore requires at least one
     * permit, so a value of zero or less throws.
     */
    override fun init(concurrency: Int) {
        this.concurrency.getAndSet(concurrency)
        semaphoreRef.getAndSet(Semaphore(concurrency))
    }

    override fun register(tag: String, instance: ITasker) {
        synchronized(this) {
            val oldTasker = tasks[tag]
            // A duplicate tag destroys the existing tasker before the new one replaces it, so each
            // tag holds at most one live tasker.
            if (oldTasker != null) {
                Logger.error(
                    tag = "TaskCenter",
                    msg = "$tag already exist, replace it with new one"
                )
                oldTasker.destroy()
            }
            tasks.put(tag, instance)
        }
    }

    override fun unRegister(tag: String): Boolean {
        // Returns true only when a tasker was registered under the tag; that tasker is destroyed
        // after it is removed.
        return synchronized(this) {
            val removedTasker = tasks.remove(tag)
            removedTasker?.destroy()
            removedTasker != null
        }
    }

    override fun semaphore(): Semaphore? {
        return semaphoreRef.get()
    }

    private fun getTaskSafely(tag: String): ITasker? {
        return synchronized(this) {
            tasks[tag]
        }
    }

    override fun taskByTag(tag: String): ITasker? = getTaskSafely(tag)
}
