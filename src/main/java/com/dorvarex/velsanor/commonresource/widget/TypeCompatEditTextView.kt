/*
 * An edit text whose typeface is set once at construction from the typeFont attribute of its own
 * styleable, defaulting to 1. TypefaceUtil.loadTypeface resolves it from the current typeface.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil

/**
 * des: 带有字体样式的EditTextView控件
 */
open class TypeCompatEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    init {
        applyTypeFont(context, attrs)
    }

    fun applyTypeFont(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.TypeCompatEditTextView)
        val typeFont = attributes.getInt(com.dorvarex.velsanor.framework.R.styleable.TypeCompatEditTextView_typeFont, 1)
        // Only the int is needed from the attributes, so they are recycled before the font is
        // loaded.
        attributes.recycle()
        typeface = TypefaceUtil.loadTypeface(typeFont, typeface)
    }

}
