/*
 * Shows a centered dialog with a title, HTML content and up to two bottom buttons, configured
 * through an arguments Bundle. Factory.create packs the title, content, button labels and dismiss
 * and outside-touch flags into that Bundle. onViewCreated reads them back, fills the views and
 * wires the buttons, and the first onResume after that sizes the window to 300dp and applies the
 * cancel settings. Links in the content are rebuilt by makeLinksClickable so that taps open the
 * URL through IWebViewService.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.android.synthetic.main.layout_common_double_round_dialog.*
import logging.Log
import service.AxisService

/**
 * 用于显示没有图标的，底部按钮为两个的居中弹窗
 */
class CommonDoubleRoundDialog : BaseDialog() {

    /**
     * Callbacks are plain fields, not Bundle entries, so they must be set after create and are
     * null on an instance the system recreates from its arguments.
     */
    var leftClickListener: ((dialog: CommonDoubleRoundDialog) -> Unit)? = null
    var rightClickListener: ((dialog: CommonDoubleRoundDialog) -> Unit)? = null
    var cancelCallback: ((dialog: CommonDoubleRoundDialog) -> Unit)? = null

    /**
     * Makes the window setup in onResume run only on the first resume, not again after each pause.
     */
    private var layoutPending = true
    private var dismissOnLeftClick = true
    private var dismissOnRightClick = true
    /**
     * Filled from the arguments in onViewCreated, which runs before onResume applies it, so the
     * Bundle value wins over this default.
     */
    private var cancelOnTouchOutside: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    /**
     * Drops the caller's lambdas so the destroyed fragment no longer holds references to whatever
     * they capture.
     */
    override fun onDestroy() {
        super.onDestroy()
        leftClickListener = null
        rightClickListener = null
        cancelCallback = null
    }

    override fun onResume() {
        super.onResume()
        if (layoutPending) {
            layoutPending = false
            dialog?.apply {
                window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
                setCanceledOnTouchOutside(cancelOnTouchOutside)
                setOnCancelListener {
                    cancelCallback?.invoke(this@CommonDoubleRoundDialog)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.layout_common_double_round_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            // The key keeps the capital S used by create, which differs from the field name; both
            // places must change together.
            cancelOnTouchOutside = getBoolean("cancelOnTouchOutSide", true)
            tv_title.text = getString("title")
            // Any exception while parsing or linking the content is only printed, and the buttons
            // below are still set up.
            try {
                tv_content.text = Html.fromHtml(getString("content"))
                tv_content.makeLinksClickable()
                tv_content?.enableLinkMovement()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val btnLeftContent = getString("btnLeftContent")
            // An empty left label keeps whatever text the layout already gives tv_cancel.
            if (!TextUtils.isEmpty(btnLeftContent)) {
                tv_cancel.text = btnLeftContent
            }
            val btnRightContent = getString("btnRightContent")
            // An empty right label hides tv_confirm, leaving a single-button dialog.
            if (!TextUtils.isEmpty(btnRightContent)) {
                tv_confirm.text = btnRightContent
                tv_confirm?.setVisible()
            } else {
                tv_confirm?.setGone()
            }
            dismissOnLeftClick = getBoolean("dismissOnLeftClick", true)
            dismissOnRightClick = getBoolean("dismissOnRightClick", true)

            // Dismiss happens before the listener runs, so the listener sees an already dismissed
            // dialog; with the flag false the listener itself must close it.
            tv_cancel.setOnClick {
                if (dismissOnLeftClick) {
                    dismiss()
                }
                leftClickListener?.invoke(this@CommonDoubleRoundDialog)
            }
            tv_confirm.setOnClick {
                if (dismissOnRightClick) {
                    dismiss()
                }
                rightClickListener?.invoke(this@CommonDoubleRoundDialog)
            }
        }
    }

    override fun getDialogTag(): String = TAG

    /**
     * Runs only when the text is a SpannedString; any other type is left as it is. Offsets are
     * read from the original text, which the copy shares, so for content like <a href='u'>here</a>
     * the new span covers 0 to 4 exactly as the URLSpan did.
     */
    fun TextView.makeLinksClickable() {
        val text = this.text
        if (text is SpannedString) {
            val stop = text.length
            val spans = (this.text as SpannedString).getSpans(0, stop, URLSpan::class.java)
            val ssb = SpannableStringBuilder(text)
            // Only the link spans are removed; other HTML styling is kept alongside the rebuilt
            // link spans.
            for (span in spans) {
                ssb.removeSpan(span)
            }
            // Each URLSpan is replaced by a ClickableSpan at the same range, and the URL is
            // captured for the click.
            for (span in spans) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                ssb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Log.i(
                            TAG,
                            "setUrlSpans ${span.url}"
                        )
                        // Nothing opens if the service lookup returns null.
                        AxisService.getService(IWebViewService::class.java)
                            ?.toJSSupportedWebView(
                                activity,
                                span.url
                            )
                    }

                    // Forces an underline and a fixed blue on every link, whatever the theme
                    // colour is.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                        ds.color = Color.parseColor("#42a4ff")
                    }

                }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            this.text = ssb
        }
    }

    companion object Factory {

        private const val TAG = "CommonDoubleRoundDialog"

        /**
         * All settings travel in the arguments Bundle under keys that onViewCreated reads back.
         * The default labels come from framework string resources.
         */
        fun create(
            title: String,
            content: String,
            btnLeftContent: String = getStringById(com.dorvarex.velsanor.framework.R.string.text_close),
            btnRightContent: String = getStringById(com.dorvarex.velsanor.framework.R.string.confirm),
            dismissOnLeftClick: Boolean = true,
            dismissOnRightClick: Boolean = true,
            cancelOnTouchOutSide: Boolean = true
        ): CommonDoubleRoundDialog = CommonDoubleRoundDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("content", content)
                putString("btnLeftContent", btnLeftContent)
                putString("btnRightContent", btnRightContent)
                putBoolean("dismissOnLeftClick", dismissOnLeftClick)
                putBoolean("dismissOnRightClick", dismissOnRightClick)
                putBoolean("cancelOnTouchOutSide", cancelOnTouchOutSide)
            }
        }

    }

}
