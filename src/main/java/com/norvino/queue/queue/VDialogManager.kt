/*
 * Entry point for queuing and showing dialogs. Setup calls forward to SceneDelegate and the log
 * holder. Queued tasks are added to DialogQueue on the main thread and then announced to
 * LifecycleDispatcher. showNow skips the queue: it shows a task over the current consumer's scene
 * and suspends until a result is returned. The remaining methods look up or clear DialogQueue's
 * per-scene priority queues.
 */
package com.norvino.queue.queue

import android.app.Application
import android.os.Looper
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import com.norvino.queue.log.IQueueLog
import com.norvino.queue.queue.proxy.ISceneProxy
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTask
import com.norvino.queue.task.QueueTask
import java.util.PriorityQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import queue.scene.BaseScene
import u5b24.DialogUtils
import u5b24.QueueLogHolder

object VDialogManager {

    fun initialize(application: Application) {
        SceneDelegate.INSTANCE.init(application)
    }

    fun setSceneProxy(iSceneProxy: ISceneProxy?) {
        SceneDelegate.INSTANCE.setSceneProxy(iSceneProxy)
    }

    fun setLogger(value: IQueueLog) {
        QueueLogHolder.log = value
    }

    // 将新的业务逻辑加入到队列中去
    fun enqueue(element: DialogTask): Boolean {
        // Off the main thread the task is only posted, so true is returned before it is queued;
        // both branches return true.
        return if (Thread.currentThread() != mainThread) {
            mainScope.launch {
                enqueueOnMain(element)
            }
            true
        } else {
            enqueueOnMain(element)
            true
        }
    }

    @MainThread
    private fun enqueueOnMain(task: DialogTask) {
        offerTask(task)
    }

    /**
     * 立即在当前场景展示弹窗, 利用协程挂起等待展示结果
     */
    @MainThread
    suspend fun showNow(element: DialogTask): Result<String> {
        val consumer = LifecycleDispatcher.getCurrentConsume()
        val showLock = element.builder.isLockDialog()
        // The consumer is locked only when the builder asks for it, and each lock is paired with
        // one of the unlocks below.
        if (showLock && consumer != null) {
            consumer.lock("showNow")
        }
        if (consumer == null) {
            return Result.failure(Exception("scene is null"))
        }
        val scene = consumer.scene()
        // A FragmentActivity scene is used directly and a BaseScene supplies its activity; any
        // other scene type gives a failure result.
        val activity = if (scene is FragmentActivity) {
            scene
        } else if (scene is BaseScene) {
            scene.activity
        } else null
        if (activity != null) {
            return try {
                element.show(activity)
            } finally {
                if (showLock) {
                    consumer.unlock("showNow")
                }
            }
        }
        if (showLock) {
            consumer.unlock("showNow")
        }
        return Result.failure(Exception("not show not a activity:${consumer.scene()}"))
    }

    private fun offerTask(task: DialogTask) {
        QueueLogHolder.log.i(
            DialogUtils.TAG,
            "enqueue:$task"
        )
        DialogQueue.offer(task)
        LifecycleDispatcher.notifyEnqueue(task)
    }

    fun findCurrentConsumer(): QueueTask? {
        return LifecycleDispatcher.getCurrentTask()
    }

    fun findTasksByDialog(clazz: Class<out VDialog>): List<DialogTask> {
        return DialogQueue.all().values
            .flatMap {
                // Matches the exact dialog class only, so tasks for subclasses are not returned.
                it.filter { t ->
                    t.builder.dialogClass == clazz
                }
            }
    }

    fun getCurrentConsumer() = findCurrentConsumer()

    fun getQueues(): Map<Class<out IScene>, PriorityQueue<DialogTask>> =
        DialogQueue.all()

    fun getTasksByScene(clazz: Class<out IScene>): List<DialogTask> {
        // Copies the scene's queue; the list follows PriorityQueue iteration order, which is not
        // sorted by priority.
        return (DialogQueue.all()[clazz] ?: return emptyList()).toList()
    }

    fun clearQueue() {
        DialogQueue.clear()
        // After the queues are emptied, the running consumer is cancelled with reason "clear".
        getCurrentConsumer()?.onCancel("clear")
    }

    private val mainScope by lazy {
        // SupervisorJob keeps one failed enqueue coroutine from cancelling the scope for later
        // ones.
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    private val mainThread by lazy {
        Looper.getMainLooper().thread
    }

}
