/*
 * Defines a text view for chat message rows that draws through its parent class but catches any
 * Throwable thrown while drawing and logs it instead of letting it propagate. It also offers a
 * helper that indents the first line of spannable text.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.Context
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import log.Logger

class MessageTextView: TypeCompatTextView {
    var TAG = "MessageTextView"

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs)

    /**
     * Only the first line is indented, by length pixels, and the other lines get 0. The span is
     * attached to the given builder itself, so the returned object is that same instance, mutated.
     */
    fun getSpannableString(length: Int, description: SpannableStringBuilder): SpannableStringBuilder {
        description.setSpan(
            LeadingMarginSpan.Standard(length, 0),
            0,
            description.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return description
    }

    override fun onDraw(canvas: Canvas?) {
        // Drawing failures are swallowed and only logged
        try {
            super.onDraw(canvas)
        } catch (e: Throwable) {
            Logger.info(TAG, "spacial text not use")
        }
    }
}
