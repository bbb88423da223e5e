package com.dorvarex.velsanor.home.videomatch

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal strip of candidate avatars for the video-match screen. The screen's animator calls
 * [updatePosition] once per step; the strip then scrolls so the avatar at that position sits in
 * the middle. Positions past the last item are clamped to it.
 */
class MatchingAvatarLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    private var recyclerView: RecyclerView? = null

    /** The position last asked for, or -1 before the first call. */
    var currentPosition: Int = -1
        private set

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }

    override fun canScrollHorizontally(): Boolean = true

    /**
     * Centres the avatar at [position]; [onArrived] runs when the scroll ends (at once when
     * there is nothing to scroll, e.g. an empty list or no attached RecyclerView).
     */
    fun updatePosition(position: Int, onArrived: (() -> Unit)?) {
        val count = itemCount
        if (count <= 0) {
            onArrived?.invoke()
            return
        }
        val target = position.coerceIn(0, count - 1)
        currentPosition = target
        val rv = recyclerView
        if (rv == null) {
            scrollToPosition(target)
            onArrived?.invoke()
            return
        }
        val scroller = object : LinearSmoothScroller(rv.context) {
            override fun calculateDtToFit(
                viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
            ): Int = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

            override fun onStop() {
                super.onStop()
                onArrived?.invoke()
            }
        }
        scroller.targetPosition = target
        startSmoothScroll(scroller)
    }
}
