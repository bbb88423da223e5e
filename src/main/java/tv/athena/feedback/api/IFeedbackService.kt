package tv.athena.feedback.api

import android.app.Application
import com.norvino.apm.reporter.api.IReporter

interface IFeedbackService {
    fun init(app: Application)

    /**
     * 设置feedback-apm-reporter实例
     *
     * @param reporter
     */
    fun setApmReporter(reporter: IReporter?)

    /**
     * 发送新的日志文件上传请求。
     *
     * @param feedbackData
     */
    fun sendNewLogUploadFeedback(feedbackData: FeedbackData)
}
