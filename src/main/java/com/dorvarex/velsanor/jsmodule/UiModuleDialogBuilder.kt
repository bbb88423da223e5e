/*
 * Builds the dialog a web page requests: a WebviewDialog-styled dialog on the API's activity. It
 * can be closed by touching outside, has a light background dim and uses the full screen width.
 */
package com.dorvarex.velsanor.jsmodule

import android.app.Dialog
import android.view.WindowManager
import com.funmi.funmet.R
import com.dorvarex.velsanor.webview.api.DialogBuilder
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi

class UiModuleDialogBuilder(val api : IJsSupportWebApi) : DialogBuilder {
    override fun onCreateDialog(): Dialog? {
        val dialog = Dialog(api.getActivity(), R.style.WebviewDialog)
        dialog.requestWindowFeature(1)
        dialog.setCanceledOnTouchOutside(true)
        // dim the background and use the full width
        val window = dialog.window
        window?.setDimAmount(0.2f)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The changed attributes must be assigned back to the window for the new width to take
        // effect.
        window?.attributes = lp
        return dialog
    }

}
