package tv.athena.feedback.hide.logflush

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.log2.Log2
import feedback.FeedbackManager
import service.AxisService
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logupload.LogUploadTask
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContext
import tv.athena.util.ProcessUtil
import tv.athena.util.taskexecutor.CoroutinesTask
import java.util.LinkedList

internal class LogFlushTask(feedbackData: FeedbackData) {

    var feedbackData: FeedbackData
    val id: Int
    val processNames: LinkedList<String> = LinkedList()
    private val handler: Handler
    var flushing = false

    /**
     * 本进程名
     */
    val processName: String?

    /**
     * 用于监测当前是否存在还未Flush完成的进程
     */
    val idleCheckRunnable = Runnable {
        if (processNames.size == 0 && !flushing) {
            executeUpload()
        }
    }

    /**
     * 用于flush完成后如果超时未收到其他进程的flush响应，则强制执行上传逻辑
     */
    val forceUploadRunnable = Runnable {
        Log2.warn(TAG, "forceStartUploadRunnable")
        flushing = true
        executeUpload()
    }

    init {
        this.feedbackData = feedbackData
        id = this.hashCode()
        handler = Handler(Looper.getMainLooper())
        processName = ProcessUtil.currentProcessName()
    }

    /**
     * 为其他进程预留500毫秒的时间来响应flush请求并完成flush操作。
     */
    private fun scheduleIdleCheck() {
        if (processNames.size == 0) {
            handler.removeCallbacks(idleCheckRunnable)
            handler.removeCallbacks(forceUploadRunnable)
            handler.postDelayed(idleCheckRunnable, 1000 / 2)
        }
    }

    /**
     * 执行上传操作
     */
    private fun executeUpload() {
        val currentTask = FeedbackManager.currentTask
        if (currentTask != null) {
            Log2.info(TAG, "准备执行打包上传逻辑 this.id: ${this.id}" + currentTask.id)
            if (this.id == currentTask.id) {
                Log2.info(TAG, "开始执行打包上传逻辑")
                LogUploadTask(this.feedbackData).execute()
                FeedbackManager.currentTask = null
            }

        }

    }

    /**
     * 发送开始flush的消息
     */
    private fun sendStartFlush(context: Context) {
        val startFlushIntent = Intent(FeedbackEventBroadcastreceiver.FEEDBACK_START_FLUSH_LOG_ACTION)
        startFlushIntent.putExtra(FeedbackEventBroadcastreceiver.EXTRA_SEND_PROCESS, processName)
        startFlushIntent.putExtra(FeedbackEventBroadcastreceiver.EXTRA_ORIGIN_PROCESS, processName)
        startFlushIntent.putExtra(FeedbackEventBroadcastreceiver.EXTRA_FLUSH_TASK_ID, id)
        context.sendBroadcast(startFlushIntent)
    }

    fun addProcess(processName: String) {
        processNames.add(processName)
    }

    fun removeProcess(processName: String?) {
        processNames.remove(processName)
        scheduleIdleCheck()
    }

    /**
     * 执行（该方法需要在MainThread调用）
     * 1. 如果支持多进程日志，发送开始flush的广播
     * 2. flush本进程日志，在3S内等待其他进程flush，如果其他进程未响应flush状态，则强制执行上传逻辑
     */
    fun execute() {
        if (FeedbackManager.isInitialized()) {
            handler.postDelayed(forceUploadRunnable, 3000L)
            sendStartFlush(AppContext.getContext())
        }

        CoroutinesTask {
            Log2.warn(TAG, "反馈前的最后一条日志")
            val logService = AxisService.getService(ILogService::class.java)
            logService?.flushBlocking(1000)
            Log2.warn(TAG, "flushBlocking 完成")
        }
                .runOn(CoroutinesTask.defaultContext)
                .onResponse {
                    Log2.warn(TAG, "supportMultiProcessLog ${FeedbackManager.isInitialized()}")
                    if (!FeedbackManager.isInitialized()) {
                        executeUpload()
                    } else {
                        this@LogFlushTask.removeProcess(this@LogFlushTask.processName)
                    }
                }
                .start()

    }

    companion object {
        private const val TAG = "LogFlushTask"


    }
}
