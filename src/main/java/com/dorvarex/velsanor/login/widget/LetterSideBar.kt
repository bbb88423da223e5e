package com.dorvarex.velsanor.login.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The A-Z index beside the country list: touching or sliding over a letter reports it, so the
 * list can jump to that section.
 */
class LetterSideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 11f * resources.displayMetrics.scaledDensity
    }
    private var listener: ((String) -> Unit)? = null
    private var lastIndex = -1

    fun setTextColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setOnTouchingLetterChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /** The letter at height [y] of the bar. */
    fun letterAt(y: Float): String {
        val index = (y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        return letters[index]
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (height == 0) return
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, cell * i + cell * 0.75f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (height == 0) return true
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                if (index != lastIndex) {
                    lastIndex = index
                    listener?.invoke(letters[index])
                }
            }
            else -> lastIndex = -1
        }
        return true
    }
}
