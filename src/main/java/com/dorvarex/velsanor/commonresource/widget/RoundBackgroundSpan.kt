/*
 * Draws its covered text on top of a rounded, filled rectangle. getSize measures the text, adds
 * one cornerRadius on each side, and stores the result in width. draw then uses that stored width
 * for the rectangle's right edge, so it depends on getSize having measured the same text first.
 * The text starts cornerRadius in from the left edge and sits on the line's baseline.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 实现带背景和圆角的TextView Span
 */
class RoundBackgroundSpan (private val backgroundColor: Int, private val textColor: Int, private val radius: Float, baseTextSize: Int) : ReplacementSpan() {
    private val fillColor: Int = backgroundColor
    private val fontColor: Int = textColor
    private var cornerRadius: Float = radius
    /**
     * Written only by getSize and read by draw; it stays 0 until getSize has run.
     */
    private var width = 0
    private var textSize : Int = baseTextSize

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, lineTop: Int, y: Int, lineBottom: Int, paint: Paint) {
        // The shared paint is first used for the fill, then switched to the text color before the
        // text is drawn.
        paint.color = fillColor
        paint.isAntiAlias = true
        val fontHeight = paint.descent() - paint.ascent()

        // 字体和背景顶部的线增高之间的距离 = 背景高度 - 字体 。offset即偏移
        val offset = textSize - fontHeight

        // 我们简单的把字体和文字背景设置成相同的【顶部】、【底部】，实际情况根据自己的需要进行调整即可
        val top = y.toFloat()
        val bottom = y.toFloat()

        // left 和 right需要根据文字长度动态计算
        val rect = RectF(x, top + paint.ascent() - offset - 15, width + x, bottom + paint.descent())
        // With y 100, ascent -37, descent 9.8 and textSize 40, fontHeight is 46.8 and offset is
        // -6.8, so the rectangle runs from 100 - 37 + 6.8 - 15 = 54.8 down to 109.8.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = fontColor
        canvas.drawText(text, start, end, x + cornerRadius, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // For example, text measuring 60 px with a cornerRadius of 8 gives 60 + 16 = 76 px.
        width = (paint.measureText(text, start, end) + cornerRadius * 2).toInt()
        return width
    }
}
