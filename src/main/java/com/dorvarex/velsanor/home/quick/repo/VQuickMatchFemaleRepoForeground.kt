/*
 * Inline suspend helper that hands a dialog task straight to VDialogManager.showNow and keeps no
 * state of its own.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask

/**
 * 通过 VDialogManager 立即显示弹窗任务。
 */
internal suspend inline fun showForeground(task: DialogTask) {
    VDialogManager.showNow(task)
}
