package tv.athena.feedback.hide.logupload

import java.io.File
import log.Logger
import service.AxisService
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.FeedbackData.FeedbackStatusListener.FailReason
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContext
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * Packs the app's log files (the log service's files plus the feedback's own lists) into one
 * archive and sends it with the feedback ([FeedbackUploader]). Packing runs off the main thread.
 */
internal class LogUploadTask(private val feedbackData: FeedbackData) {

    @Volatile
    private var collectFailed = false

    fun execute() {
        CoroutinesTask {
            collect()
        }.runOn(CoroutinesTask.IO).onResponse { zip ->
            if (collectFailed) {
                feedbackData.feedbackStatusListener?.onFailure(FailReason.CollectLogFail)
            } else {
                FeedbackUploader.upload(feedbackData, 0, zip)
            }
        }.run()
    }

    /** The archive's path; null when there was nothing to pack or packing failed. */
    private fun collect(): String? {
        return try {
            val files = ArrayList<File>()
            AxisService.getService(ILogService::class.java)?.fileLogList()?.let { files.addAll(it) }
            feedbackData.customPathlist?.let { files.addAll(it) }
            feedbackData.externPathlist?.let { files.addAll(it) }
            if (files.isEmpty()) return null
            val root = File(AppContext.getContext().cacheDir, "feedback")
            val tempDir = File(root, "temp")
            LogUploadUtil.createDir(tempDir.absolutePath)
            val zip = LogUploadUtil.collectLogBySize(tempDir.absolutePath, files.toTypedArray(), root.absolutePath)
            LogUploadUtil.deleteDir(tempDir)
            zip
        } catch (e: Throwable) {
            Logger.errorWithThrowable(TAG, "collect logs", e)
            collectFailed = true
            null
        }
    }

    companion object {
        private const val TAG = "feedback_LogUploadTask"
    }
}
