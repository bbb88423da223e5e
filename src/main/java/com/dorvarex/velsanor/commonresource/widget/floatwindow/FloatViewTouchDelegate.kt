/*
 * Turns raw touch events on a floating window view into dragging, tapping and edge snapping. A
 * press records the finger's raw screen position and the window's starting x and y. Each move past
 * touchSlop adds the finger's total offset to that start, clamps the result to bounds and passes
 * it to IFloatWindowView.updateViewLayout. On release, a gesture that stayed inside touchSlop
 * becomes a click; otherwise the window animates horizontally to the nearer side of bounds. The
 * caller must set view, screenSize, bounds and touchSlop before events arrive.
 */
package com.dorvarex.velsanor.commonresource.widget.floatwindow

import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.animation.AccelerateInterpolator
import app.log2.Log2
import kotlin.math.abs

/**
 * Passes a null rect and a null delegate view to TouchDelegate and overrides onTouchEvent
 * entirely, so the base class never does its own hit-testing; the protected constructor means
 * instances come from subclasses.
 */
open class FloatViewTouchDelegate protected constructor() : TouchDelegate(null, null) {
    var view: View? = null
    /**
     * Only its x is read, as the screen width that picks the snap side; it must be assigned before
     * a release that moved past touchSlop.
     */
    lateinit var screenSize: Point
    /**
     * Drag threshold in pixels. At the default 0, abs(delta) < 0 never holds, so a release never
     * counts as a click and any nonzero move drags.
     */
    var touchSlop = 0
    /**
     * Raw screen coordinates of ACTION_DOWN, the origin for every later delta in the gesture.
     */
    private var downRawX: Float = 0.toFloat()
    private var downRawY: Float = 0.toFloat()
    /**
     * Window position at ACTION_DOWN; 0 when the view is not an IFloatWindowView or has no params.
     */
    private var windowStartX: Int = 0
    private var windowStartY: Int = 0

    /**
     * Area the window is kept inside while dragging and snapped to on release, in the same
     * coordinates as the window params' x and y.
     */
    open lateinit var bounds: Rect

    /**
     * Returns true for every event, including when view is null, so each event counts as consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log2.debug(TAG, "onTouchEvent $event $view")

        if (view == null) return true

        when (event.action) {

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                val delta_x = event.rawX - downRawX
                val delta_y = event.rawY - downRawY

                // Both axes under touchSlop counts as a tap: with touchSlop 8 and an offset of 5
                // px and 3 px, UP clicks, while CANCEL neither clicks nor snaps.
                if (abs(delta_x) < touchSlop && abs(delta_y) < touchSlop) {
                    if (event.action == MotionEvent.ACTION_UP) view?.performClick()
                } else {
                    stickToSide()
                }
            }

            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY

                // Read from the live window params so the drag moves from where the window
                // actually is, not from where the finger landed.
                windowStartX = (view as? IFloatWindowView)?.getWindowParam()?.x ?: 0
                windowStartY = (view as? IFloatWindowView)?.getWindowParam()?.y ?: 0
            }

            MotionEvent.ACTION_MOVE -> {
                val rawX = event.rawX
                val rawY = event.rawY

                val deltaX = rawX - downRawX
                val deltaY = rawY - downRawY
                // Moves are ignored until either axis reaches touchSlop, so small jitter during a
                // tap does not shift the window.
                if (deltaX == 0f && deltaY == 0f ||
                        !(abs(deltaX) >= touchSlop || abs(deltaY) >= touchSlop)
                ) {
                    return true
                }

                // The new position is start plus total offset rather than an increment, so
                // coalesced or dropped moves cannot build up error.
                val xy = clampToBounds(deltaX, deltaY)
                (view as? IFloatWindowView)?.updateViewLayout(xy[0], xy[1])
            }
        }

        return true
    }

    /**
     * Only reached with a non-null view; the cast throws if that view is not an IFloatWindowView.
     */
    private fun stickToSide() {
        val windowParam = (view as IFloatWindowView).getWindowParam()
        if (windowParam == null) {
            Log2.info(TAG, "attemptStickSideAnimation with null windowParam, ignored")
            return
        }

        val width = windowParam.width
        val xPos = windowParam.x
        // With width 200 and x 300 the centre is 400, which on a 1080 px screen (half 540) snaps
        // left.
        val centerX = width / 2 + xPos
        val yPos = windowParam.y

        // 按视图中心的位置决定吸附到左边还是右边
        if (centerX <= screenSize.x / 2) {
            val scrollX = bounds.left
            Log2.info(TAG, "scrollX = $scrollX, view x = ${windowParam.x}")
            // Animates only x over 150 ms with acceleration; y stays at its value when the snap
            // began, and each frame goes through updateViewLayout.
            val animator = ValueAnimator.ofFloat(xPos * 1.0f, scrollX * 1.0f)
            animator.duration = 150
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener {
                val currentValue = animator.animatedValue as Float
                Log2.info(TAG, "delta X = $currentValue")
                (view as IFloatWindowView).updateViewLayout(currentValue, yPos * 1.0f)
            }
            animator.start()
        } else {
            // Subtracting the width lines the window's right side up with bounds.right.
            val scrollX = bounds.right - width
            Log2.info(TAG, "scrollX = $scrollX, view x = ${windowParam.x}")
            val animator = ValueAnimator.ofFloat(xPos * 1.0f, scrollX * 1.0f)
            animator.duration = 150
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener {
                val currentValue = animator.animatedValue as Float
                Log2.info(TAG, "delta X = $currentValue")
                (view as IFloatWindowView).updateViewLayout(currentValue, yPos * 1.0f)
            }
            animator.start()
        }
    }

    /**
     * Returns x and y for the window, or 0 and 0 when view is null; the view's laid-out size keeps
     * its far edges inside bounds.
     */
    private fun clampToBounds(deltaX: Float, deltaY: Float): FloatArray {
        val view = view
        val result = floatArrayOf(0f, 0f)
        if (view == null) return result


        var newX = windowStartX + deltaX
        var newY = windowStartY + deltaY


        val width = view.right - view.left
        val height = view.bottom - view.top


        // Past an edge the result is the edge itself: with left 0 and newX -30, max(0, -30) gives
        // 0; with right 1080, width 200 and newX 950, min(880, 1150) gives 880.
        if (newX <= bounds.left) {
            newX = (bounds.left * 1.0f).coerceAtLeast(1f * (newX - bounds.left))
        } else if (newX >= bounds.right - width) {
            newX = (1f * (bounds.right - width)).coerceAtMost(1f * (newX + width))
        }
        if (newY <= bounds.top) {
            newY = (bounds.top * 1.0f).coerceAtLeast(1f * (newY - bounds.top))
        } else if (newY >= bounds.bottom - height) {
            newY = (1f * (bounds.bottom - height)).coerceAtMost(1f * (newY + height))
        }

        result[0] = newX
        result[1] = newY
        return result
    }

    companion object {
        val TAG = FloatViewTouchDelegate::class.java.simpleName
    }
}
