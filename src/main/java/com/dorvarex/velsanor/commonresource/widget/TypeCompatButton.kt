/*
 * A borderless button whose typeface comes from the typeFont attribute of the TypeCompatTextView
 * styleable, defaulting to 1, and is resolved by TypefaceUtil.loadTypeface from the current
 * typeface. The constructor applies the font, sets locale text direction and then a 2dp top
 * padding, which replaces any padding from the style or XML.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils

/**
 * des: 带有字体样式的Button按钮
 */
class TypeCompatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs, android.R.style.Widget_DeviceDefault_Button_Borderless) {
    init {
        applyTypeFont(context, attrs)
        setPadding(0, ScreenUtils.dpToPx(2), 0, 0)
    }

    /**
     * Lets the font be switched at runtime, using the same codes as the typeFont attribute.
     */
    fun switchTypeface(fontType: Int) {
        typeface = TypefaceUtil.loadTypeface(fontType, typeface)
        typeface = typeface
    }

    fun applyTypeFont(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.TypeCompatTextView)
        val typeFont = attributes.getInt(com.dorvarex.velsanor.framework.R.styleable.TypeCompatTextView_typeFont, 1)
        attributes.recycle()
        switchTypeface(typeFont)
        textDirection = View.TEXT_DIRECTION_LOCALE
    }


}
