package com.dorvarex.velsanor.feedback.impl

import app.log2.Log2
import app.multipart.MultipartBody
import java.io.File
import service.ServiceLocator
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.FeedbackData.FeedbackStatusListener.FailReason
import tv.athena.feedback.hide.logupload.FeedbackUploader
import tv.athena.http.api.IHttpService
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContext
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * Packs the logs written between [dateStart] and [dateEnd] (CustomLogUploadUtil's rules: date
 * range, size budget) into one archive and sends it with [feedbackData] through [UploadApi]. The
 * feedback's listener hears the outcome.
 */
class CustomLogUploadTask(
    private val logType: Int,
    private val feedbackData: FeedbackData,
    private val dateStart: String?,
    private val dateEnd: String?
) {
    @Volatile
    private var collectFailed = false

    fun collectAndUploadLog() {
        CoroutinesTask {
            collect()
        }.runOn(CoroutinesTask.IO).onResponse { zip ->
            if (collectFailed) {
                feedbackData.feedbackStatusListener?.onFailure(FailReason.CollectLogFail)
            } else {
                FeedbackUploader.upload(feedbackData, logType, zip) { url: String, parts: MutableList<MultipartBody>, params: HashMap<String, String> ->
                    ServiceLocator.getService(IHttpService::class.java)?.create(UploadApi::class.java)?.uploadFile(url, parts, params)
                }
            }
        }.run()
    }

    /** The archive's path; null when no log qualified. */
    private fun collect(): String? {
        return try {
            val files = ArrayList<File>()
            ServiceLocator.getService(ILogService::class.java)?.fileLogList()?.let { files.addAll(it) }
            feedbackData.customPathlist?.let { files.addAll(it) }
            feedbackData.externPathlist?.let { files.addAll(it) }
            if (files.isEmpty()) return null
            val root = File(AppContext.getContext().cacheDir, "feedback")
            val tempDir = File(root, "temp_$logType")
            tempDir.mkdirs()
            val zip = CustomLogUploadUtil.collectLogBySize(tempDir.absolutePath, files.toTypedArray(), root.absolutePath, dateStart, dateEnd)
            tempDir.deleteRecursively()
            zip
        } catch (e: Throwable) {
            Log2.errorWithThrowable(TAG, "collect logs", e)
            collectFailed = true
            null
        }
    }

    companion object {
        private const val TAG = "CustomLogUploadTask"
    }
}
