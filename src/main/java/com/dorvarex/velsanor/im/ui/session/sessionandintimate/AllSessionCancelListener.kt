/*
 * Handles the cancel button of a CommonDialog: it sends two IWellato events and, between them,
 * calls toKefu on the feedback service with the held activity.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

class AllSessionCancelListener(private val activity: FragmentActivity): CommonDialog.Builder.OnCancelListener {

    override fun onCancel() {
        // Each service lookup may return null, and then only that step is skipped while the other
        // steps still run.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("514017", "0001", "4")
        ServiceLocator.getService(IFeedbackLogService::class.java)?.toKefu(activity)
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("514027", "0001", "0", "1")
    }
}
