/*
 * Draws a progress indicator as a stroked, gradient-colored stretch of a rounded rectangle's
 * outline that grows from a fixed start distance along that outline. The colors, positions, border
 * width and radius setters run updateGradient at once, and a size change seen in onMeasure posts
 * it to run later. It rebuilds the stroke width and shader, and then the border path and its
 * PathMeasure. setProgress turns a percentage into a target distance, and an animator moves
 * loaderEnd there, redrawing on each frame. onDraw cuts the segment from loaderStar to loaderEnd
 * and wraps any excess back to the path start.
 */
package com.dorvarex.velsanor.framework.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.dorvarex.velsanor.framework.R

class RRProgress : View {

    /**
     * The stroke width is set again from borderWidth each time updateGradient runs.
     */
    private val paint: Paint = Paint().apply {
        strokeWidth = borderWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val borderPath: Path = Path()
    private val loaderPath: Path = Path()
    private val secondLoaderPath: Path = Path()

    private val colorsMatrix: Matrix = Matrix()

    /**
     * Shared by the setters, which run it at once, and by onMeasure, which posts it, so both
     * rebuild the shader and border the same way.
     */
    private val checkGradient: Runnable = Runnable { updateGradient(this) }

    /**
     * Null until updateBorderPath first runs; onDraw and setProgress do nothing while it is null.
     */
    private var pathMeasure: PathMeasure? = null

    private var loaderAnimator: ValueAnimator? = null

    private var gradient: SweepGradient? = null

    /**
     * Percentage from 0 to 100, as enforced by setProgress.
     */
    private var progress: Float = 0f
    /**
     * Distance along the border where the drawn segment ends; it may exceed the path length, and
     * onDraw then wraps the excess to the path start.
     */
    private var loaderEnd: Float = 0f
    /**
     * Start distance of the segment, recomputed from the view size in updateBorderPath.
     */
    private var loaderStar: Float = 0f

    private var radius: Float = 30f
    private var borderWidth: Float = 10f

    private var colors: IntArray = IntArray(0)
    private var positions: FloatArray = FloatArray(0)
    private var TEST: Boolean = false

    constructor(context: Context) : super(context) {
        radius = 30f
        borderWidth = 10f
        colors = intArrayOf(Color.parseColor("#624AFF"), Color.parseColor("#B279FF"), Color.parseColor("#DF7EFF"), Color.parseColor("#FFD596"), Color.parseColor("#624AFF"))
        // positions must have as many entries as colors, because SweepGradient rejects arrays of
        // different lengths.
        positions = floatArrayOf(0f, 0.2f, 0.4f, 0.6f, 1f)
        // Attributes are read after the defaults, so XML values override the radius and border
        // width.
        initAttributes(context, null, 0)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        radius = 30f
        borderWidth = 10f
        colors = intArrayOf(Color.parseColor("#624AFF"), Color.parseColor("#B279FF"), Color.parseColor("#DF7EFF"), Color.parseColor("#FFD596"), Color.parseColor("#624AFF"))
        positions = floatArrayOf(0f, 0.2f, 0.4f, 0.6f, 1f)
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context, attrs, defStyle) {
        radius = 30f
        borderWidth = 10f
        colors = intArrayOf(Color.parseColor("#624AFF"), Color.parseColor("#B279FF"), Color.parseColor("#DF7EFF"), Color.parseColor("#FFD596"), Color.parseColor("#624AFF"))
        positions = floatArrayOf(0f, 0.2f, 0.4f, 0.6f, 1f)
        initAttributes(context, attrs, defStyle)
    }

    /**
     * Rebuilds the gradient immediately, so positions must already have the same length as the new
     * array or SweepGradient throws.
     */
    fun colors(colors: IntArray) {
        this.colors = colors
        checkGradient.run()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val pathMeasure = pathMeasure ?: return
        val canvasSave = canvas.save()
        canvas.translate(0f, 0f)
        try {
            loaderPath.reset()

            val length = pathMeasure.length

            secondLoaderPath.reset()

            // getSegment clamps distances to the path length, so the main piece stops at the end
            // and the overflow is cut from the start; with length 1000, loaderStar 300 and
            // loaderEnd 1200, it draws 300 to 1000 plus 0 to 200.
            if (this.loaderEnd > length) {
                this.pathMeasure?.getSegment(0f, this.loaderEnd - length, secondLoaderPath, true)
            }

            this.pathMeasure?.getSegment(loaderStar, this.loaderEnd, loaderPath, true)

            // Both pieces are merged into one path so a single drawPath strokes them with the same
            // shader.
            loaderPath.addPath(secondLoaderPath)
            canvas.drawPath(loaderPath, paint)
        } finally {
            canvas.restoreToCount(canvasSave)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } finally {
            // width and height still hold the old layout size while measuredWidth and
            // measuredHeight are new; a zero size or a mismatch posts the rebuild so it runs after
            // layout applies the new size.
            if (width == 0 || height == 0 || width != measuredWidth || height != measuredHeight) {
                post(checkGradient)
            }
        }
    }

    fun positions(positions: FloatArray) {
        this.positions = positions
        checkGradient.run()
    }

    fun setBorderWidth(borderWidth: Float) {
        this.borderWidth = borderWidth
        checkGradient.run()

    }

    /**
     * @param animation 是否需要动画
     */
    fun setProgress(progress: Float, animation: Boolean = true) {
        // Out-of-range values and calls made before the border exists are dropped, which also
        // keeps the !! in startLoaderAnimation from being reached with null.
        if (progress < 0 || progress > 100 || pathMeasure == null) {
            return
        }
        this.progress = progress
        if (animation) {
            startLoaderAnimation()
        } else {
            invalidate()
        }
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        checkGradient.run()
    }

    fun startLoaderAnimation() {
        // end() jumps the previous animation to its final value, so the new one starts from where
        // the old one was heading.
        this.loaderAnimator?.end()

        // Target is loaderStar plus that share of the perimeter: with length 1000, loaderStar 300
        // and progress 50 it is 800, and at 100 it is 1300, a full loop that onDraw wraps.
        this.loaderAnimator = ValueAnimator
                .ofFloat(this.loaderEnd, this.loaderStar + (pathMeasure!!.length * (this.progress / 100)))
                .apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                    addUpdateListener { updateLoaderEnd(this@RRProgress, it) }
                    start()
                }

    }

    fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RRProgress, defStyle, 0)

        // The current field values serve as defaults, and getDimensionPixelSize returns whole
        // pixels.
        val localRadius = typedArray.getDimensionPixelSize(R.styleable.RRProgress_rp_radius, radius.toInt()).toFloat()

        val localBorderWidth = typedArray.getDimensionPixelSize(R.styleable.RRProgress_rp_border_width, borderWidth.toInt()).toFloat()

        typedArray.recycle()

        this.radius = localRadius
        this.borderWidth = localBorderWidth

    }

    fun updateBorderPath() {
        this.borderPath.reset()
        // Inset by half the stroke width, because strokes are centered on the path, so the whole
        // border stays inside the view bounds.
        this.borderPath.addRoundRect(
                RectF(
                        borderWidth / 2f,
                        borderWidth / 2f,
                        (width - borderWidth / 2f),
                        (height - borderWidth / 2f)
                ),
                floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
                Path.Direction.CW)

        // forceClosed is true, so the length covers the whole loop.
        this.pathMeasure = PathMeasure(this.borderPath, true)
        // For example, width 200, height 100 and radius 30 give 100 + 100 - 60 = 140.
        loaderStar = (1f * height) + width / 2f - 2 * radius
    }

    companion object {

        /**
         *
         * view 的宽度变化
         */
        private fun updateGradient(it: RRProgress) {

            it.paint.strokeWidth = it.borderWidth

            // Centered on the view, so the hues sweep around the whole border.
            it.gradient = SweepGradient(
                    it.width / 2f,
                    it.height / 2f,
                    it.colors,
                    it.positions).also { sweepGradient ->
                it.paint.shader = sweepGradient
            }

            // A sweep starts at the positive x axis; turning it 180 degrees about the center moves
            // the color start to the left side.
            val rotateDegrees = 180f
            it.colorsMatrix.setRotate(rotateDegrees, it.width / 2f, it.height / 2f)
            it.gradient?.setLocalMatrix(it.colorsMatrix)

            // The path is rebuilt after the shader so both use the same width and height before
            // the redraw.
            it.updateBorderPath()

            it.invalidate()
        }

        /**
         * 进度相关
         */
        private fun updateLoaderEnd(it: RRProgress, valueAnimator: ValueAnimator) {
            // The cast holds because the animator was created with ofFloat.
            it.loaderEnd = valueAnimator.animatedValue as Float
            it.invalidate()
        }

    }

}
