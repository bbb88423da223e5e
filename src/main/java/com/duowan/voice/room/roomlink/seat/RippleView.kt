package com.duowan.voice.room.roomlink.seat

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The speaking ripple of a video seat. It shows at once; a hide waits one volume report of the
 * engine (LiveSdkManager asks for one every 1500 ms), and a show within that time cancels it, so
 * the ripple does not blink between two reports of the same speaker.
 */
class RippleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var pendingVisibility = GONE
    private val applyPending = Runnable { visibility = pendingVisibility }

    fun setVisibilityWithDelayMiss(visibility: Int) {
        removeCallbacks(applyPending)
        if (visibility == VISIBLE) {
            this.visibility = VISIBLE
        } else {
            pendingVisibility = visibility
            postDelayed(applyPending, DELAY_MISS_MS)
        }
    }

    companion object {
        private const val DELAY_MISS_MS = 1500L
    }
}
