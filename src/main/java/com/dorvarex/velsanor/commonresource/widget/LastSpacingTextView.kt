/*
 * Displays its text with one trailing non-breaking space added, while getText returns the text
 * exactly as the caller passed it, so callers never see the extra character.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class LastSpacingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var originalText: CharSequence? = ""

    override fun setText(text: CharSequence?, type: BufferType?) {
        originalText = text
        if (text == null) {
            // Null passes through unchanged, with no space added.
            super.setText(text, type)
        } else {
            // A trailing non-breaking space keeps the last glyph from being clipped
            super.setText("$originalText\u00A0", type)
        }
    }

    override fun getText(): CharSequence? {
        return originalText
    }
}
