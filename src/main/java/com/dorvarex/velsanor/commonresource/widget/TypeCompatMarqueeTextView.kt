package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.MarqueeTextView

/**
 * A [MarqueeTextView] in the app's font: the typeFont attribute picks the face, as for
 * [TypeCompatTextView] (type 1 when unset).
 */
class TypeCompatMarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MarqueeTextView(context, attrs) {

    init {
        val attributes = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.TypeCompatTextView)
        val typeFont = attributes.getInt(com.dorvarex.velsanor.framework.R.styleable.TypeCompatTextView_typeFont, 1)
        attributes.recycle()
        typeface = TypefaceUtil.loadTypeface(typeFont, typeface)
        textDirection = View.TEXT_DIRECTION_LOCALE
    }
}
