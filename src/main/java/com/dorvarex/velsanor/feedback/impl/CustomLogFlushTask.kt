/*
 * Flushes logs and then packs and uploads them for a feedback report through CustomLogUploadTask.
 * execute starts the work. When FeedbackManager is initialized, it broadcasts a flush request to
 * other processes and arms a 3 s forced upload, then flushes this process's log service on an IO
 * coroutine. After that flush, the uninitialized case uploads at once. The initialized case
 * removes this process from pendingProcesses and, once the list is empty, uploads after a 500 ms
 * delay. Both delayed runnables run on the main looper, and forceUpload stops the delayed path
 * from uploading a second time.
 */
package com.dorvarex.velsanor.feedback.impl

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dorvarex.velsanor.framework.kt.orElse
import feedback.FeedbackManager
import app.log2.Log2
import service.ServiceLocator
import tv.athena.feedback.api.FeedbackData
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContext
import tv.athena.util.ProcessUtil as ProcessUtils
import tv.athena.util.taskexecutor.CoroutinesTask
import java.util.LinkedList

class CustomLogFlushTask(
    type: Int,
    feedbackData: FeedbackData,
    dateStart: String?,
    dateEnd: String?
) {
    var feedbackData: FeedbackData = feedbackData
    var forceUpload = false
    var logType = type

    val dateStart = dateStart
    val dateEnd = dateEnd

    private val TAG: String = "LogFlushTask"

    /**
     * Identity hash of this instance, sent with the broadcast to name this flush task.
     */
    private val taskId = hashCode()
    private val pendingProcesses = LinkedList<String?>()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val processName = ProcessUtils.currentProcessName()
    private val FLUSH_DELAY = 500L // 延迟500ms后开始打包上传
    private val FORCE_UPLOAD_DELAY = 3000L // 3s后仍未开始则强制打包上传

    /**
     * Uploads only if nothing is pending and the forced upload has not already run, so a late
     * flush cannot start a second upload.
     */
    private val flushRunnable = Runnable {
        if (pendingProcesses.size == 0) {
            if (!forceUpload) {
                startUpload()
            }
        }
    }

    /**
     * When nothing is pending, it cancels the 3 s forced upload and any earlier delayed flush,
     * then posts a fresh one, so repeated calls upload once, 500 ms after the last call.
     */
    fun scheduleFlush() {
        if (pendingProcesses.size == 0) {
            mainHandler.removeCallbacks(flushRunnable)
            mainHandler.removeCallbacks(forceUploadRunnable)
            mainHandler.postDelayed(flushRunnable, FLUSH_DELAY)
        }
    }

    private val forceUploadRunnable = Runnable {
        Log2.warn(TAG, "forceStartUploadRunnable")
        forceUpload = true
        startUpload()
    }

    fun startUpload() {
        Log2.info(TAG, "开始执行打包上传逻辑,dateStart:" + dateStart + " dateEnd:" + dateEnd)
        CustomLogUploadTask(logType,feedbackData, dateStart, dateEnd).collectAndUploadLog()
    }

    private fun onPendingRemoved(removedProcessName: String?) {
        pendingProcesses.remove(removedProcessName)
        scheduleFlush()
    }

    private fun sendFlushBroadcast(context: Context) {
        // Nothing is broadcast when the name chosen from the process name and the package name is
        // null or empty.
        val sendProcess = processName.orElse(context.packageName ?: "")
        if (!sendProcess.isNullOrEmpty()) {
            // 广播其他进程
            val intent = Intent("FEEDBACK_START_FLUSH_LOG_ACTION")
            intent.putExtra("EXTRA_SEND_PROCESS", sendProcess)
            intent.putExtra("EXTRA_ORIGIN_PROCESS", sendProcess)
            intent.putExtra("EXTRA_FLUSH_TASK_ID", taskId)
            context.sendBroadcast(intent)
        }
    }

    fun execute() {
        if (FeedbackManager.isInitialized()) {
            mainHandler.postDelayed(forceUploadRunnable, FORCE_UPLOAD_DELAY)
            sendFlushBroadcast(AppContext.getContext())
        }

        CoroutinesTask{
            Log2.warn(TAG, "反馈前的最后一条日志")
            ServiceLocator.getService(ILogService::class.java)?.flushBlocking(1000)
            Log2.warn(TAG, "flushBlocking 完成")
        }.runOn(CoroutinesTask.IO).
        onResponse {
            Log2.warn(TAG, "supportMultiProcessLog ${FeedbackManager.isInitialized()}")
            if (FeedbackManager.isInitialized().not()) {
                startUpload()
            } else {
                onPendingRemoved(processName)
            }
        }.run()

    }

}
