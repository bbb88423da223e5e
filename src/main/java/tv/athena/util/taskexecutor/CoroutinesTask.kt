package tv.athena.util.taskexecutor

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A one-shot background task: [block] runs on the run context (IO unless [runOn] says otherwise)
 * and its result, or the exception it threw, is handed to [onResponse] / [onError] on the
 * response context (the main thread unless [responseOn] says otherwise).
 *
 * Nothing runs until [start]. Each task runs in its own supervisor scope, so one failing task does
 * not cancel others.
 */
class CoroutinesTask<T>(private val block: CoroutineScope.() -> T) {

    private var runContext: CoroutineContext = defaultContext
    private var responseContext: CoroutineContext = MAIN
    private var errorContext: CoroutineContext = MAIN
    private var responseCallback: ((T) -> Unit)? = null
    private var errorCallback: ((Throwable) -> Unit)? = null

    fun runOn(context: CoroutineContext): CoroutinesTask<T> = apply { runContext = context }

    fun setTaskDispatcher(context: CoroutineContext): CoroutinesTask<T> = runOn(context)

    /** Where [onResponse] and [onError] are called. */
    fun responseOn(context: CoroutineContext): CoroutinesTask<T> = apply {
        responseContext = context
        errorContext = context
    }

    fun resultOn(context: CoroutineContext): CoroutinesTask<T> = responseOn(context)

    fun setResponseDispatcher(context: CoroutineContext): CoroutinesTask<T> = responseOn(context)

    /** [RETURN_TO_MAIN_THREAD] delivers the result on the main thread, [RETURN_TO_WORK_THREAD] on the run context. */
    fun returnMode(mode: Int): CoroutinesTask<T> = apply {
        responseContext = if (mode == RETURN_TO_MAIN_THREAD) MAIN else runContext
    }

    /** [FAIL_RETURN_TO_MAIN_THREAD] delivers errors on the main thread, any other mode on the run context. */
    fun failMode(mode: Int): CoroutinesTask<T> = apply {
        errorContext = if (mode == FAIL_RETURN_TO_MAIN_THREAD) MAIN else runContext
    }

    fun onResponse(callback: (T) -> Unit): CoroutinesTask<T> = apply { responseCallback = callback }

    fun onResult(callback: (T) -> Unit): CoroutinesTask<T> = onResponse(callback)

    fun onError(callback: (Throwable) -> Unit): CoroutinesTask<T> = apply { errorCallback = callback }

    /** Starts the task; the returned job can cancel it. */
    fun start(): Job {
        val scope = CoroutineScope(SupervisorJob() + runContext)
        return scope.launch {
            val result = try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val callback = errorCallback
                if (callback != null) {
                    withContext(errorContext) { callback(e) }
                }
                return@launch
            }
            val callback = responseCallback
            if (callback != null) {
                withContext(responseContext) { callback(result) }
            }
        }
    }

    fun run(): Job = start()

    /** Starts the task after [delayMs] ms; cancelling the returned job cancels it too. */
    fun runDelay(delayMs: Long): Job {
        val scope = CoroutineScope(SupervisorJob() + runContext)
        return scope.launch {
            delay(delayMs)
            val job = start()
            try {
                job.join()
            } finally {
                if (!job.isCompleted) job.cancel()
            }
        }
    }

    fun execute(): Job = start()

    companion object {
        @JvmField
        val IO: CoroutineDispatcher = Dispatchers.IO

        @JvmField
        val BACKGROUND: CoroutineDispatcher = Dispatchers.Default

        @JvmField
        val MAIN: CoroutineDispatcher = Dispatchers.Main

        /** Context a task runs on when [runOn] is not called. */
        @JvmField
        val defaultContext: CoroutineDispatcher = Dispatchers.IO

        const val RETURN_TO_MAIN_THREAD = 1
        const val RETURN_TO_WORK_THREAD = 2
        const val FAIL_RETURN_TO_MAIN_THREAD = 1
        const val FAIL_RETURN_TO_WORK_THREAD = 2
    }
}

/** Builds a [CoroutinesTask] for [block]; call start() to run it. */
fun <T> createTask(block: CoroutineScope.() -> T): CoroutinesTask<T> = CoroutinesTask(block)

/** Runs [block] once on a background thread; an exception it throws is dropped. */
fun runOnBackground(block: () -> Unit) {
    CoroutinesTask<Unit> { block() }.runOn(CoroutinesTask.BACKGROUND).start()
}
