package com.dorvarex.velsanor.personal.dialog

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.personal.R
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam
import net.rentalor.basedialogfragment.callback.DialogCustomCallback

/**
 * Reports the choice to DialogCustomCallback receivers tagged "CloseAutoHelloTipsDialog": true on
 * confirm, false on cancel or any other dismissal.
 */
class CloseAutoHelloTipsDialog : BaseDialogFragment<DialogParam>() {

    companion object

    private var confirmed = false

    override fun onDialogViewCreated(view: View) {
        super.onDialogViewCreated(view)

        view.findViewById<View>(R.id.auto_hello_close_tips_dialog_cancel)
            ?.setOnClickWithNetworkCheck {
                callCallback(DialogCustomCallback::class.java, false) {
                    it.tag() == "CloseAutoHelloTipsDialog"
                }
                dismissDialog()
            }

        view.findViewById<View>(R.id.auto_hello_close_tips_dialog_confirm)
            ?.setOnClickWithNetworkCheck {
                // Set before dismissDialog() so the dismiss callback does not send false after
                // true.
                confirmed = true
                callCallback(DialogCustomCallback::class.java, true) {
                    it.tag() == "CloseAutoHelloTipsDialog"
                }
                dismissDialog()
            }
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.dpToPx(280)
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDismissCallback(): ((DialogInterface) -> Unit)? {
        return {
            // Covers dismissals that do not go through the confirm button.
            if (!confirmed) {
                callCallback(DialogCustomCallback::class.java, false) {
                    it.tag() == "CloseAutoHelloTipsDialog"
                }
            }
        }
    }
}
