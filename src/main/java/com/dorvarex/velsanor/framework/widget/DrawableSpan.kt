package com.dorvarex.velsanor.framework.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Shows [drawable] (at the size of its bounds) in place of the spanned text, centred on the text
 * line rather than sitting on the baseline.
 */
class DrawableSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val textFm = paint.fontMetricsInt
            val textCentre = (textFm.descent + textFm.ascent) / 2
            val half = bounds.height() / 2
            // Grow the line only when the picture is taller than the text.
            fm.ascent = minOf(textFm.ascent, textCentre - half)
            fm.descent = maxOf(textFm.descent, textCentre + half)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return bounds.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val fm = paint.fontMetricsInt
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
