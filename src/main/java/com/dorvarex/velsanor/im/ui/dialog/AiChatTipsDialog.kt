/*
 * Shows a configurable confirm dialog whose title, body and button labels travel in the fragment
 * arguments built by newInstance, while the confirm and cancel callbacks are plain fields the
 * caller sets after construction. onViewCreated copies the arguments into the views, hides the
 * cancel button when its label is empty and shows the close icon instead, and wires each control
 * to run a callback and dismiss. onDismiss then reports whether confirm was pressed, only for
 * dialogs built with fromSwitch set, and clears both callbacks. A dialog recreated by the system
 * gets its text back from the arguments but starts with null callbacks.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import service.ServiceLocator

class AiChatTipsDialog : BaseDialog() {

    /**
     * Run by the confirm button; cancelCallback is shared by the cancel button and the close icon.
     * Both are cleared in onDismiss.
     */
    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    /**
     * Set only by the confirm button; onDismiss turns it into "1", and every other way of closing
     * (cancel, close icon, back press, outside tap) into "2".
     */
    private var confirmClicked = false

    private var tag = "AiChatTipsDialog"

    companion object {
        fun newInstance(title: String,
                        content: String,
                        confirmText: String,
                        cancelText: String,
                        fromSwitch: Boolean? = false
        ): AiChatTipsDialog {
            val bundle = Bundle()
            // fromSwitch is nullable; comparing with true stores false for both null and false.
            bundle.putBoolean("bundle_key_from_switch", fromSwitch == true)
            bundle.putString("bundle_key_title", title)
            bundle.putString("bundle_key_content", content)
            bundle.putString("bundle_key_btn_confirm", confirmText)
            bundle.putString("bundle_key_btn_cancel", cancelText)
            return AiChatTipsDialog().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal path reaches onDismiss, including back press and outside touch, so the
        // outcome is reported however the dialog closes.
        if (arguments?.getBoolean("bundle_key_from_switch") == true) {
            ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                    "210003",
                    "0001",
                    if (confirmClicked) "1" else "2"
            )
        }
        // Cleared after the report so the fragment drops the caller's lambdas once it is gone.
        confirmCallback = null
        cancelCallback = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = LayoutInflater.from(context).inflate(R.layout.dialog_ai_tips, null)

    override fun onStart() {
        super.onStart()
        // The dialog is the screen width minus 40 dp; on a 1080 px screen at 3x density that is
        // 1080 - 120 = 960 px, and the height follows the content.
        val width = (ScreenUtils.getWidthPixels() - 40.dpToPx())
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true);
        dialog?.setCanceledOnTouchOutside(true);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvTitle = requireView().findViewById<TypeCompatTextView>(R.id.tv_title)
        val ivClose = requireView().findViewById<ImageView>(R.id.iv_close)
        val tvContent = requireView().findViewById<TypeCompatTextView>(R.id.tv_content)
        val tvConfirm = requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm)
        val tvCancel = requireView().findViewById<TypeCompatTextView>(R.id.tv_cancel)

        tvTitle?.text = arguments?.getString("bundle_key_title") ?: ""
        tvContent?.text = arguments?.getString("bundle_key_content") ?: ""
        tvConfirm?.text = arguments?.getString("bundle_key_btn_confirm") ?: ""
        tvCancel?.text = arguments?.getString("bundle_key_btn_cancel") ?: ""
        // Lets long content scroll inside the text view instead of stretching the dialog.
        tvContent?.movementMethod = ScrollingMovementMethod.getInstance()
        // A missing or empty cancel label hides the cancel button, which in turn makes the close
        // icon visible.
        tvCancel?.isVisible = !TextUtils.isEmpty(arguments?.getString("bundle_key_btn_cancel"))
        // The close icon only shows when there is no cancel button
        ivClose?.isInvisible = tvCancel?.isVisible == true

        tvConfirm?.let {
            it.setOnClick {
                // Set before dismissing so that onDismiss, which runs afterwards, reports the
                // confirm.
                confirmClicked = true
                confirmCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
        tvCancel?.let {
            it.setOnClick {
                // confirmClicked stays false here, so a fromSwitch dialog reports "2".
                cancelCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
        ivClose?.let {
            it.setOnClick {
                cancelCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String = tag
}
