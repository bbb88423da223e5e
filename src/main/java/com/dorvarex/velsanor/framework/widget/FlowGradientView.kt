/*
 * FlowGradientView strokes a rounded-rectangle outline with a sweep gradient that turns a little
 * on every frame. The setters store colours, stop positions, radius or border width and rebuild
 * the shader through checkGradient, centred on the view. onDraw adds speed degrees to a shared
 * rotation matrix, draws, and invalidates itself, so frames keep coming while startAnim is true.
 * visibleAndStart and goneAndStop fade the alpha over 300 ms. The view becomes gone only after its
 * fade-out finishes.
 */
package com.dorvarex.velsanor.framework.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible

class FlowGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var paint: Paint
    private var startAnim = false
    private var radius: Float
    private var border: Float = 0f
    private var colors: IntArray
    private var positions: FloatArray
    /**
     * Degrees added to the gradient's rotation on each frame. It is read in onDraw, so setSpeed
     * needs no shader rebuild.
     */
    private var speed: Float
    /**
     * Rotation builds up here across frames and is never reset. updateGradient applies it to every
     * new shader, so a rebuilt gradient keeps its current angle.
     */
    private val gradientMatrix = Matrix()
    private var gradient: SweepGradient? = null
    private var goneAnim: AnimatorSet? = null
    private var showAnim: AnimatorSet? = null
    /**
     * A Runnable, so the rebuild can run at once or be posted to run after layout.
     */
    private val checkGradient = Runnable { updateGradient(this) }

    init {
        paint = Paint()
        paint.strokeWidth = border
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        radius = 30f
        border = 10f
        colors = intArrayOf(
            Color.parseColor("#624AFF"),
            Color.parseColor("#B279FF"),
            Color.parseColor("#DF7EFF"),
            Color.parseColor("#FFD596"),
            Color.parseColor("#624AFF")
        )
        // SweepGradient needs colors and positions of equal length. colors() and positions()
        // replace them one at a time, so callers must keep the lengths matched. The first and last
        // colours are the same, so the join at the end of a turn cannot be seen.
        positions = floatArrayOf(0f, 0.2f, 0.4f, 0.6f, 0.8f)
        speed = 3f
        // Radius and border read here from XML replace the 30 and 10 set above, and both default
        // to 10 px.
        initAttributes(context, attrs, defStyle)
    }

    companion object {
        private fun updateGradient(view: FlowGradientView) {
            // The gradient is centred on the view, for example at (100, 50) for a 200×100 view.
            view.gradient = SweepGradient(view.width / 2f, view.height / 2f, view.colors, view.positions)
            view.gradient?.setLocalMatrix(view.gradientMatrix)
            view.paint.shader = view.gradient
            view.paint.strokeWidth = view.border
            view.invalidate()
        }
    }

    fun setBorderWidth(border: Float) {
        this.border = border
        checkGradient.run()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        checkGradient.run()
    }

    fun colors(colors: IntArray) {
        this.colors = colors
        checkGradient.run()
    }

    fun positions(positions: FloatArray) {
        this.positions = positions
        checkGradient.run()
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
        invalidate()
    }

    fun start() {
        startAnim = true
        invalidate()
    }

    fun stop() {
        startAnim = false
        invalidate()
    }

    fun visibleAndStart() {
        goneAnim?.cancel()
        showAnim?.cancel()
        startAnim = true
        invalidate()
        setVisible(this)
        showAnim = AnimatorSet()
        val show = ObjectAnimator.ofFloat(this, "alpha", 0f, 0.1f, 0.5f, 0.7f, 1f)
        showAnim?.play(show)
        showAnim?.duration = 300
        showAnim?.start()
    }

    fun goneAndStop() {
        goneAnim?.cancel()
        showAnim?.cancel()
        goneAnim = AnimatorSet()
        val show = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f, 0.3f, 0.2f, 0f)
        goneAnim?.play(show)
        goneAnim?.duration = 300
        goneAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                startAnim = false
                setGone(this@FlowGradientView)
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        goneAnim?.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!startAnim) return
        if (width == 0 || height == 0) return
        var countSave = canvas.save()
        canvas.translate(0f, 0f)
        try {
            // Each frame adds speed degrees around the canvas centre. With a speed of 3, one full
            // turn takes 120 frames.
            gradientMatrix.postRotate(speed, canvas.width * 1f / 2, canvas.height * 1f / 2)
            gradient?.setLocalMatrix(gradientMatrix)
            paint.shader = gradient
            // The stroke is centred on the path, so the rectangle is inset by half the border.
            // With a border of 10 on a 200×100 view, the rectangle runs from (5, 5) to (195, 95),
            // and the stroke reaches the edges.
            canvas.drawRoundRect(
                border / 2f,
                border / 2f,
                canvas.width * 1f - border / 2,
                canvas.height * 1f - border / 2,
                radius,
                radius,
                paint
            )
        } finally {
            canvas.restoreToCount(countSave)
        }
        // Asking for the next frame from inside onDraw is what keeps the rotation moving. Drawing
        // stops once startAnim is false.
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilding on a size change keeps the gradient centre matched to the new size.
        checkGradient.run()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } finally {
            // If measuring still leaves no size, the rebuild is posted so it runs after the
            // current layout pass.
            if (width == 0 || height == 0) {
                post(checkGradient)
            }
        }
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.FlowGradientView,
            defStyle, 0
        )
        val radius = ta.getDimensionPixelSize(R.styleable.FlowGradientView_fg_radius, 10).toFloat()
        val border = ta.getDimensionPixelSize(R.styleable.FlowGradientView_fg_border_width, 10).toFloat()
        // fg_auto_anim decides whether the rotation draws without a call to start().
        val autoAnim = ta.getBoolean(R.styleable.FlowGradientView_fg_auto_anim, false)
        ta.recycle()
        this.startAnim = autoAnim
        this.radius = radius
        this.border = border
    }
}
