package com.dorvarex.velsanor.framework.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 *
 * @Description: Viewpager In ViewPager2
 */
class ViewPageInViewPage2Container : FrameLayout {

    /**
     * Minimum movement in pixels before a drag counts as a scroll.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Walks up the ancestors to the nearest ViewPager2 and returns null when there is none.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = (v.parent as? View)
        }
        return v as? ViewPager2
    }

    /**
     * Only the first child is checked for scrolling.
     */
    private fun getChild(): View? = if (childCount > 0) {
        getChildAt(0)
    } else null


    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Direction has the opposite sign of delta. A delta of 1f (finger moving right or down)
        // gives direction -1, asking whether the content can scroll toward its start.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun shouldInterceptTouch(e: MotionEvent): Boolean {
        // Without a ViewPager2 ancestor, nothing is intercepted.
        val orientation = getParentViewPager()?.orientation ?: return false
        // Early return if child can't scroll in same direction as parent
        val can_child_scroll_to_the_left = canChildScroll(orientation, -1f)
        val can_child_scroll_to_the_right = canChildScroll(orientation, 1f)
        if (!can_child_scroll_to_the_right && !can_child_scroll_to_the_left) {
            return false
        }
        return when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                // Parents are kept from intercepting so the child sees the gesture until its
                // direction is known. requestDisallowInterceptTouchEvent passes up through every
                // ancestor.
                parent.requestDisallowInterceptTouchEvent(true)
                false
            }
            MotionEvent.ACTION_MOVE -> {
                // By convention, parent (ViewPager2) handles events along the ViewPager2 orientation,
                // and lets other events pass to its parent.
                // Make child intercept events along that orientation.
                // At the point of intercept, make parent intercept events along the cross axis.

                val dx = e.x - initialX
                val dy = e.y - initialY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Translate touch slope to absolute scroll direction
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                // While both scaled values stay within the slop, nothing is decided and the
                // parents remain blocked.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept

                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible

                        if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)

                        } else {
                            // Can't scroll, allow all parents to intercept

                            parent.requestDisallowInterceptTouchEvent(false)
                            // Returning true takes the gesture from the child, which receives
                            // ACTION_CANCEL.
                            return true
                        }
                    }
                }

                false
            }
            else -> false
        }
    }

    /**
     * Never returns true on down or up. Only a parallel move the child cannot follow is
     * intercepted.
     */
    override fun onInterceptTouchEvent(e: MotionEvent) = shouldInterceptTouch(e)
}
