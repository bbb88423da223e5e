/*
 * Defines a suspendable task whose execute returns an untyped result, plus an options holder for
 * timeout, context and a list of task classes with priorities.
 */
package com.dorvarex.velsanor.task

import kotlin.coroutines.CoroutineContext

interface ITask {

    suspend fun execute(): Any?

    class TaskOptions {
        // The default timeout is 8000 ms unless setTimeoutMillis overrides it.
        private var timeoutMillis: Long = 8000L

        private var context: CoroutineContext? = null

        private val tasks = arrayListOf<Pair<Class<ITask>, Priority>>()

        fun setTimeoutMillis(timeoutMillis: Long) : TaskOptions {
            this.timeoutMillis = timeoutMillis
            return this
        }

        fun getTimeoutMillis() = this.timeoutMillis

        fun getContext() = this.context

        fun getTasks() = this.tasks
    }

    enum class Priority {
        NORMAL, MIDDLE, HIGH
    }
}
