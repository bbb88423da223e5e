/*
 * Asks the user to confirm turning auto hello off and reports a boolean to DialogCustomCallback
 * instances tagged "CloseAutoHelloTipsDialog". Confirm sends true, while cancel and every other
 * dismissal send false. The two flags are set by the buttons before dismissSafely(), so
 * dismissCallback can tell a button close from any other and skip a second report.
 */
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

class CloseAutoHelloTipsDialog : BaseDialogFragment<DialogParam>() {

    companion object {}

    /**
     * Set only by the confirm button and read by dismissCallback.
     */
    private var confirmed = false

    /**
     * Set by the cancel button so dismissCallback does not send a second false after cancel
     * already sent one.
     */
    private var cancelReported = false

    override fun onDialogViewCreated(view: View) {
        super.onDialogViewCreated(view)

        view.findViewById<View>(R.id.auto_hello_close_tips_dialog_cancel)
            ?.setOnClickWithNetworkCheck {
                cancelReported = true
                // Passes false as the only argument, and the lambda keeps just the callbacks whose
                // tag matches this dialog's name.
                callCallback<Any, DialogCustomCallback>(DialogCustomCallback::class.java, arrayOf<Any>(false)) {
                    it.tag == "CloseAutoHelloTipsDialog"
                }
                dismissSafely()
            }

        view.findViewById<View>(R.id.auto_hello_close_tips_dialog_confirm)
            ?.setOnClickWithNetworkCheck {
                // Set before dismissSafely() so the dismiss callback does not send false after
                // true.
                confirmed = true
                callCallback<Any, DialogCustomCallback>(DialogCustomCallback::class.java, arrayOf<Any>(true)) {
                    it.tag == "CloseAutoHelloTipsDialog"
                }
                dismissSafely()
            }
    }

    override val dialogWidth: Int
        get() = ScreenUtils.dpToPx(280)

    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The getter builds a new lambda on each read. The flags are checked when it runs at
     * dismissal, not when it is created.
     */
    override val dismissCallback: ((DialogInterface) -> Unit)?
        get() = {
            // Covers dismissals that do not go through the confirm or cancel button.
            if (!confirmed && !cancelReported) {
                callCallback<Any, DialogCustomCallback>(DialogCustomCallback::class.java, arrayOf<Any>(false)) {
                    it.tag == "CloseAutoHelloTipsDialog"
                }
            }
        }
}
