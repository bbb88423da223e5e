/*
 * Holds process-wide execution helpers: a fixed-size CPU thread pool fed by an unbounded queue, a
 * handler for tasks that this pool rejects, and a helper that runs a repeating timer flow inside a
 * lifecycle scope. The single instance is created lazily on the first read of instance. Its pool
 * is built in init, sized from the processor count read when the companion loads.
 */
package com.dorvarex.velsanor.framework.util

import androidx.lifecycle.LifecycleCoroutineScope
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import richtext.util.AppLogger

class TaskExecutorManager {

    companion object {
        /**
         * SYNCHRONIZED mode gives concurrent first callers one shared instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TaskExecutorManager() }

        @JvmStatic
        val instance: TaskExecutorManager
            get() = instanceLazy.value

        const val TAG = "TaskExecutorManager"

        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()

        /**
         * Processor count minus one, kept between 2 and 5: 8 CPUs give min(7, 5) = 5, and 2 CPUs
         * give max(2, 1) = 2.
         */
        private val CORE_POOL_SIZE = max(2, min(CPU_COUNT - 1, 5))

        /**
         * Because this equals the core size and the queue is unbounded, extra tasks wait in the
         * queue and no threads are added beyond the core size.
         */
        private val MAX_POOL_SIZE = CORE_POOL_SIZE
    }


    val cpuExecutor: ThreadPoolExecutor

    /**
     * Built without a capacity, so its only bound is Int.MAX_VALUE.
     */
    val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()

    private val rejectedHandler = RejectedExecutionHandler(::runRejected)

    /**
     * Starts at 1 and is never reset, so thread names keep rising as timed-out threads are
     * replaced.
     */
    private val threadCounter = AtomicInteger(1)

    private val threadNameFormat = "task-executor-cpu-%d"

    private val cachedExecutor: ExecutorService = Executors.newCachedThreadPool(Executors.defaultThreadFactory())

    init {
        AppLogger.info(TAG, "init task executor with core pool size $CORE_POOL_SIZE, $MAX_POOL_SIZE")
        val executor = ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            5,
            TimeUnit.SECONDS,
            workQueue,
            object : ThreadFactory {
                override fun newThread(r: Runnable?): Thread {
                    return Thread(r, String.format(threadNameFormat, threadCounter.getAndIncrement()))
                }
            },
            rejectedHandler
        )
        // Core threads also exit after 5 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true)
        cpuExecutor = executor
    }


    // Tasks rejected by the CPU pool run on a new cached pool instead
    private fun runRejected(runnable: Runnable, executor: ThreadPoolExecutor) {
        Executors.newCachedThreadPool().execute(runnable)
    }

    // Calls targetAction with the timer's own job on every tick of the timer flow
    fun postTimerJob(delay: Long, durationUnit: DurationUnit, callbackCoroutineContext: CoroutineDispatcher?, lifecycleScope: LifecycleCoroutineScope, subscribeCoroutineContext: CoroutineDispatcher?, targetAction: (job: Job?) -> Unit) {
        // A missing dispatcher falls back to Dispatchers.Default.
        val d = callbackCoroutineContext ?: Dispatchers.Default
        val callbackD = subscribeCoroutineContext ?: Dispatchers.Default
        // Assigned only after launchIn returns. targetAction reads the variable at each tick, so
        // it can receive null if a tick arrives before that assignment.
        var job: Job? = null
        lifecycleScope.launch(d) {
            // flowOn affects only the operators above it. timerCoroutines runs on
            // callbackCoroutineContext, and targetAction runs on subscribeCoroutineContext. The
            // job is a child of lifecycleScope, so it is cancelled along with that scope.
            job = timerCoroutines(delay, durationUnit)
                .flowOn(d)
                .onEach { targetAction(job) }
                .flowOn(callbackD)
                .launchIn(this)
        }
    }

}
