/*
 * Single app-wide BaseQueue of DialogTask, filled and read by VDialogManager.
 */
package com.norvino.queue.queue

import com.norvino.queue.task.DialogTask

object DialogQueue : BaseQueue<DialogTask>()
