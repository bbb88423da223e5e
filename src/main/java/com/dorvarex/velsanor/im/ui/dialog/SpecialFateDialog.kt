/*
 * Shows a fixed-width popup that the user cannot close with back or an outside tap; its single
 * button closes it and then runs the caller's clickListener. A dialog manager drives it through
 * IDialog: it takes the tag from getDialogTag, registers a dismiss callback with
 * setDismissListener and shows it with either showByManager overload. It reports through
 * canReplace that it cannot be replaced. When its view is created, and again on each button press,
 * it sends an event through the IWellato service if one is registered.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import kotlinx.android.synthetic.main.im_dialog_special_fate.*
import service.ServiceLocator

class SpecialFateDialog : BaseDialog(), IDialog {

    /**
     * Set only through setDismissListener and run from onDismiss after the base class has handled
     * the dismissal, so it fires however the dialog closes, including from the button.
     */
    private var dismissListener: (() -> Unit)? = null
    var clickListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(
            STYLE_NO_FRAME,
            com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.im_dialog_special_fate, container, true)

    override fun onResume() {
        super.onResume()
        // Done in onResume rather than onCreate so the 300dp width and wrap-content height go onto
        // the dialog's live window, and are applied again on every resume.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        // With both cancel paths off, the button is the user's only way to close the popup.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("53004", "0006")
    }

    fun initViews() {

    }

    fun initListeners() {
        // The dialog is dismissed before clickListener runs, so the callback acts while this popup
        // is already closing.
        tv_goto_chat.setOnClick {
            dismiss()
            clickListener?.invoke()
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("53003", "0007")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String = "SpecialFateDialog"

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        // Returns true on every call, whether or not show actually displayed the dialog.
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun canReplace(): Boolean {
        return false
    }
}
