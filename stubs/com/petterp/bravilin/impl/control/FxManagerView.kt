// Stands in for the com.petterp.bravilin floating-window library (not served by Maven Central): the draggable frame of a float.
package com.petterp.bravilin.impl.control

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import floathelper.BasisHelper

/**
 * Carries the float's layout. A finger that moves past the touch slop drags the frame (the child
 * then gets a cancel, so a tap still clicks it); the frame stays inside its parent, kept off the
 * helper's edge margins. Every event is reported to the helper's scroll listener.
 */
@SuppressLint("ViewConstructor")
class FxManagerView(context: Context, private val helper: BasisHelper) : FrameLayout(context) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    private var touching = false
    private var dragging = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val listener = helper.scrollListener
        listener?.eventIng(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX
                downRawY = ev.rawY
                startX = x
                startY = y
                touching = true
                dragging = false
                listener?.down()
            }
            MotionEvent.ACTION_MOVE -> if (touching && !dragging) {
                val dx = ev.rawX - downRawX
                val dy = ev.rawY - downRawY
                dragging = dx * dx + dy * dy > touchSlop * touchSlop
            }
        }
        val handled = super.dispatchTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (touching) {
                touching = false
                dragging = false
                listener?.up()
            }
        }
        return handled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragging

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE && dragging) {
            moveTo(startX + event.rawX - downRawX, startY + event.rawY - downRawY, event)
        }
        return true
    }

    private fun moveTo(toX: Float, toY: Float, event: MotionEvent) {
        val parent = parent as? View
        var newX = toX
        var newY = toY
        if (parent != null && parent.width > 0 && parent.height > 0) {
            val maxX = parent.width - width - helper.edgeRight
            val maxY = parent.height - height - helper.edgeBottom
            newX = newX.coerceAtMost(maxX).coerceAtLeast(helper.edgeLeft)
            newY = newY.coerceAtMost(maxY).coerceAtLeast(helper.edgeTop)
        }
        x = newX
        y = newY
        helper.scrollListener?.dragIng(event, newX, newY)
    }
}
