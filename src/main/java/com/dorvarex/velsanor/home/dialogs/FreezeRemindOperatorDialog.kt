/*
 * Shows a 300dp-wide popup with text from the "freezeContent" argument and two buttons. Each
 * button dismisses the dialog, then asks IFrozenAccountService to record the choice for the
 * "freezeId" operation, and the two calls differ only in the third argument, 0 or 2. The dialog is
 * not cancelable, so back presses and outside taps do not close it.
 */
package com.dorvarex.velsanor.home.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.revenue.api.frozen.IFrozenAccountService
import service.ServiceLocator

class FreezeRemindOperatorDialog: BaseDialog() {

    companion object {
        /**
         * Argument keys the caller must use when building the Bundle.
         */
        val contentKey: String = "freezeContent"
        val operateIdKey: String = "freezeId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentView = view.findViewById<TypeCompatTextView?>(R.id.tv_content)
        contentView?.text = arguments?.getString(contentKey)

        // Missing arguments or a missing key give 0, and that id is still sent.
        val operateId = arguments?.getLong(operateIdKey) ?: 0L
        view.findViewById<TypeCompatTextView?>(R.id.tv_revenue_freeze_consumption)?.let {
            it.setOnClick {
                dismiss()
                // The service call is skipped when no IFrozenAccountService is registered.
                ServiceLocator.getService(IFrozenAccountService::class.java)?.userFreezeRemindOperator(operateId, 0, 0)
            }
        }

        view.findViewById<TypeCompatTextView?>(R.id.tv_revenue_normal_consumption)?.let {
            it.setOnClick {
                dismiss()
                // Same call as the other button, with 2 in place of 0 as the third argument.
                ServiceLocator.getService(IFrozenAccountService::class.java)?.userFreezeRemindOperator(operateId, 0, 2)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_freeze_remind_operator, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag() = "FreezeRemindOperatorDialog"
}
