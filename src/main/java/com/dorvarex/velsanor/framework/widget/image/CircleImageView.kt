package com.dorvarex.velsanor.framework.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * An ImageView shown as a circle: the view is clipped to the largest circle that fits, and an
 * optional border ring is drawn on top. The default scale type is CENTER_CROP.
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.TRANSPARENT
    }

    /**
     * Border width in pixels (2dp unless set); 0 draws no border. The border only shows once a
     * non-transparent border color is set.
     */
    private var borderWidthPx: Int = (2 * resources.displayMetrics.density + 0.5f).toInt()

    val borderWidth: Int
        get() = borderWidthPx

    val borderColor: Int
        get() = borderPaint.color

    fun setBorderWidth(width: Int) {
        borderWidthPx = width
        borderPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    /** Drawables are never recycled by this view, so there is nothing to switch off. */
    fun closeAutoRecycleDrawables() {}

    init {
        borderPaint.strokeWidth = borderWidthPx.toFloat()
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val size = min(view.width, view.height)
                val left = (view.width - size) / 2
                val top = (view.height - size) / 2
                outline.setOval(left, top, left + size, top + size)
            }
        }
        clipToOutline = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (borderWidth > 0 && borderPaint.color != Color.TRANSPARENT) {
            val radius = min(width, height) / 2f - borderWidth / 2f
            canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
        }
    }
}
