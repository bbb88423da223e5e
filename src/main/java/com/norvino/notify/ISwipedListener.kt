package com.norvino.notify

import android.view.View

/** Told by [StackPagerLayout] when the user swipes a page away and when no page is left. */
interface ISwipedListener {
    fun onDismissed()
    fun onSwiped(swipedView: View, index: Int)
}
