/*
 * Shows a fixed-width dialog with a plain title and an HTML message whose links open in the app's
 * web view. Callers must call setData before the first show, because onCreate copies the title and
 * content into the views only once. linkifyUrlSpans replaces each parsed URLSpan with a
 * ClickableSpan that asks the web view service to open the link over the top activity.
 */
package com.dorvarex.velsanor.login.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.commonresource.util.Logger2
import service.ServiceLocator2

/**
 * @className: ThirdLoginFaiedDialog
 * @packageName: com.dorvarex.velsanor.login.dialog
 *
 */
class ThirdLoginFaiedDialog(context: Context) : Dialog(context) {

    /**
     * Makes onStart size the window only on its first call, not on each later show.
     */
    private var firstInit = true
    private var title = ""
    private var content = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_third_login_failed_dialog)
        findViewById<TypeCompatTextView>(R.id.tv_title).text = title
        // A failure while parsing or linking is only printed, and the title still shows.
        try {
            // Html.fromHtml turns tags into spans, and an anchor tag becomes a URLSpan that the
            // next step replaces.
            findViewById<TypeCompatTextView>(R.id.tv_content).text = Html.fromHtml(content)
            findViewById<TypeCompatTextView>(R.id.tv_content).apply {
                linkifyUrlSpans(this)
                enableLinkMovement(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        if (firstInit) {
            firstInit = false
            // Converts 300 dp to pixels for this screen, and the height follows the content.
            val width = ScreenUtils.dpToPx(300)
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.setLayout(width, height)
        }
    }

    /**
     * Stores text for onCreate to apply. Calling it after the first show does not change the
     * views.
     */
    fun setData(title:String,content:String):ThirdLoginFaiedDialog{
        this.title = title
        this.content = content
        return this
    }


    fun linkifyUrlSpans(textView: TextView) {
        // Only SpannedString text is rewritten. Any other text type is left as it is.
        if (textView.text is SpannedString) {

            val textViewLength = textView.text.length
            val spannedString = textView.text as SpannedString
            val urlSpans = spannedString.getSpans(0, textViewLength, URLSpan::class.java)
            val inputSpannedText = SpannableStringBuilder(spannedString)
            // Only the link spans are dropped; HTML styling stays and the links are added back.
            // Offsets still match because the text is a copy.
            for (urlSpan in urlSpans) {
                inputSpannedText.removeSpan(urlSpan)
            }
            for (urlSpan in urlSpans) {
                inputSpannedText.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A tap logs the URL, then opens it only if a top activity exists and the
                        // web view service is found. Otherwise the tap does nothing.
                        val url = urlSpan.url
                        Logger2.info("CommonDoubleRoundDialog", "setUrlSpans $url")
                        val activity = BasicConfig.getTopActivity()
                        activity?.let {
                            ServiceLocator2.getService(IWebViewService::class.java)?.toJSSupportedWebView(it, urlSpan.url)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true  //设置超链接下划线
                        ds.color = Color.parseColor("#42a4ff") //设置超链接颜色
                    }
                }, spannedString.getSpanStart(urlSpan), spannedString.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            // Setting the copy back is what makes the new spans show. The enableLinkMovement call
            // in onCreate then lets taps reach them.
            textView.text = inputSpannedText
        }
    }
}
