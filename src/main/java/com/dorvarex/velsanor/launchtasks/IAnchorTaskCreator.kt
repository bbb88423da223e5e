package com.dorvarex.velsanor.launchtasks

/**
 * Builds the task for a tag given to [LaunchProject.Builder.addTask]; null means no such task.
 */
interface IAnchorTaskCreator {
    fun createTask(taskName: String): AnchorTask?
}
