/*
 * Shows a confirmation dialog whose title, content, buttons and callbacks all come from public
 * properties the caller sets before showing it. onCreate picks a no-title style, onCreateView
 * inflates the layout, and onViewCreated reads the properties once to fill each view and show or
 * hide it, so changing them after the view exists has no effect. onStart applies the cancel rule
 * and onResume sizes the window. In rich-text mode, link taps in the title or content go to the
 * URI service.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.simpleui.R.style
import service.AxisService

class CommonSingleDialog : BaseDialog() {

    var closeCallback: (() -> Unit)? = null
    /**
     * Confirm does not dismiss the dialog by itself, unlike close and cancel, so this callback has
     * to dismiss it when that is wanted.
     */
    var confirmCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    /**
     * Runs only after a link in rich-text content is handled; links in the title do not trigger
     * it.
     */
    var uriCallback: (() -> Unit)? = null

    var title: String = ""
    var subtitle: String = ""
    var content: String = ""
    var confirmText: String = ""
    var cancelText: String = ""
    var confirmVisible = true

    /**
     * The setter is named setCancelableOnStart on the JVM so it does not clash with the inherited
     * setCancelable(Boolean); onStart applies the value to both back-press and outside-touch
     * cancelling.
     */
    @set:JvmName("setCancelableOnStart")
    var cancelable = true
    var richText = false
    /**
     * -1 leaves the layout's alignment; any value from 0 up is assigned to the content view's
     * textAlignment.
     */
    var contentAlignment = -1

    /**
     * -1 keeps the right background view's image from the layout.
     */
    var rightIconRes = -1

    override fun getDialogTag(): String {
        return "CommonSingleDialog"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title leaves the title view untouched and never calls setVisible on it.
        if (title.isNotEmpty()) {
            if (richText) {
                // Rich text is laid out for a width of 258dp, and a tapped link's payload is
                // passed to the URI service.
                AxisService.getService(IRichTextService::class.java)?.showRichText(
                    requireContext(),
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_title),
                    title,
                    dpToPx(258)
                ) {
                    Log2.info("CommonSingleDialog", "handle uri")
                    AxisService.getService(IUriService::class.java)?.handlerUriWithParam(it)
                }
            } else {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_title).text = title
            }
            requireView().findViewById<TypeCompatTextView>(R.id.tv_title).setVisible()
        }
        if (content.isNotEmpty()) {
            if (contentAlignment > -1) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_content).textAlignment =
                    contentAlignment
            }
            if (richText) {
                AxisService.getService(IRichTextService::class.java)?.showRichText(
                    requireContext(),
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_content),
                    content,
                    dpToPx(258)
                ) {
                    Log2.info("CommonSingleDialog", "handle uri")
                    AxisService.getService(IUriService::class.java)?.handlerUriWithParam(it)

                    uriCallback?.invoke()
                }
            } else {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_content).text = content
            }
            requireView().findViewById<TypeCompatTextView>(R.id.tv_content).setVisible()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm).text = confirmText
        requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm).andOnClick {
            confirmCallback?.invoke()
        }
        // With confirmVisible false the button becomes GONE, but its text and click handler are
        // still set above.
        if (!confirmVisible) requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.iv_close).andOnClick {
            dismiss()
            closeCallback?.invoke()
        }
        // The close button is only shown when a close callback is set
        if (closeCallback == null) {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        }

        // The cancel button is only made visible and wired when cancelText is non-empty.
        if (cancelText.isNotEmpty()) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_cancel).visibility = View.VISIBLE
            requireView().findViewById<TypeCompatTextView>(R.id.tv_cancel).text = cancelText
            requireView().findViewById<TypeCompatTextView>(R.id.tv_cancel).andOnClick {
                dismiss()
                cancelCallback?.invoke()
            }
        }

        if (rightIconRes != -1) {
            requireView().findViewById<ImageView>(R.id.iv_right_bg).setImageResource(rightIconRes)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    override fun onResume() {
        super.onResume()
        // Sets the window to 300dp wide with a wrapping height each time the dialog resumes.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_common_single_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE drops the dialog's own title bar; the title comes from the layout's
        // tv_title view instead.
        setStyle(STYLE_NO_TITLE, style.LoadingDialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
