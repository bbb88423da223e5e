package com.dorvarex.velsanor.commonresource.widget

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

/**
 * A touch delegate whose target ([delegateView]) and touch area ([expandedBounds]) can change
 * after it is made: a touch that starts inside the area goes to the target view, moved into its
 * own coordinates.
 */
class ExpandedTouchDelegate(bounds: Rect, view: View) : TouchDelegate(bounds, view) {

    /** The view touches go to; null drops them. */
    var delegateView: View? = view

    var expandedBounds: Rect = Rect(bounds)

    private var delegating = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> delegating = expandedBounds.contains(x, y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val was = delegating
                delegating = false
                if (was) return dispatch(event)
                return false
            }
        }
        return if (delegating) dispatch(event) else false
    }

    private fun dispatch(event: MotionEvent): Boolean {
        val view = delegateView ?: return false
        val copy = MotionEvent.obtain(event)
        copy.setLocation(event.x - view.left, event.y - view.top)
        return try {
            view.dispatchTouchEvent(copy)
        } finally {
            copy.recycle()
        }
    }
}
