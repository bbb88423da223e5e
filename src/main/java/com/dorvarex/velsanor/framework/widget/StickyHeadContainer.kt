package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the header that stays pinned on top of a list. A [StickyItemDecoration] tells it which
 * header row is current ([onDataChange], passed on to the [DataCallback] once per change) and how
 * far the next header pushes it up ([scrollChild]).
 */
class StickyHeadContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Gets the adapter position of the header row now pinned, to show that row's data. */
    interface DataCallback {
        fun onDataChange(position: Int)
    }

    private var dataCallback: DataCallback? = null
    private var currentPosition = -1
    private var offset = 0

    fun setDataCallback(callback: DataCallback?) {
        dataCallback = callback
    }

    /** The pinned header is the row at [position]; the callback runs only when it changes. */
    fun onDataChange(position: Int) {
        if (position == currentPosition) return
        currentPosition = position
        dataCallback?.onDataChange(position)
    }

    /** Moves the header up by -[offset] (0 or negative), as the next header pushes it out. */
    fun scrollChild(offset: Int) {
        if (this.offset == offset) return
        this.offset = offset
        for (i in 0 until childCount) getChildAt(i).translationY = offset.toFloat()
    }

    /** No header row above the list's first row: nothing is pinned. */
    fun reset() {
        scrollChild(0)
        currentPosition = -1
    }
}
