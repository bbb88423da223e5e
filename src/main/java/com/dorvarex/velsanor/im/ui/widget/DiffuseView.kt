package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The ripple round the record button while a voice is recorded (FirstRecordView's voice_ripple): [start] spreads rings out from the centre, [stop] clears them. */
class DiffuseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF7333") }
    private var running = false
    private var startedAt = 0L

    fun start() {
        if (running) return
        running = true
        startedAt = System.currentTimeMillis()
        invalidate()
    }

    fun stop() {
        running = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!running) return
        val max = minOf(width, height) / 2f
        // three rings a third of a second apart, each growing to the edge over one second while it fades
        for (i in 0 until 3) {
            val phase = ((System.currentTimeMillis() - startedAt + i * 333) % 1000) / 1000f
            paint.alpha = ((1 - phase) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, max * phase, paint)
        }
        postInvalidateOnAnimation()
    }
}
