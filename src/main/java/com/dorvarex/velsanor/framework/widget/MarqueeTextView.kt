package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text that scrolls from right to left. [startScroll] starts it (after
 * [scrollFirstDelay] ms); with [SCROLL_FOREVER] it starts over at the right edge each time the
 * text has left, with [SCROLL_ONCE] it stops there. The speed is set by the time one pass takes:
 * [setRndDuration] for a pass of the text's own width, or, with [isScreenWidthScroll],
 * [setScrollScreenWidthTime] for a pass of the view's width.
 */
open class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val scroller = Scroller(context, LinearInterpolator())
    private var rndDuration = 5000
    private var screenWidthTime = 5000
    private var screenWidthScroll = false
    private var scrollMode = SCROLL_FOREVER
    private var paused = true
    private var viewWidth = 0

    /** Milliseconds between [startScroll] and the first movement. */
    var scrollFirstDelay = 1000

    /** Told each time the text has scrolled all the way out. */
    interface OnScrollTextFinishListener {
        fun onTextScrollFinish()
    }

    private var finishListener: OnScrollTextFinishListener? = null
    private var first = true

    init {
        setSingleLine()
        setHorizontallyScrolling(true)
    }

    private val startRunnable = Runnable { scrollPass() }

    fun setRndDuration(duration: Int) {
        rndDuration = duration
    }

    fun setRndDuration(duration: Long) {
        rndDuration = duration.toInt()
    }

    fun setOnScrollTextFinishListener(listener: OnScrollTextFinishListener?) {
        finishListener = listener
    }

    /** True until the first pass has started. */
    fun isFirst(): Boolean = first

    /** Stops the text where it is; [resumeScroll] goes on from there. */
    fun pauseScroll() {
        removeCallbacks(startRunnable)
        if (paused) return
        scroller.forceFinished(true)
        paused = true
    }

    /** Goes on scrolling from where the text stands (or starts a pass). */
    fun resumeScroll() {
        if (!paused) return
        val track = trackWidth()
        val textWidth = paint.measureText(text?.toString() ?: "").toInt()
        val remaining = textWidth - scrollX
        if (scrollX <= -track || remaining <= 0) {
            scrollPass()
            return
        }
        val duration = if (screenWidthScroll && track > 0) {
            (screenWidthTime.toLong() * remaining / track).toInt()
        } else {
            (rndDuration.toLong() * remaining / textWidth.coerceAtLeast(1)).toInt()
        }
        paused = false
        scroller.startScroll(scrollX, 0, remaining, 0, duration.coerceAtLeast(1))
        invalidate()
    }

    fun setScrollScreenWidthTime(time: Int) {
        screenWidthTime = time
    }

    fun isScreenWidthScroll(screenWidth: Boolean) {
        screenWidthScroll = screenWidth
    }

    fun setScrollMode(mode: Int) {
        scrollMode = mode
    }

    /** The width the text scrolls across, when it differs from the view's own. */
    fun setViewWidth(width: Int) {
        viewWidth = width
    }

    fun startScroll() {
        paused = true
        removeCallbacks(startRunnable)
        postDelayed(startRunnable, scrollFirstDelay.toLong())
    }

    fun stopScroll() {
        removeCallbacks(startRunnable)
        paused = true
        scroller.abortAnimation()
        scrollTo(0, 0)
    }

    private fun trackWidth(): Int = if (viewWidth > 0) viewWidth else width

    private fun scrollPass() {
        val textWidth = paint.measureText(text?.toString() ?: "").toInt()
        val track = trackWidth()
        val distance = textWidth + track
        if (distance <= 0) return
        val duration = if (screenWidthScroll && track > 0) {
            (screenWidthTime.toLong() * distance / track).toInt()
        } else {
            (rndDuration.toLong() * distance / textWidth.coerceAtLeast(1)).toInt()
        }
        paused = false
        first = false
        scroller.startScroll(-track, 0, distance, 0, duration.coerceAtLeast(1))
        invalidate()
    }

    override fun computeScroll() {
        super.computeScroll()
        if (paused) return
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        } else if (scroller.isFinished) {
            finishListener?.onTextScrollFinish()
            if (paused) return
            if (scrollMode == SCROLL_FOREVER) scrollPass() else paused = true
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(startRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        const val SCROLL_FOREVER = 100
        const val SCROLL_ONCE = 101
    }
}
