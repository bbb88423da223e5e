package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/**
 * A [TypeCompatTextView] whose letters get an outline: the text is drawn once as a [strokeWidth] px
 * stroke in [strokeColor], then filled in its own colour on top.
 */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TypeCompatTextView(context, attrs) {

    var strokeColor: Int = Color.WHITE
        set(value) { field = value; invalidate() }

    var strokeWidth: Float = 2f * context.resources.displayMetrics.density
        set(value) { field = value; invalidate() }

    private var drawingStroke = false

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            val fillColor = textColors
            drawingStroke = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.strokeJoin = Paint.Join.ROUND
            setTextColor(strokeColor)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(fillColor)
            drawingStroke = false
        }
        super.onDraw(canvas)
    }

    // setTextColor inside onDraw must not ask for another frame.
    override fun invalidate() {
        if (!drawingStroke) super.invalidate()
    }
}
