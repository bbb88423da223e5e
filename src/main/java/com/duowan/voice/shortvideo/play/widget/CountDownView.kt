package com.duowan.voice.shortvideo.play.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.dorvarex.velsanor.framework.R

/**
 * A round countdown: a ring that empties as the time runs out, with the whole seconds left in the
 * middle. Set the length with [setCountdownFrom], then [startCountDown]; the listener hears when it
 * reaches zero (not when it is cancelled).
 */
class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface CountdownListener {
        fun onCountdownFinish()
    }

    companion object {
        private const val TICK_MS = 50L
    }

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val arcBounds = RectF()

    /** Full scale of the ring. */
    private var max = 100
    private var totalMs = 5000L
    private var remainingMs = 5000L
    private var endTime = 0L
    private var running = false
    private var listener: CountdownListener? = null

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            remainingMs = (endTime - SystemClock.uptimeMillis()).coerceAtLeast(0L)
            invalidate()
            if (remainingMs == 0L) {
                running = false
                listener?.onCountdownFinish()
            } else {
                postDelayed(this, TICK_MS)
            }
        }
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CountDownView)
        max = a.getInt(R.styleable.CountDownView_max, 100).coerceAtLeast(1)
        ringPaint.color = a.getColor(R.styleable.CountDownView_roundColor, Color.parseColor("#4DFFFFFF"))
        progressPaint.color = a.getColor(R.styleable.CountDownView_roundProgressColor, Color.WHITE)
        val width = a.getDimension(R.styleable.CountDownView_roundWidth, 3f * resources.displayMetrics.density)
        ringPaint.strokeWidth = width
        progressPaint.strokeWidth = width
        textPaint.color = a.getColor(R.styleable.CountDownView_textColor, Color.WHITE)
        textPaint.textSize = a.getDimension(R.styleable.CountDownView_textSize, 14f * resources.displayMetrics.scaledDensity)
        a.recycle()
    }

    fun setCountdownListener(listener: CountdownListener?) {
        this.listener = listener
    }

    /** Sets the length of the countdown in ms and shows it full; a running countdown is stopped. */
    fun setCountdownFrom(ms: Int) {
        cancelCountDown()
        totalMs = ms.toLong().coerceAtLeast(0L)
        remainingMs = totalMs
        invalidate()
    }

    fun startCountDown() {
        removeCallbacks(tick)
        running = true
        endTime = SystemClock.uptimeMillis() + remainingMs
        post(tick)
    }

    fun cancelCountDown() {
        running = false
        removeCallbacks(tick)
    }

    /** Whole seconds left, rounded up (4.2 s shows 5). */
    fun secondsLeft(): Int = ((remainingMs + 999) / 1000).toInt()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountDown()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = ringPaint.strokeWidth / 2
        arcBounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(arcBounds, ringPaint)
        val progress = if (totalMs == 0L) 0 else (remainingMs * max / totalMs).toInt()
        canvas.drawArc(arcBounds, -90f, 360f * progress / max, false, progressPaint)
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(secondsLeft().toString(), width / 2f, baseline, textPaint)
    }
}
