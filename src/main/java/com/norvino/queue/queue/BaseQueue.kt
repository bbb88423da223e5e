/*
 * Keeps one PriorityQueue per scene class, keyed by each task's scene, so poll for a scene returns
 * that scene's head task or null. offer creates a scene's queue on first use, and all returns the
 * live map rather than a copy.
 */
package com.norvino.queue.queue

import com.norvino.queue.scene.IScene
import com.norvino.queue.task.QueueTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentHashMap

/**
 * @Description:基本队列
 */
open class BaseQueue<T : QueueTask> : IBaseQueue<T> {
    val queuesByScene: ConcurrentHashMap<Class<out IScene>, PriorityQueue<T>> =
        ConcurrentHashMap()

    override fun offer(element: T) {
        synchronized(this) {
            // The check and the creation run under the lock, so concurrent offers for a new scene
            // share one queue.
            if (queuesByScene[element.scene] == null) {
                queuesByScene[element.scene] = PriorityQueue()
            }
            queuesByScene[element.scene]?.offer(element)
        }
    }

    override fun all(): Map<Class<out IScene>, PriorityQueue<T>> {
        return queuesByScene
    }

    override fun clear() {
        queuesByScene.clear()
    }

    override fun poll(scene: Class<out IScene>): T? {
        return queuesByScene[scene]?.poll()
    }

    protected open val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }
}
