package app.revenue

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import service.ServiceLocator

class FeedbackCancelListener : CommonDialog.Builder.OnCancelListener {
    var activity: Activity? = null
    override fun onCancel() {
        // Does nothing when no IFeedbackLogService is registered; activity is passed even if never
        // set.
        ServiceLocator.get(IFeedbackLogService::class.java)?.toFeedback(activity, 2)
    }
}
