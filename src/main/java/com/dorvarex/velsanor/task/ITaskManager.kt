/*
 * Runs task classes through a priority-ordered queue on a supervised coroutine scope, creating and
 * executing each one under a timeout. start builds the queue, seeds it with the configured tasks
 * and launches one receive loop, whose handle is kept in job. enqueue adds more classes, and
 * destroy sets the destroyed flag, closes the queue and cancels the loop and its children. A
 * semaphore from the task store gates concurrent runs, and runIfAlive checks the flag right before
 * each task executes.
 */
package com.dorvarex.velsanor.task

import android.text.TextUtils
import androidx.annotation.CallSuper
import com.dorvarex.velsanor.store.ITaskStore
import com.dorvarex.velsanor.task.ITask.Priority
import com.dorvarex.velsanor.task.channel.PriorityChannel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import service.ServiceLocator2
import java.util.concurrent.atomic.AtomicReference
import app.log2.Log2

abstract class ITaskManager(private val config: ITask.TaskOptions) : ITasker {

    private val TAG by lazy { "TM-${tag()}" }
    /**
     * Looked up lazily from the service locator on first use; the loop in start dereferences it
     * with !!, so the store must be registered before the first task is received.
     */
    private val semaphore by lazy { ServiceLocator2.getService(ITaskStore::class.java)?.semaphore() }
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val tag = TAG
            Log2.errorWithThrowable(tag, "error", exception)
        }
    }

    /**
     * Default dispatcher plus a SupervisorJob, so one failing task coroutine does not cancel the
     * loop or other tasks; uncaught failures reach exceptionHandler and are logged.
     */
    private val context: CoroutineContext by lazy {
        Dispatchers.Default.plus(config.getContext()?.plus(SupervisorJob()) ?: SupervisorJob())
            .plus(exceptionHandler)
    }
    private val scope by lazy { CoroutineScope(context) }
    private var taskQueue: Channel<Pair<Class<out ITask>, Priority>>? = null
    val job = AtomicReference<Job?>(null)
    val destroyed = AtomicReference(false)

    /**
     * Reversed by ordinal: for ordinals 0 and 2, the result is 2.compareTo(0) = 1, so the
     * ordinal-2 entry orders first.
     */
    private fun comparePriority(
        task1: Pair<Class<out ITask>, Priority>,
        task2: Pair<Class<out ITask>, Priority>
    ): Int {
        return task2.second.ordinal.compareTo(task1.second.ordinal)
    }

    @CallSuper
    open suspend fun runIfAlive(task: ITask) {
        if (destroyed.get()) {
            Log2.error(TAG, "taskExecute--destroyed")
            return
        }
        task.execute()
    }

    /**
     * Does nothing before start; afterwards the destroyed flag makes runIfAlive skip any task
     * still pending.
     */
    override fun destroy() {
        if (null == job.get()) {
            val tag = TAG
            return
        }
        val tag = TAG
        destroyed.getAndSet(true)
        // Closing the queue lets the receive loop exit before the job and the context's children are cancelled.
        taskQueue?.close()
        job.getAndSet(null)?.cancel()
        context.cancelChildren()
    }

    /**
     * Calls made before start or after destroy are dropped; the send runs in its own coroutine so
     * the caller never suspends.
     */
    override fun enqueue(
        clazz: Class<out ITask>,
        priority: Priority
    ) {
        if (null == job.get()) {
            val tag = TAG
            return
        }
        Log2.info(TAG, "enqueue:$clazz")
        scope.launch {
            taskQueue?.send(Pair(clazz, priority))
        }
    }

    /**
     * Clears destroyed first, so a destroyed manager can be restarted; a call while a loop job is
     * set does nothing else.
     */
    override fun start() {
        val tag = TAG
        destroyed.getAndSet(false)
        if (null == job.get()) {
            resetQueue()
            val newJob = scope.launch {
                config.getTasks().forEach { taskQueue!!.send(it) }
                while (true) {
                    if (destroyed.get() || taskQueue == null || taskQueue?.isClosedForReceive == true) {
                        break
                    }
                    taskQueue!!.receive().let { task ->
                        semaphore!!.acquire()
                        try {
                            // The task runs in its own coroutine so this receive loop is not suspended by it
                            scope.launch {
                                semaphore?.acquire() ?: return@launch
                                try {
                                    // withTimeoutOrNull yields null when the task overruns, so
                                    // only a finished run returns the marker string.
                                    val result = withTimeoutOrNull(config.getTimeoutMillis()) {
                                        val task1 = task.first
                                        runIfAlive(task1.newInstance())
                                        "good"
                                    }
                                    if (!TextUtils.equals(result, "good")) {
                                        val tag = TAG
                                        Log2.error(tag, "task[${task.first}] cost too long")
                                        return@launch
                                    }
                                } finally {
                                    semaphore?.release()
                                }
                            }
                        } finally {
                            semaphore?.release()
                        }
                    }
                }
            }
            // Stores the new loop job and cancels any earlier one still held.
            job.getAndSet(newJob)?.cancel()
        }
    }

    /**
     * Closes any previous queue, then replaces it with a new one capped at 1024 entries and
     * ordered by comparePriority.
     */
    private fun resetQueue() {
        taskQueue?.close()
        taskQueue = PriorityChannel(
            maxCapacity = 1024,
            scope = scope,
            comparator = Comparator<Pair<Class<out ITask>, Priority>> { t, t2 ->
                comparePriority(t, t2)
            }
        )
    }
}
