/*
 * Shows a fixed-width explanation dialog whose only button closes it through dismissSafely, and
 * nothing is reported back to the caller.
 */
package com.dorvarex.velsanor.personal.dialog

import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.personal.R
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam

class AutoHelloExplainDialog : BaseDialogFragment<DialogParam>() {
    companion object {
        private val TAG = "AutoHelloExplainDialog"
    }

    override fun onDialogViewCreated(view: View) {
        super.onDialogViewCreated(view)

        view.findViewById<View>(R.id.auto_hello_dialog_confirm)
            .setOnClickWithNetworkCheck {
                dismissSafely()
            }
    }

    /**
     * The 300 dp width is converted to pixels each time the base class reads it, and the height
     * wraps the content.
     */
    override val dialogWidth: Int
        get() = ScreenUtils.dpToPx(300)

    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
