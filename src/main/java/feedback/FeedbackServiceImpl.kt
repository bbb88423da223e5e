/*
 * Implements the feedback service interface by forwarding each call to FeedbackManager. init
 * registers the flush receiver once, an upload request starts a new flush task, and the APM
 * reporter is stored on FeedbackManager.
 */
package feedback

import android.app.Application
import log.Logger
import com.norvino.apm.reporter.api.IReporter
import tv.athena.annotation.ServiceRegister
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService

@ServiceRegister(IFeedbackService::class)
class FeedbackServiceImpl : IFeedbackService {

    override fun sendNewLogUploadFeedback(feedbackData: FeedbackData) {
        Logger.info("FeedbackService", "version: 1.3.3")
        FeedbackManager.uploadLog(feedbackData)
    }

    override fun init(application: Application) {
        FeedbackManager.init(application)
    }

    override fun setApmReporter(reporter: IReporter?) {
        FeedbackManager.reporter = reporter
    }

}
