/*
 * Extends AbsoluteSizeSpan so it can also change a TextPaint's color, underline and typeface. Both
 * measure and draw hooks apply the optional fields first and then let the base class set its fixed
 * size.
 */
package com.ixnezo.richtextparser.richtext.spanstring

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import richtext.util.TypefaceManager

/**
 * 自定义字体大小Span对象，支持设置字体、颜色底部对齐属性、是否下划线等功能
 *
 * Android原生提供的AbsoluteSizeSpan只有字体大小的功能，如果需要更多功能，就要使用其他变通手段
 */
internal class CustomAbsoluteSizeSpan(size: Int, dip: Boolean) : AbsoluteSizeSpan(size, dip) {
    var typeface: String? = null
    var fontSizePx: Float? = null
    var fontColor: Int? = null
    var textAlign:String = "bottom"
    var isUnderLine: Boolean? = null
    /**
     * 返回设置Spanned对象的TextPaint
     * 包含字号、颜色、下划线和字体配置
     */
    private fun getCustomTextPaint(srcPaint: Paint): TextPaint {
        // The span hooks always pass a TextPaint, so that paint is changed in place.
        val paint = if (srcPaint is TextPaint) srcPaint else TextPaint(srcPaint)
        fontSizePx?.let {
            paint.textSize = it
        }
        fontColor?.let {
            paint.color = it
        }
        isUnderLine?.let {
            paint.isUnderlineText = it
        }
        typeface?.let {
            // The typeface is looked up by name each time the paint is updated.
            paint.typeface = TypefaceManager.getTypeface(it)
        }
        return paint
    }

    override fun updateMeasureState(ds: TextPaint) {
        getCustomTextPaint(ds)
        // The base call sets textSize from the constructor size, so it overrides fontSizePx
        // whenever both are set.
        super.updateMeasureState(ds)
    }

    override fun updateDrawState(ds: TextPaint) {
        getCustomTextPaint(ds)
        super.updateDrawState(ds)
    }
}
