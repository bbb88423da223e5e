/*
 * Turns a TextView into a collapsible block of text. bindExpandText measures the content with a
 * StaticLayout at the screen width. When the content runs past maxLines, it builds two strings: a
 * folded one, cut to fit with an ellipsis and the expand label, and a full one ending in the
 * collapse label. Both labels are bold and drawn in the highlight color. Clicks then swap between
 * the two strings through toggleExpand, which uses the view's isSelected flag as the state. Color,
 * labels and width are read once in init, and setMaxLines returns the instance so it can be
 * chained before binding.
 */
package com.dorvarex.velsanor.framework.util

import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.framework.R
import app.log2.Log2

class ExpandTextUtils {

    private var maxLines: Int = 2
    private var highlightColor: Int
    private var expandText: String
    private var collapseText: String
    private var layoutWidth: Int = 0

    companion object {
        private fun toggleExpand(
            expandTextView: TextView,
            spbstrFold: SpannableStringBuilder,
            spbstrExpand: SpannableStringBuilder,
            view: View
        ) {
            if (expandTextView.isSelected) {
                expandTextView.text = spbstrFold
                expandTextView.isSelected = false
            } else {
                expandTextView.text = spbstrExpand
                expandTextView.isSelected = true
            }
        }
    }

    init {
        highlightColor = AppContextHolder.getColor(R.color.color_main_dark)
        expandText = AppContextHolder.getString(R.string.expand)
        collapseText = AppContextHolder.getString(R.string.expand_close)
        // The measuring width is the real screen width, not the view's own width, so padding and
        // margins are not taken into account.
        layoutWidth = ScreenUtils.getRealWidth()
    }

    fun bindExpandText(expandTextView: TextView, content: String) {
        expandTextView.text = content.trim()
        val paint = expandTextView.paint
        val span = ForegroundColorSpan(highlightColor)
        // The layout is only used for line breaking: lineCount decides whether folding is needed,
        // and getLineStart decides where to cut.
        val layout = StaticLayout(content, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        Log2.info("ExpandTextUtils","ExpandTextUtils show ${layout.lineCount}")
        if (layout.lineCount > maxLines) {
            // Two tab characters separate the full content from the collapse label.
            val collapseText = "\t\t${this.collapseText}"

            val spbstrExpand = SpannableStringBuilder(content)
            val styleSpan = StyleSpan(Typeface.BOLD)
            val length = spbstrExpand.length
            spbstrExpand.append(collapseText)
            spbstrExpand.setSpan(styleSpan, length, spbstrExpand.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spbstrExpand.setSpan(span, spbstrExpand.length - collapseText.length, spbstrExpand.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val collapseCount = maxLines
            // For example, with maxLines 2, a third line starting at offset 40 and a two-character
            // expand label, the folded text keeps content[0, 37) followed by "..." and the label.
            val index = layout.getLineStart(collapseCount)
            val collapseContent =
                content.substring(0, index - 1 - expandText.length)
            val collapseTips = "$collapseContent..."


            val spbstrFold = SpannableStringBuilder(collapseTips)
            val styleSpan2 = StyleSpan(Typeface.BOLD)
            val length1 = spbstrFold.length
            spbstrFold.append(expandText)
            spbstrFold.setSpan(styleSpan2, length1, spbstrFold.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spbstrFold.setSpan(span, spbstrFold.length - expandText.length, spbstrFold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            expandTextView.text = spbstrFold

            // The full text is passed into the parameter named spbstrFold. Because isSelected is
            // true while the folded text shows, the first click shows the full text and clears the
            // flag, and the next click restores the folded text.
            expandTextView.setOnClickListener {
                toggleExpand(expandTextView, spbstrExpand, spbstrFold, it)
            }

            expandTextView.isSelected = true

        } else {
            expandTextView.text = content
            // Clears any listener left over from an earlier long text when the view is reused for
            // short content.
            expandTextView.setOnClickListener(null)
        }
    }

    fun setMaxLines(maxLine: Int): ExpandTextUtils {
        maxLines = maxLine
        return this
    }
}
