package com.dorvarex.velsanor.framework.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A screen root that "clears the screen": a horizontal swipe in [SlideDirection] slides the views of
 * [addClearViewsList] off the screen, a swipe back (or [restoreWithAnim]) brings them back. Touches
 * inside the band set by [setNotInterceptY] are left to the children.
 */
class CleanScreenLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnSlideClearListener {
        fun onCleared()
        fun onRestored()
    }

    private val clearViews = mutableListOf<View>()
    private var direction = SlideDirection.RIGHT
    private var listener: OnSlideClearListener? = null
    private var notInterceptStartY = -1
    private var notInterceptEndY = -1
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var startOffset = 0f
    /** 0 = shown, width (signed by direction) = cleared. */
    private var offset = 0f
    private var animator: ValueAnimator? = null

    val isCleared: Boolean get() = offset != 0f && abs(offset) >= width

    fun addClearViewsList(views: List<View>) {
        clearViews.addAll(views)
    }

    fun setSlideDirection(direction: SlideDirection) {
        this.direction = direction
    }

    fun setOnSlideListener(listener: OnSlideClearListener?) {
        this.listener = listener
    }

    /** Touches whose raw y lies in [startY, endY] are never taken as a clearing swipe. */
    fun setNotInterceptY(startY: Int, endY: Int) {
        notInterceptStartY = startY
        notInterceptEndY = endY
    }

    /** Brings the cleared views back with an animation. */
    fun restoreWithAnim() {
        animateTo(0f)
    }

    private val sign: Float get() = if (direction == SlideDirection.LEFT) -1f else 1f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
                startOffset = offset
            }
            MotionEvent.ACTION_MOVE -> {
                if (inFreeBand(ev.rawY) || clearViews.isEmpty()) return false
                val dx = ev.x - downX
                val dy = ev.y - downY
                if (abs(dx) > touchSlop && abs(dx) > abs(dy) * 2) {
                    dragging = true
                    animator?.cancel()
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return clearViews.isNotEmpty() && !inFreeBand(event.rawY)
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                val full = width.toFloat() * sign
                val next = startOffset + (event.x - downX)
                offset = if (sign > 0) next.coerceIn(0f, full) else next.coerceIn(full, 0f)
                apply()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    // Past a third of the width the move completes, otherwise it goes back.
                    val target = if (abs(offset) > width / 3f) width * sign else 0f
                    animateTo(target)
                }
                dragging = false
            }
        }
        return true
    }

    private fun inFreeBand(rawY: Float): Boolean =
        notInterceptStartY >= 0 && rawY >= notInterceptStartY && rawY <= notInterceptEndY

    private fun animateTo(target: Float) {
        animator?.cancel()
        val wasCleared = offset != 0f
        animator = ValueAnimator.ofFloat(offset, target).apply {
            duration = 200
            addUpdateListener {
                offset = it.animatedValue as Float
                apply()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (target == 0f) {
                        if (wasCleared) listener?.onRestored()
                    } else {
                        listener?.onCleared()
                    }
                }
            })
            start()
        }
    }

    private fun apply() {
        clearViews.forEach { it.translationX = offset }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
