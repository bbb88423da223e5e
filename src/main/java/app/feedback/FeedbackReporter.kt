/*
 * Reports feedback-send results to FeedbackManager's reporter. Each report has a name built from
 * the stored appId plus "/android/" and the function name, the elapsed time, and the uid with the
 * file size. setFeedbackData has to run first so the name prefix and uid are filled in. When there
 * is no reporter, nothing is sent.
 */
package app.feedback

import feedback.FeedbackManager
import java.util.Date
import tv.athena.feedback.api.FeedbackData

object FeedbackReporter {
    private var baseUrl = ""
    private var uid = ""

    fun setFeedbackData(feedbackData: FeedbackData) {
        baseUrl = feedbackData.appId
        uid = feedbackData.uid
    }

    private val platformBaseUrl: String
        get() = baseUrl + "/android/"

    fun reportSendFeedback(beginTime: Long, code: String, feedbackFileSize: Long) {
        report("sendFeedback", beginTime, code, feedbackFileSize)
    }

    private fun report(functionName: String, beginTime: Long, code: String, feedbackFileSize: Long) {
        // Duration is now minus beginTime in epoch milliseconds; for example, a beginTime 1500 ms
        // in the past gives 1500.
        val currentTime = Date().time
        val params = buildFeedbackParams(feedbackFileSize)
        reportReturnCode(platformBaseUrl + functionName, currentTime - beginTime, code, params)
    }

    private fun reportReturnCode(
        functionName: String?,
        duration: Long,
        code: String?,
        extraMap: HashMap<String, String>?
    ) {
        FeedbackManager.reporter?.reportReturnCode(50597, functionName, duration, code, extraMap)
    }

    private fun buildFeedbackParams(feedbackFileSize: Long): HashMap<String, String> {
        return hashMapOf("uid" to this.uid, "feedbackFileSize" to feedbackFileSize.toString())
    }
}
