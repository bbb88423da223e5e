package com.dorvarex.velsanor.launchtasks

import android.content.Context
import com.dorvarex.velsanor.launchtasks.log.LogUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * A set of [AnchorTask]s with dependencies between them, started once with [start].
 *
 * Each task runs after all the tasks it depends on have finished. Tasks whose
 * [AnchorTask.isRunOnMainThread] is true run on the thread that calls [start], which returns once
 * they have all run (waiting, if one of them depends on a background task, for that task to end);
 * the other tasks run on a shared background executor and may still be running when [start]
 * returns.
 */
class LaunchProject private constructor(
    val context: Context?,
    private val tasks: List<AnchorTask>,
    /** task name -> names of the tasks it waits for */
    private val dependencies: Map<String, Set<String>>,
) {
    private var listener: ProjectListener? = null
    private val remaining = AtomicInteger(tasks.size)
    private val finished = HashMap<String, CountDownLatch>()
    /** task name -> tasks waiting for it */
    private val dependents = HashMap<String, MutableList<AnchorTask>>()
    /** task name -> number of its dependencies not finished yet */
    private val pending = HashMap<String, AtomicInteger>()
    @Volatile
    private var started = false

    init {
        for (task in tasks) {
            finished[task.name] = CountDownLatch(1)
            val deps = dependencies[task.name].orEmpty()
            pending[task.name] = AtomicInteger(deps.size)
            for (dep in deps) dependents.getOrPut(dep) { ArrayList() }.add(task)
        }
    }

    fun setProjectListener(listener: ProjectListener) {
        this.listener = listener
    }

    /**
     * Runs the project; a second call does nothing.
     */
    fun start() {
        if (started) return
        started = true
        LogUtils.log(TAG, "start ${tasks.map { it.name }} dependencies:$dependencies")
        listener?.onProjectStart()
        if (tasks.isEmpty()) {
            listener?.onProjectFinish()
            return
        }
        // background tasks with no dependencies go first, highest priority first
        tasks.filter { !it.isRunOnMainThread() && pending.getValue(it.name).get() == 0 }
            .sortedByDescending { it.priority() }
            .forEach { submit(it) }
        // the calling thread runs its own tasks in an order that respects the dependencies
        for (task in order().filter { it.isRunOnMainThread() }) {
            for (dep in dependencies[task.name].orEmpty()) finished.getValue(dep).await()
            runTask(task)
        }
    }

    private fun submit(task: AnchorTask) {
        executor.execute { runTask(task) }
    }

    private fun runTask(task: AnchorTask) {
        val begin = System.currentTimeMillis()
        LogUtils.log(TAG, "${task.name} start on ${Thread.currentThread().name}")
        try {
            task.run()
        } finally {
            LogUtils.log(TAG, "${task.name} end, ${System.currentTimeMillis() - begin}ms")
            finished.getValue(task.name).countDown()
            listener?.onTaskFinish(task.name)
            dependents[task.name].orEmpty()
                .filter { pending.getValue(it.name).decrementAndGet() == 0 && !it.isRunOnMainThread() }
                .sortedByDescending { it.priority() }
                .forEach { submit(it) }
            if (remaining.decrementAndGet() == 0) {
                LogUtils.log(TAG, "project finished")
                listener?.onProjectFinish()
            }
        }
    }

    /** The tasks in dependency order (Kahn's algorithm, keeping the order they were added). */
    private fun order(): List<AnchorTask> {
        val left = LinkedHashMap<String, Int>()
        tasks.forEach { left[it.name] = dependencies[it.name].orEmpty().size }
        val byName = tasks.associateBy { it.name }
        val out = ArrayList<AnchorTask>()
        while (left.isNotEmpty()) {
            val next = left.entries.firstOrNull { it.value == 0 }?.key
                ?: throw IllegalStateException("launch tasks depend on each other in a cycle: ${left.keys}")
            left.remove(next)
            out.add(byName.getValue(next))
            dependents[next].orEmpty().forEach { d -> left[d.name]?.let { left[d.name] = it - 1 } }
        }
        return out
    }

    /**
     * Collects the tasks: [addTask] adds a task by its tag, and each [addDependency] that follows
     * makes that last added task wait for the named one.
     */
    class Builder {
        private var context: Context? = null
        private var creator: IAnchorTaskCreator? = null
        private val names = ArrayList<String>()
        private var current: String? = null
        private val dependencies = LinkedHashMap<String, LinkedHashSet<String>>()

        fun setContext(context: Context): Builder = apply { this.context = context }

        fun setLogLevel(level: LogUtils.LogLevel): Builder = apply { LogUtils.level = level }

        fun setTaskCreator(creator: IAnchorTaskCreator): Builder = apply { this.creator = creator }

        fun addTask(taskName: String): Builder = apply {
            if (!names.contains(taskName)) names.add(taskName)
            current = taskName
        }

        fun addDependency(taskName: String): Builder = apply {
            val last = current
                ?: throw IllegalStateException("addDependency($taskName) before any addTask")
            dependencies.getOrPut(last) { LinkedHashSet() }.add(taskName)
        }

        /**
         * Creates the tasks through the task creator; a tag it does not know is dropped, together
         * with the dependencies on it. Throws when a task depends on a tag never added.
         */
        fun build(): LaunchProject {
            val creator = creator ?: throw IllegalStateException("setTaskCreator was not called")
            val tasks = names.mapNotNull { name ->
                creator.createTask(name).also {
                    if (it == null) LogUtils.log(TAG, "no task for $name")
                }
            }
            val known = tasks.map { it.name }.toSet()
            val deps = HashMap<String, Set<String>>()
            for ((task, on) in dependencies) {
                if (task !in known) continue
                val missing = on.filter { it !in names }
                if (missing.isNotEmpty()) throw IllegalStateException("$task depends on $missing, which were never added")
                deps[task] = on.filter { it in known }.toSet()
            }
            return LaunchProject(context, tasks, deps)
        }
    }

    companion object {
        private const val TAG = "LaunchProject"

        private val executor: ExecutorService by lazy {
            val count = AtomicInteger()
            Executors.newFixedThreadPool(
                Runtime.getRuntime().availableProcessors().coerceIn(2, 4),
                ThreadFactory { r ->
                    Thread(r, "launch-task-${count.incrementAndGet()}").apply { isDaemon = true }
                })
        }
    }
}
