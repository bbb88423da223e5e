package app.revenue

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import service.ServiceLocator

class FeedbackCancelListener : CommonDialog.Builder.OnCancelListener {
    var activity: Activity? = null
    override fun onCancel() {
        // Does nothing when no IFeedbackLogService is registered or no activity was set.
        activity?.let { ServiceLocator.get(IFeedbackLogService::class.java)?.toFeedback(it, 2) }
    }
}
