/*
 * Keeps one consumer per scene and marks the last resumed one as current. resume reuses or builds
 * the scene's consumer, makes it current and resumes it, while pause and destroy reach only
 * consumers already stored. notifyEnqueue works on the current consumer alone: a HIGH_REPLACE task
 * may cancel its running task, and notifyInsert fires only when the task's scene is one that the
 * consumer's scene collects.
 */
package com.norvino.queue.queue

import androidx.fragment.app.FragmentActivity
import com.norvino.queue.Priority
import com.norvino.queue.queue.consume.CurrentConsume
import com.norvino.queue.queue.consume.EmptySceneConsume
import com.norvino.queue.queue.consume.IConsume
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTask
import com.norvino.queue.task.QueueTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import u5b24.DialogUtils
import u5b24.QueueLogHolder
import queue.scene.QueueSceneProxy
import app.scene.collectScenes
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference

object LifecycleDispatcher : ILifecycle {

    private val logTag: String = DialogUtils.TAG + "NormalConsumer"

    val taskQueue: DialogQueue by lazy { DialogQueue }

    val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    /**
     * The last resumed consumer. resume sets it, and destroy clears it only once consumeByScene is
     * empty.
     */
    private val currentConsume = AtomicReference<IConsume?>()

    /**
     * Keyed by scene object, so a scene keeps the same consumer across pause and resume until
     * destroy removes it.
     */
    val consumeByScene: LinkedHashMap<IScene, IConsume> = LinkedHashMap()

    private val globalLockJob = AtomicReference<Job>()

    /**
     * Each CurrentConsume gets this block, so it sees the lock job current at each call rather
     * than the one present when it was built.
     */
    private val globalLockBlock: () -> Job? = { globalLockJob.get() }
    override fun destroy(scene: IScene, activity: FragmentActivity?) {
        val consume: IConsume? = consumeByScene.remove(scene)
        consume?.destroy()
        if (consumeByScene.isEmpty()) {
            currentConsume.getAndSet(null)
        }
    }

    override fun lockGlobal(lock: Boolean) {
        if (lock) {
            synchronized(globalLockJob) {
                val job1 = globalLockJob.get()
                // A new Job goes in only when none is held or the held one is cancelled, so
                // repeated locking keeps the same job.
                if (job1 == null || job1.isCancelled) {
                    globalLockJob.getAndSet(Job())?.cancel()
                }
            }
        } else {
            // Unlocking cancels and clears the job, so globalLockBlock then yields null.
            globalLockJob.getAndSet(null)?.cancel()
        }
    }

    override fun pause(scene: IScene, activity: FragmentActivity?) {
        QueueLogHolder.log.i(
            logTag,
            "scene pause :" + DialogUtils.toShortString(scene) + " " + scene.collectScenes()
        )
        consumeByScene[scene]?.pause()
    }

    override fun resume(scene: IScene) {
        // 复用已有的 consume，代理创建的 ActivityScene 使用空 consume
        val consume =
            consumeByScene[scene]
                ?: if (scene is QueueSceneProxy.ActivityScene) {
                    EmptySceneConsume(scene)
                } else {
                    CurrentConsume(globalLockBlock, taskQueue, scope, scene)
                }
        consumeByScene[scene] = consume
        QueueLogHolder.log.i(
            logTag,
            "scene resume: " + DialogUtils.toShortString(consume) + " ," + DialogUtils.toShortString(scene) + " "
                    + scene.collectScenes()
        )
        currentConsume.getAndSet(consume)
        consume.resume()
    }

    fun notifyEnqueue(task: DialogTask) {
        val priority = task.priority
        val consume = currentConsume.get()
        val currentTask = consume?.currentTask()
        DialogUtils.TAG.let {
            QueueLogHolder.log.d(
                it, "notify enqueue:" + priority + " " + consume?.scene()
                    ?.let { scene -> DialogUtils.toShortString(scene) } + " " + currentTask
            )
        }
        // This runs before the scene check below, so a HIGH_REPLACE task cancels the current task
        // even when it belongs to another scene. A running HIGH_REPLACE task is never cancelled
        // this way.
        if (currentTask != null) {
            if (priority == Priority.HIGH_REPLACE && currentTask.priority != Priority.HIGH_REPLACE) {
                consume?.cancel("HIGH_REPLACE")
            }
        }
        if (consume == null) return
        val scene = consume.scene() ?: return
        // A null scene list also returns here. For example, a consumer whose scene collects A and
        // B is woken for a task of scene B, but not for one of scene C.
        if (scene.collectScenes()?.any { it == task.scene } != true) return
        consume.notifyInsert()
    }

    @Deprecated("use currentTask(activity: IScene)")
    fun getCurrentTask(): QueueTask? = currentConsume.get()?.currentTask()

    fun getCurrentConsume(): IConsume? {
        return currentConsume.get()
    }
}
