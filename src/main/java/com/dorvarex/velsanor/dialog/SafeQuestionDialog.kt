/*
 * Shows a dialog 300dp wide with a bottom-to-top style: rich-text content, a tip line, a close
 * icon and a jump button. Callers must call setAwardParams before the view is created, because
 * onViewCreated sends an exposure event and then binds the stored fields. Either click invokes the
 * callback, reports the click and dismisses. The button also opens jumpUrl in a web view.
 */
package com.dorvarex.velsanor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.webview.api.IWebViewService
import service.AxisService

class SafeQuestionDialog : BaseDialog() {
    private var content = ""
    private var awardTip = ""
    private var jumpUrl = ""
    private var dismissCallback: ((Boolean)->Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before the superclass onCreate, so it is already in place when the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_BottomToTop)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the callback here stops it from firing for a view that no longer exists.
        dismissCallback = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { 
            // The window exists once the dialog has started, so its size is set here: 300dp
            // converted to pixels for the width, and a wrapping height.
            it.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportExposure()
        initViews()
    }

    private fun openJumpUrl() {
        val activity = requireActivity()
        // With an empty jumpUrl, the button only dismisses the dialog.
        if (jumpUrl.isNotEmpty()) {
            AxisService.getService(IWebViewService::class.java)?.toJSSupportedWebView(activity, jumpUrl)
        }
    }

    override fun getDialogTag(): String {
        return "SafeQuestionDialog"
    }

    fun initViews() {
        // The rich text is laid out for 300dp, the same width as the window.
        AxisService.getService(IRichTextService::class.java)?.showRichText(requireContext(), requireView()
            .findViewById(R.id.safe_question_content), content, dpToPx(300) )

        requireView().findViewById<TypeCompatTextView>(R.id.safe_question_tips).text = awardTip

        requireView().findViewById<View>(R.id.icon_close).setOnClick {
            reportClick(true)
            // Both the close icon and the button pass true, so the callback alone cannot tell
            // which one was pressed.
            dismissCallback?.invoke(true)
            dismissAllowingStateLoss()
        }

        requireView().findViewById<View>(R.id.safe_question_button).setOnClick {
            dismissCallback?.invoke(true)
            openJumpUrl()
            reportClick(false)
            dismissAllowingStateLoss()
        }


    }

    /**
     * Returns this so it can be chained before showing. A null callback makes both clicks skip the
     * invoke.
     */
    fun setAwardParams(content: String, awardTip: String, jumpUrl: String, dismissCallback:((Boolean) -> Unit)?): SafeQuestionDialog {
        this.content = content
        this.awardTip = awardTip
        this.jumpUrl = jumpUrl
        this.dismissCallback = dismissCallback
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_safe_question_dialog, container, false)
    }

    fun reportExposure() {
        AxisService.getService(IWellato::class.java)?.sendEvent("510006", "0001")
    }

    // Reports a click: "2" for the close icon, "1" for the jump button
    fun reportClick(isCloseOrButton: Boolean) {
        AxisService.getService(IWellato::class.java)?.sendEvent("510006", "0002", if (isCloseOrButton) "2" else "1")
    }

}
