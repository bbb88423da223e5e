/*
 * Holds the process-wide feedback state: a once-only init flag, an optional APM reporter and the
 * log flush task now running. init registers a broadcast receiver for three flush-log actions.
 * uploadLog hands the feedback data to FeedbackReporter, then starts a new LogFlushTask and
 * records it as current.
 */
package feedback

import android.app.Application
import android.content.IntentFilter
import app.feedback.FeedbackReporter
import log.Logger
import com.norvino.apm.reporter.api.IReporter
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logflush.FeedbackEventBroadcastreceiver
import tv.athena.feedback.hide.logflush.LogFlushTask

object FeedbackManager {
    /**
     * Becomes true only inside init and never goes back to false; the private setter keeps other
     * code from changing it.
     */
    var initialized = false
        private set

    /** Whether [init] ran, so other processes are asked to flush their logs before an upload. */
    fun isInitialized(): Boolean = initialized
    var reporter: IReporter? = null
    /**
     * Holds only the most recently started flush task. A newer upload overwrites this reference,
     * but this object does not stop the older task.
     */
    internal var currentTask: LogFlushTask? = null

    fun registerFlushReceiver(application: Application) {
        val filter = IntentFilter()
        filter.addAction("FEEDBACK_START_FLUSH_LOG_ACTION")
        filter.addAction("FEEDBACK_RESPONSE_START_FLUSH_LOG_ACTION")
        filter.addAction("FEEDBACK_END_FLUSH_LOG_ACTION")
        application.registerReceiver(FeedbackEventBroadcastreceiver(), filter)
    }

    /**
     * The flag makes repeat calls do nothing, so the receiver is registered only once for this
     * object.
     */
    fun init(application: Application) {
        if (!initialized) {
            initialized = true
            registerFlushReceiver(application)
        }
    }

    fun uploadLog(feedbackData: FeedbackData) {
        // A new upload replaces any running flush task
        if (this.currentTask != null) {
            Logger.debug("FeedbackImpl", "currentLogFlushTask id " + this.currentTask?.id + " is abandoned")
        }
        // The data is stored in FeedbackReporter before the task is created and executed.
        FeedbackReporter.setFeedbackData(feedbackData)
        val flushTask = LogFlushTask(feedbackData)
        this.currentTask = flushTask
        flushTask.execute()
    }
}
