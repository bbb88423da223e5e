/*
 * Clips its children to a rounded rectangle or an oval that fills the view's bounds. The shape and
 * corner radii are read from XML once in init and packed into radiusArray. On each draw,
 * dispatchDraw builds a clip path from them before the children are drawn.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import log.Logger3
import com.dorvarex.velsanor.framework.R
import trycatch.TryCatchUtils

/**
 * 支持裁剪圆角
 */
open class RadiusFrameLayout  @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds eight values, an x and y radius for each corner in top-left, top-right, bottom-right,
     * bottom-left order, as Path.addRoundRect expects; it is built once in init, so later changes
     * to the corner fields do not reach it.
     */
    var radiusArray: FloatArray = floatArrayOf()
    var shape = 0
    var leftTopRadius = 0f
    var rightTopRadius = 0f
    var leftBottomRadius = 0f
    var rightBottomRadius = 0f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusFrameLayout, defStyleAttr, 0)
        shape = typedArray.getInteger(R.styleable.RadiusFrameLayout_shape, GradientDrawable.RECTANGLE)

        val radiusAll = typedArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_radiusAll, 0).toFloat()
        // A positive radiusAll sets all four corners, and the per-corner attributes are then not
        // read.
        if (radiusAll > 0) {
            leftTopRadius = radiusAll
            rightTopRadius = radiusAll
            leftBottomRadius = radiusAll
            rightBottomRadius = radiusAll
        } else {
            leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_leftTopRadius, 0).toFloat()
            rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_rightTopRadius, 0).toFloat()
            leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_leftBottomRadius, 0).toFloat()
            rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_rightBottomRadius, 0).toFloat()
        }

        radiusArray = floatArrayOf(
                leftTopRadius,
                leftTopRadius,
                rightTopRadius,
                rightTopRadius,
                rightBottomRadius,
                rightBottomRadius,
                leftBottomRadius,
                leftBottomRadius
        )
        typedArray.recycle()
    }

    public override fun dispatchDraw(canvas: Canvas?) {
        val path = Path()
        val w = width
        val h = height
        // Any other shape value leaves the path empty, so the clip hides every child.
        when (shape) {
            GradientDrawable.RECTANGLE -> {
                path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radiusArray, Path.Direction.CW)
            }
            GradientDrawable.OVAL -> {
                path.addOval(RectF(0f, 0f, w.toFloat(), h.toFloat()), Path.Direction.CW)
            }
            else -> {

            }
        }
        canvas?.clipPath(path)
        super.dispatchDraw(canvas)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        TryCatchUtils.tryCatch({
            // getDefaultSize with a zero minimum gives the spec size for EXACTLY and AT_MOST and 0
            // for UNSPECIFIED; super.onMeasure then measures the children and records its own
            // size.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec))
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }, {
            Logger3.info("RadiusFrameLayout", "RadiusFrameLayout onMeasure${it}")
        })
    }

}
