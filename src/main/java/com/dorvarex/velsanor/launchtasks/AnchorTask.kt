package com.dorvarex.velsanor.launchtasks

/**
 * One start-up step of a [LaunchProject]. [name] is the tag the project knows the task by (the
 * same string that [IAnchorTaskCreator.createTask] receives and that addTask/addDependency name).
 *
 * A task runs once, after every task it depends on has finished: on the thread that calls
 * [LaunchProject.start] when [isRunOnMainThread] is true, otherwise on the project's background
 * executor.
 */
abstract class AnchorTask(val name: String) : Runnable {

    /**
     * Among tasks that become ready at the same moment, a higher value is handed to the executor
     * first.
     */
    open fun priority(): Int = 0

    /** True: run synchronously on the thread that starts the project. */
    open fun isRunOnMainThread(): Boolean = false

    override fun toString(): String = "AnchorTask($name)"
}
