package com.dorvarex.velsanor.launchtasks

/**
 * Hears a [LaunchProject] run: [onProjectStart] before the first task, [onTaskFinish] after each
 * task (on the thread that ran it), [onProjectFinish] once after the last task.
 */
interface ProjectListener {
    fun onProjectStart()

    fun onTaskFinish(taskName: String)

    fun onProjectFinish()
}
