/*
 * Snaps a RecyclerView page by page, centring one item per fling. findTargetSnapPosition picks the
 * page: the child with the smallest start edge, plus one if the fling goes forward. The smooth
 * scroller from createScroller then asks calculateDistanceToFinalSnap for the offset that centres
 * that page, and runs it in at most 100 ms. Without a fling, findSnapView picks the child nearest
 * the centre. Vertical scrolling takes priority over horizontal, and positionChanged records
 * whether a chosen page differed from lastSnapPosition.
 */
package com.duowan.voice.shortvideo.play.widget

import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.log2.Log2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SmarterPagerSnapHelper : SnapHelper() {

    companion object {
        private const val TAG = "SmarterPagerSnapHelper"
    }


    /**
     * Each helper is created on first use and then cached, so it stays bound to the first layout
     * manager it was built for.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    /**
     * Only the smooth scroller reads this, for its context and layout manager, so it must be
     * assigned before a fling reaches onTargetFound, which dereferences its layout manager with
     * !!.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Compared against each target position; nothing in this class updates it.
     */
    var lastSnapPosition: Int = 0
    /**
     * Acts as a latch: findTargetSnapPosition only ever sets it to true, so callers clear it once
     * they have handled the change.
     */
    var positionChanged: Boolean = false

    /**
     * Returns {dx, dy}, each the signed distance from the target's centre to the container's
     * centre, with 0 on an axis the layout manager cannot scroll.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        out[0] = if (layoutManager.canScrollHorizontally()) {
            distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager))
        } else {
            0
        }
        out[1] = if (layoutManager.canScrollVertically()) {
            distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager))
        } else {
            0
        }

        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        return if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            object : LinearSmoothScroller(recyclerView?.context) {
                override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                    super.onTargetFound(targetView, state, action)

                    // Re-measures from the laid-out target rather than trusting the fling
                    // estimate, so the scroll ends with the page exactly centred.
                    val layoutManager = recyclerView?.layoutManager!!
                    val snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView)
                    val dx = snapDistances[0]
                    val dy = snapDistances[1]
                    // The duration comes from the larger axis distance. A target that is already
                    // centred gives 0 ms, and the action is then left unchanged.
                    val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                    if (time > 0) {
                        action.update(dx, dy, time, mDecelerateInterpolator)
                    }
                }

                /**
                 * Caps every snap animation at 100 ms, however far the page has to travel.
                 */
                override fun calculateTimeForDeceleration(dx: Int): Int {
                    return min(100, super.calculateTimeForDeceleration(dx))
                }
            }
        } else null
    }

    /**
     * Linear scan for the child whose decorated centre is nearest the container centre; ties keep
     * the child with the lower index.
     */
    fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper?): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        var closestChild: View? = null
        // With clipToPadding the centre lies inside the padded area, e.g. startAfterPadding 20 and
        // totalSpace 1000 give 520; otherwise it is half of end.
        val center = if (layoutManager.clipToPadding) {
             helper!!.startAfterPadding + helper.totalSpace / 2
        } else (helper?.end ?: 0) / 2
        var absClosest = Integer.MAX_VALUE

        var i = 0
        while (i < childCount) {
            val child = layoutManager.getChildAt(i)
            val childCenter = helper!!.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
            val absDistance = abs(childCenter - center)

            /** if child center is closer than previous closest, set it as closest  */
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
            i++
        }
        return closestChild
    }

    /**
     * Used when no fling target applies. A layout manager that can scroll neither way gets null,
     * so nothing snaps.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return if (layoutManager.canScrollVertically()) {
            findCenterView(layoutManager, getVerticalHelper(layoutManager))
        } else if (layoutManager.canScrollHorizontally()) {
            findCenterView(layoutManager, getHorizontalHelper(layoutManager))
        } else null
    }

    /**
     * Moves at most one item per fling: from the start-most visible child, it goes one step
     * forward on a forward fling and otherwise stays on that child.
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) return RecyclerView.NO_POSITION

        var currentView: View? = null
        when {
            layoutManager.canScrollVertically() -> {
                currentView = findStartView(layoutManager, getVerticalHelper(layoutManager))
            }
            layoutManager.canScrollHorizontally() -> {
                currentView = findStartView(layoutManager, getHorizontalHelper(layoutManager))
            }
        }
        if (currentView == null) return RecyclerView.NO_POSITION

        val currentPosition = layoutManager.getPosition(currentView)
        if (currentPosition == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION

        // Only the scrollable axis's velocity counts, and a velocity of 0 is treated as backward.
        val forwardDirection = if (layoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0

        // A scroll vector toward the position just past the last item points backward when the
        // layout is reversed, so forward then means a lower position.
        val vectorForEnd = (layoutManager as? RecyclerView.SmoothScroller.ScrollVectorProvider)?.computeScrollVectorForPosition(itemCount)
        val reverseLayout = vectorForEnd != null && (vectorForEnd.x < 0f || vectorForEnd.y < 0f)

        // E.g. start view at position 3 with velocityY 2500 gives 4, or 2 when reversed. A
        // backward fling gives 3, which is the partly scrolled-out page above.
        val position =  if (forwardDirection) {
            if (reverseLayout) currentPosition - 1 else currentPosition + 1
        } else {
            currentPosition
        }
        Log2.debug(TAG, "position=$position")

        // Once any fling targets a position other than lastSnapPosition, the flag stays true here.
        if (!positionChanged) {
            positionChanged = (position != lastSnapPosition)
        }
        return position
    }

    fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (horizontalHelper == null)
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        return horizontalHelper
    }

    fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (verticalHelper == null)
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        return verticalHelper
    }

    /**
     * Example: a child starting at 600 with height 1000 has centre 1100; a container centre of 520
     * gives 580, so the list scrolls 580 px forward.
     */
    fun distanceToCenter(layoutManager: RecyclerView.LayoutManager, targetView: View, helper: OrientationHelper?): Int {
        val childCenter = (helper!!.getDecoratedStart(targetView)
                + helper.getDecoratedMeasurement(targetView) / 2)
        val containerCenter: Int
        if (layoutManager.clipToPadding) {
            containerCenter = helper.startAfterPadding + helper.totalSpace / 2
        } else {
            containerCenter = helper.end / 2
        }
        return childCenter - containerCenter
    }

    /**
     * Returns the child with the smallest decorated start, which can lie partly off screen. If
     * helper is null, every start reads as 0 and the first child wins.
     */
    fun findStartView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper?): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        var closestChild: View? = null
        var startest: Int = Integer.MAX_VALUE

        var i = 0
        while (i < childCount) {
            val child = layoutManager.getChildAt(i)
            val childStart = helper?.getDecoratedStart(child) ?: 0

            /** if child is more to start than previous closest, set it as closest  */
            if (childStart < startest) {
                startest = childStart
                closestChild = child
            }
            i++
        }
        return closestChild
    }
}
