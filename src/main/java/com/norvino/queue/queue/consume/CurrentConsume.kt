/*
 * Runs one coroutine loop per scene that takes dialog tasks from a shared queue and shows them on
 * the scene's activity, one at a time. Each pass waits on a global gate and then on local paused,
 * empty and lock gates. A gate is a Job that is held while stored and released by cancelling it,
 * which wakes anyone joined on it. Callers open and close gates through notifyInsert, pause,
 * resume, lock and unlock. getAndShow polls a task, records it so that cancel can reach it, and
 * shows it on the main thread.
 */
package com.norvino.queue.queue.consume

import androidx.fragment.app.FragmentActivity
import app.scene.GlobalScene
import app.scene.collectScenes
import app.scene.containsScene
import com.norvino.queue.Priority
import com.norvino.queue.queue.BaseQueue
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTask
import com.norvino.queue.task.QueueTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import u5b24.DialogUtils
import u5b24.QueueLogHolder

internal class CurrentConsume(
    private val globalLockBlock: () -> Job?,
    private val taskQueue: BaseQueue<DialogTask>,
    private val scope: CoroutineScope,
    override val scene: IScene
) : AbstractConsume(scene) {

    /**
     * Holds the single consume loop. It is only replaced while null and is cleared only in
     * destroy, so repeated initLoop calls do nothing once the loop exists.
     */
    private val initLoopJob = AtomicReference<Job?>()

    private val pausedJob = AtomicReference<Job?>()

    private val emptyJob = AtomicReference<Job?>()

    private val lockJob = AtomicReference<Job?>()

    /**
     * One permit, so no two getAndShow passes poll or show at the same time.
     */
    private val semaphore: Semaphore by lazy { Semaphore(1) }

    private val destroyed = AtomicBoolean(false)

    private val activeTaskRef = AtomicReference<QueueTask?>()

    override fun currentTask(): QueueTask? {
        return activeTaskRef.get()
    }

    override fun scene(): IScene {
        return scene
    }

    override fun cancel(reason: String) {
        QueueLogHolder.log.i(DialogUtils.TAG, "cancel:$reason ${ DialogUtils.toShortString(scene)}")
        // Clearing the reference before onCancel means a second cancel finds null and cancels
        // nothing.
        activeTaskRef.getAndSet(null)?.onCancel(reason)
    }

    override fun destroy() {
        QueueLogHolder.log.d(uniqueKey, "destroy:${DialogUtils.toShortString(scene)} currentTask:${currentTask()}")
        // The loop condition reads this flag, so a loop woken by the released gates below exits
        // instead of polling.
        destroyed.getAndSet(true)
        tryReleaseLock("empty", emptyJob)
        tryReleaseLock("paused", pausedJob)
        initLoopJob.getAndSet(null)?.cancel()
        activeTaskRef.getAndSet(null)?.onCancel("destroy")
    }

    override fun notifyInsert() {
        logMessage("notifyInsert:${DialogUtils.toShortString(scene)} ${emptyJob.get()}")
        // With tasks queued, the empty gate is opened and the loop is started if it is not
        // running; otherwise the gate is closed so the next pass suspends.
        if (hasQueuedTasks()) {
            tryReleaseLock("empty", emptyJob)
            initLoop(true, "tasksNotEmpty")
        } else {
            tryAcquireLock("empty", emptyJob)
        }
    }

    override fun pause() {
        logMessage("pause:${DialogUtils.toShortString(scene)} currentTask:${currentTask()}")
        tryAcquireLock("paused", pausedJob)
    }

    override fun resume() {
        logMessage("resume:${DialogUtils.toShortString(scene)} currentTask:${currentTask()}")
        tryReleaseLock("paused", pausedJob)
        if (hasQueuedTasks()) {
            tryReleaseLock("empty", emptyJob)
        }
        // initLoop starts a loop only when tasks exist, so resuming an empty scene leaves it
        // waiting for notifyInsert.
        initLoop(hasQueuedTasks(), "resume")
    }

    override fun lock(reason: String) {
        super.lock(reason)
        QueueLogHolder.log.i(DialogUtils.TAG, "lock:$reason ${ DialogUtils.toShortString(scene)}")
        // Only a missing gate is replaced, so nested lock calls keep the Job that waiters already
        // joined.
        if (lockJob.get() == null) {
            lockJob.getAndSet(Job())?.cancel()
        }
    }

    override fun unlock(reason: String) {
        super.unlock(reason)
        QueueLogHolder.log.i(DialogUtils.TAG, "unlock:$reason ${ DialogUtils.toShortString(scene)}")
        lockJob.getAndSet(null)?.cancel()
    }

    /**
     * Cancelling completes the Job, which resumes any coroutine suspended in join inside waitLock.
     */
    private fun tryReleaseLock(label: String, jobRef: AtomicReference<Job?>) {
        if (jobRef.get() != null) {
            jobRef.getAndSet(null)?.cancel()
            logMessage("tryReleaseLock $label:${DialogUtils.toShortString(scene)}")
        }
    }

    /**
     * A fresh Job never completes by itself, so joining it suspends until tryReleaseLock cancels
     * it.
     */
    private fun tryAcquireLock(label: String, jobRef: AtomicReference<Job?>) {
        if (jobRef.get() == null) {
            jobRef.getAndSet(Job())?.cancel()
            QueueLogHolder.log.d(uniqueKey, "tryAcquireLock $label: ${DialogUtils.toShortString(scene)}")
        }
    }

    private fun initLoop(taskComplete: Boolean, reason: String) {
        if (taskComplete && initLoopJob.get() == null) {
            QueueLogHolder.log.i(reason, "initLoop:$reason ${DialogUtils.toShortString(scene)}")
            initLoopJob.getAndSet(scope.launch {
                // The gates are checked in order: global, destroyed, coroutine active, then
                // paused, empty and lock. All of them must pass before a task is taken.
                while (waitGlobalLock() && !destroyed.get() && isActive && waitLock()) {
                    // This closes the gate for the next pass only; this pass still delays and
                    // calls getAndShow, which finds nothing and clears the active task.
                    if (!hasQueuedTasks()) tryAcquireLock("empty", emptyJob)
                    delay(300)
                    getAndShow()
                }
            })?.cancel()
        }
    }

    /**
     * Looks only at the scene classes returned by sceneClasses(); tasks queued under other keys do
     * not count.
     */
    private fun hasQueuedTasks(): Boolean {
        var tasks = false
        for (scene in sceneClasses()) {
            if (!taskQueue.all()[scene].isNullOrEmpty()) {
                tasks = true
                break
            }
        }
        return tasks
    }

    /**
     * Each join returns at once when its gate is null or already released, so the result is always
     * true and the loop condition only suspends here.
     */
    private suspend fun waitLock(): Boolean {
        QueueLogHolder.log.d(uniqueKey, "waitLock start0:${DialogUtils.toShortString(scene)}")
        pausedJob.get()?.join()
        QueueLogHolder.log.d(uniqueKey, "waitLock paused_check:${DialogUtils.toShortString(scene)}")
        emptyJob.get()?.join()
        logMessage("waitLock empty_check:${DialogUtils.toShortString(scene)}")
        lockJob.get()?.join()
        logMessage("waitLock lock_check:${DialogUtils.toShortString(scene)}")
        return true
    }

    private suspend fun waitGlobalLock(): Boolean {
        globalLockBlock()?.join()
        return true
    }

    private fun pollTask(): DialogTask? {
        var pollTask: DialogTask?
        do {
            val allTasks = taskQueue.all()
            // 优先处理全局
            val globalTasks = allTasks[GlobalScene::class.java]
            // Example: if the global queue's head is HIGH_REPLACE, a global task is taken even
            // when this scene's own queue has tasks waiting.
            val replace = globalTasks?.peek()?.priority == Priority.HIGH_REPLACE
            allTasks.keys.forEach {
                QueueLogHolder.log.d(DialogUtils.TAG, "poll queue: high:$replace $it ${allTasks[it]?.size}")
            }
            if (!replace) {
                // Otherwise the first scene from collectScenes() whose queue is non-empty wins,
                // and the global queue is used only when none has a task.
                val scene = this.scene.collectScenes().firstOrNull {
                    allTasks[it]?.isNotEmpty() == true
                }
                val sceneTask = if (scene != null) allTasks[scene]?.poll() else null
                pollTask = sceneTask ?: globalTasks?.poll()
            } else {
                pollTask = globalTasks?.poll()
            }
        } while (pollTask != null && pollTask.isCanceled)
        return pollTask
    }

    private fun findActivity(scene: Class<out IScene>): FragmentActivity? {
        val activity = scene() as? FragmentActivity
        // The task's scene must be hosted by this consumer's activity, and that activity must
        // still be alive.
        return if (activity != null && activity.containsScene(scene) && DialogUtils.isActivityAlive(activity)) {
            activity
        } else {
            QueueLogHolder.log.e(
                uniqueKey,
                "activity:${activity?.let { DialogUtils.toShortString(it) }} is not valid for ${DialogUtils.toShortString(scene)}"
            )
            null
        }
    }

    private suspend fun getAndShow() {
        semaphore.withPermit {
            val uid = "${System.currentTimeMillis()}:${DialogUtils.toShortString(scene)}"
            logMessage("task_start_0:$uid currentTask:${currentTask()}")
            val task = pollTask()
            // Publishing the task lets cancel() and destroy() call onCancel on it while it is
            // being shown.
            activeTaskRef.getAndSet(task)
            task?.let {
                logMessage("task_start_1:$uid $it")
                // runBlocking holds the loop's thread until show finishes on the main dispatcher,
                // so the next poll cannot start before this dialog has been handled.
                val result = runBlocking {
                    withContext(Dispatchers.Main.immediate) {
                        val activity = findActivity(task.scene)
                        if (activity != null) {
                            task.show(activity)
                        } else {
                            QueueLogHolder.log.e(uniqueKey, "re_enqueue task_end:$uid ${activeTaskRef.get()}")
                            // 当处理到 task 时 scene 可能已经被销毁。将 task 放回队列继续处理
                            task.bundle?.putString("re enqueue task", "re enqueue task")
                            // The task goes back into the shared queue with a marker in its
                            // bundle, so a later pass or another consumer can show it.
                            taskQueue.offer(task)
                        }
                    }
                }
                logMessage("task_end:$uid ${activeTaskRef.get()} $result")
            }
            // Cleared after every pass, including when no task was found, so currentTask() reports
            // null between dialogs.
            activeTaskRef.getAndSet(null)
        }
    }

    private fun logMessage(message: String) {
        QueueLogHolder.log.i(uniqueKey, message)
    }
}
