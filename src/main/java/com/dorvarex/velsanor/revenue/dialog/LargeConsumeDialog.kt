/*
 * Shows a non-cancelable 300dp-wide dialog with a message and two buttons. Both buttons close it
 * and report the choice through FrozenAccountRepository.sendFreezeRemind. The caller supplies the
 * text and an operation id in the arguments Bundle under the companion keys, and the id is passed
 * along with each report. The feedback button also opens the customer feedback page on the current
 * top activity.
 */
package com.dorvarex.velsanor.revenue.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import app.frozen.FrozenAccountRepository
import service.ServiceLocator

class LargeConsumeDialog : BaseDialog() {

    companion object {
        /**
         * Argument keys the caller must use when building this dialog's arguments.
         */
        val ARG_CONTENT_KEY: String = "largeConsumeContent"
        val ARG_OPERATE_ID_KEY: String = "operateId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        val px300 = ScreenUtils.dpToPx(300)
        window?.setLayout(px300, windowHeight)
        // Together these mean the dialog only closes through one of its two buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvContent = requireView().findViewById<TypeCompatTextView>(R.id.tv_content)
        tvContent?.text = arguments?.getString(ARG_CONTENT_KEY)

        // Falls back to 0 when there are no arguments, and getLong also yields 0 when the key is
        // missing.
        val operateId = arguments?.getLong(ARG_OPERATE_ID_KEY) ?: 0L

        val tvFeedback = requireView().findViewById<TypeCompatTextView>(R.id.tv_freeze_goto_cus)
        tvFeedback?.setOnClick {
            // Dismisses first, then opens feedback; the report with operateType 4 is sent even
            // when openFeedback finds no activity and returns early.
            dismissAllowingStateLoss()
            openFeedback()
            FrozenAccountRepository.sendFreezeRemind(
                operateId = operateId,
                operatorStatus = 1,
                operateType = 4
            )
        }
        val tvEnsure = requireView().findViewById<TypeCompatTextView>(R.id.tv_large_spend_ensure)
        tvEnsure?.setOnClick {
            dismissAllowingStateLoss()
            // Same report as the feedback button but with operateType 2, so the two choices are
            // told apart by operateType alone.
            FrozenAccountRepository.sendFreezeRemind(
                operateId = operateId,
                operatorStatus = 1,
                operateType = 2
            )
        }
    }

    private fun openFeedback() {
        // Returns without logging or opening anything when no live top activity exists; each
        // service call is also skipped if the locator has no such service.
        val currentActivity = BasicConfig.getNotDestroyedTopActivity() ?: return
        with(ServiceLocator) {
            getService(IWellato::class.java)?.sendEvent("514017", "0001", "6")
            getService(IFeedbackLogService::class.java)?.toKefu(currentActivity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_large_consume, container, true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        // Callers that find this dialog by tag must use this string, not the class name.
        return "FreezeRemindOperatorDialog"
    }
}
