/*
 * Clickable text span that logs its url and hands it to the optional listener on click. It also
 * decides whether the link is underlined.
 */
package com.ixnezo.richtextparser.richtext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack
import richtext.util.AppLogger

class LinkSpan(
    var url: String,
    val listener: IRichTextCallBack.IClickLink?,
    val underline: Boolean?
) : ClickableSpan() {

    override fun onClick(view: View) {
        AppLogger.debug("RichTextUtil", "onClick action = $url")
        // With a null listener, a click only writes the log line.
        listener?.onClickLink(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Null and false both give no underline. The ClickableSpan default is not called, so the
        // link color is not applied here.
        ds.isUnderlineText = underline == true
    }

}
