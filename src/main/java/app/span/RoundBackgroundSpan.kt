package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 *  圆角Span
 *
 * @param backgroundColor 背景色
 * @param textColor 文字颜色
 * @param cornerRadius 圆角大小
 * @param paddingStart 背景内文字左侧内间距
 * @param paddingEnd 背景内文字右侧内间距
 * @param marginStart 背景向右侧的偏移量
 */
class RoundBackgroundSpan(
    @JvmField val backgroundColor: Int,
    @JvmField val textColor: Int,
    @JvmField val cornerRadius: Float,
    @JvmField val paddingStart: Float,
    @JvmField val paddingEnd: Float,
    @JvmField val marginStart: Float
) : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textWidth = paint.measureText(text.subSequence(start, end).toString())
        // The background starts at x shifted right by marginStart, and the text sits paddingStart
        // inside it. For example, x = 10, paddingStart = 4 and marginStart = 2 put its left edge
        // at 12.
        val rect = RectF(x + marginStart, top.toFloat(), x + marginStart + paddingStart + textWidth + paddingEnd, bottom.toFloat())
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = textColor
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically in the rect.
        val textY = rect.top + rect.height() / 2 - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, start, end, x + marginStart + paddingStart, textY, paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val textWidth = paint.measureText(text.subSequence(start, end).toString())
        // The width is truncated to an Int, so fractional pixels are dropped.
        return (marginStart + paddingStart + textWidth + paddingEnd).toInt()
    }
}
