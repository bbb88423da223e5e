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
import com.dorvarex.velsanor.framework.R

/**
 * An ImageView with rounded corners: the view is clipped to a rounded rectangle of
 * [roundCornerRadius] pixels (the `round_border_radius` attribute, 8dp unless set), with an
 * optional border on top. The default scale type is CENTER_CROP.
 */
open class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.TRANSPARENT
    }

    private var cornerRadiusPx: Int = (8 * resources.displayMetrics.density + 0.5f).toInt()

    val roundCornerRadius: Int
        get() = cornerRadiusPx

    /** Border width in pixels; 0 draws no border. It shows once a non-transparent color is set. */
    private var borderWidthPx: Int = 0

    val borderWidth: Int
        get() = borderWidthPx

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.OssImageView, defStyleAttr, 0)
            cornerRadiusPx = a.getDimensionPixelSize(R.styleable.OssImageView_round_border_radius, cornerRadiusPx)
            a.recycle()
        }
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, roundCornerRadius.toFloat())
            }
        }
        clipToOutline = true
    }

    fun setRoundCornerRadius(radius: Int) {
        cornerRadiusPx = radius
        invalidateOutline()
        invalidate()
    }

    fun setBorderWidth(width: Int) {
        borderWidthPx = width
        borderPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (borderWidth > 0 && borderPaint.color != Color.TRANSPARENT) {
            val half = borderWidth / 2f
            val r = (roundCornerRadius - half).coerceAtLeast(0f)
            canvas.drawRoundRect(half, half, width - half, height - half, r, r, borderPaint)
        }
    }
}
