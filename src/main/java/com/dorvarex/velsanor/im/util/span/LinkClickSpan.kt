package com.dorvarex.velsanor.im.util.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A tappable link inside a system message: a tap hands the view, the link [url] and the linked
 * text [content] to [onLinkClick]. Drawn underlined in the text's link colour.
 */
class LinkClickSpan(
    private val url: String,
    private val content: String,
    private val onLinkClick: (View, String, String) -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) = onLinkClick(widget, url, content)

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
