/*
 * Draws a filled circle inside a square view, painted with either a vertical linear gradient or a
 * radial gradient between two colors. The colors, the gradient type and the alpha come from XML
 * attributes or from the setters. onMeasure squares the view and builds the shader, and onDraw
 * applies the alpha and draws the circle from the measured width. Gradients are created on the
 * first measure only, so colors must be set before the view is first measured to appear.
 */
package com.dorvarex.velsanor.revenue.combo.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.dorvarex.velsanor.revenue.R

class GradientCircleView : View {
    companion object {
        /**
         * Values of the gtype attribute; any other value leaves the paint without a shader.
         */
        private const val TYPE_LINEAR = 1
        private const val TYPE_RADIAL = 2
    }

    /**
     * Null until the first onMeasure, and onDraw skips drawing until then; after measuring, both
     * hold the same square side.
     */
    private var mWidth: Int? = null
    private var mHeight: Int? = null

    private var linearGradient: LinearGradient? = null

    private var radialGradient: RadialGradient? = null

    private var startColor = Color.parseColor("#FF7333")

    private var endColor = Color.parseColor("#FF5746")

    /**
     * Defaults to TYPE_LINEAR when no gtype attribute is given.
     */
    private var type = 1

    private var paint: Paint? = Paint()
    private var mContext: Context? = null

    /**
     * Paint alpha from 0 to 255; with the default 0 the circle is drawn fully transparent.
     */
    private var bgAlpha = 0

    constructor(context: Context) : super(context) {
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.FILL
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.FILL
        mContext = context
        // The styleable of aapt's R, whose attr ids the layouts carry; its positions are the hand R's.
        val ta: TypedArray = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.GradientCircleView)
        bgAlpha = ta.getInt(R.styleable.GradientCircleView_bgAlpha, 0)
        // Clamps the attribute into the range Paint.alpha accepts, e.g. 300 becomes 255 and -5
        // becomes 0.
        if (bgAlpha > 255) bgAlpha = 255
        if (bgAlpha < 0) bgAlpha = 0
        startColor = ta.getColor(R.styleable.GradientCircleView_startColor, Color.parseColor("#FF7333"))
        endColor = ta.getColor(R.styleable.GradientCircleView_endColor, Color.parseColor("#FF5746"))
        type = ta.getInt(R.styleable.GradientCircleView_gtype, 1)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Alpha is reapplied on every draw, so a value from setBgAlpha is picked up on the next
        // redraw.
        paint?.alpha = bgAlpha
        if (null == mWidth || null == paint || null == canvas) return

        // Center and radius all come from the width: a side of 120 gives center (60, 60) and
        // radius 60, so the circle touches all four edges.
        canvas.drawCircle((mWidth?.toFloat()?.div(2) ?: 0f), (mWidth?.toFloat()?.div(2) ?: 0f), (mWidth?.toFloat()?.div(2)
            ?: 0f), paint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var realHeight = measuredHeight
        val realWidth = measuredWidth

        // Keeps the smaller measured side, e.g. 200 wide by 120 high gives a 120 by 120 view.
        realHeight = if (realHeight < realWidth) realHeight else realWidth

        setMeasuredDimension(realHeight, realHeight)
        mHeight = realHeight
        mWidth = mHeight

        if (type == TYPE_LINEAR) {
            if (null == linearGradient) {
                // Runs from startColor at y 0 to endColor at the bottom edge; MIRROR only matters
                // outside that span.
                linearGradient = LinearGradient(
                    0f,
                    0f,
                    0f,
                    mHeight!!.toFloat(),
                    startColor,
                    endColor,
                    Shader.TileMode.MIRROR
                )
            }
            paint?.shader = linearGradient
        } else if (type == TYPE_RADIAL) {
            if (null == radialGradient) {
                // Starts at startColor in the center and reaches endColor at the circle's edge.
                radialGradient = RadialGradient(
                    mWidth!!.toFloat() / 2,
                    mHeight!!.toFloat() / 2,
                    mWidth!!.toFloat() / 2,
                    startColor,
                    endColor,
                    Shader.TileMode.MIRROR
                )
            }
            paint?.shader = radialGradient
        }
    }

    /**
     * Stored without the 0 to 255 clamp that the XML path applies; takes effect from the next
     * onDraw.
     */
    fun setBgAlpha(alpha: Int) {
        bgAlpha = alpha
    }

    /**
     * Like setStartColor, only seen if called before the first measure, since an existing gradient
     * is kept and not rebuilt.
     */
    fun setEndColor(endColor: Int) {
        this.endColor = endColor
    }

    fun setStartColor(startColor: Int) {
        this.startColor = startColor
    }
}
