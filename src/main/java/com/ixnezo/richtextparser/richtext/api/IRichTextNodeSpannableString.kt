/*
 * Suspending contract for a node to render into styled text for an optional view and width.
 */
package com.ixnezo.richtextparser.richtext.api

import android.text.SpannableStringBuilder
import android.view.View
import app.richtext.RichTextNodeParam

interface IRichTextNodeSpannableString {
    suspend fun toSpannableString(textView:View?,viewWidth:Int,param:RichTextNodeParam):SpannableStringBuilder?
}
