package com.dorvarex.velsanor.framework.platform.firstactivitytask

import android.app.Activity

/**
 * Work waiting for the first screen of a start: the screen opened with "key_is_first_activity"
 * runs it once it is resumed (BaseActivity.dealFirstActivityTask). A task runs at most once.
 */
object FirstActivityTaskManager {

    /** One piece of work for the first screen. */
    fun interface IFirstActivityTask {
        fun execute(activity: Activity)
    }

    @Volatile
    private var task: IFirstActivityTask? = null

    /** Sets the work for the next first screen, replacing any not run yet. */
    fun setTask(task: IFirstActivityTask?) {
        this.task = task
    }

    /** Takes the waiting work (null when there is none); it is handed out only once. */
    @Synchronized
    fun getTask(): IFirstActivityTask? = task.also { task = null }
}
