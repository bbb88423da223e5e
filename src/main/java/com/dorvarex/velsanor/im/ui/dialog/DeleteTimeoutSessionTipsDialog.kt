/*
 * Shows a tips dialog with an optional title and body and one confirm button that closes it.
 * newInstance packs title and content into the fragment arguments. onViewCreated reads them back
 * into the title and content fields, then fills and reveals only the text views whose string is
 * non-empty. The IDialog overrides let a dialog manager show it, query canReplace, and register a
 * callback that onDismiss runs.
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
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R

class DeleteTimeoutSessionTipsDialog : BaseDialog(), IDialog {
    /**
     * Overwritten in onViewCreated when arguments exist, with an empty string if the key is
     * missing; a value assigned directly before showing only survives when there are no arguments.
     */
    var title = ""
    var content = ""
    /**
     * Holds one callback; a later setDismissListener replaces the earlier one.
     */
    private var dismissListener: (() -> Unit)? = null

    companion object Factory {
        fun newInstance(
                title: String,
                content: String
        ): DeleteTimeoutSessionTipsDialog {
            val dialog = DeleteTimeoutSessionTipsDialog()
            // Arguments are kept by the fragment across recreation, so the strings are read again
            // whenever the view is rebuilt.
            val args = Bundle()

            args.putString("title", title)
            args.putString("content", content)

            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onResume() {
        super.onResume()

        // The width is fixed at 300 dp and the height wraps the content. This is done in onResume,
        // after the dialog's window has been created.
        dialog?.window?.apply { setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            title = getString("title", "")
            content = getString("content", "")
        }

        // setVisible is called only here, so an empty title leaves the view with whatever
        // visibility the layout gives it. The same applies to the content below.
        if (title.isNotEmpty()) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_title).apply {
                text = title
                setVisible(this)
            }
        }

        if (content.isNotEmpty()) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_content).apply {
                text = content
                setVisible(this)
            }
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm).apply {
            text = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.i_got_it)
        }.setOnClick {
            dismiss()
        }

        // Touches outside the window do not dismiss the dialog.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        // Returns true every time, once show has been called.
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one from the confirm button.
        dismissListener?.invoke()
    }

    override fun canReplace(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_layout_delete_timeout_session_tips_dialog, container, false)
    }

    override fun getDialogTag() = "DeleteTimeoutSessionTipsDialog"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
