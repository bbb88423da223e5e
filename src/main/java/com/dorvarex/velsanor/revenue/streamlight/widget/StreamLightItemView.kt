package com.dorvarex.velsanor.revenue.streamlight.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightCombo
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightEntry

/**
 * One streamer slot of the gift streamer: "sender → receiver: gift xN". It shows when an entry
 * comes, counts up on each combo, and hides after the entry's (or the last combo's) delay,
 * telling its hide listener when hiding starts and when it is done.
 */
class StreamLightItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnHideListener {
        fun onStreamHide()
        fun onStreamStartHide()
    }

    interface OnBombListener {
        fun onBomb(view: ImageView?)
    }

    private val text = TextView(context).also { addView(it) }
    private var hideListener: OnHideListener? = null
    private var entry: StreamLightEntry? = null
    private val hideTask = Runnable {
        hideListener?.onStreamStartHide()
        visibility = INVISIBLE
        hideListener?.onStreamHide()
    }

    fun setHideListener(listener: OnHideListener?) {
        hideListener = listener
    }

    /** Nothing in the code says when a bomb plays: the listener is not kept. */
    fun setBombListener(listener: OnBombListener?) {}

    fun setStreamLightData(entry: StreamLightEntry) {
        this.entry = entry
        show(entry.giftNumber.toLong(), entry.delayTime)
    }

    fun playCombo(combo: StreamLightCombo) {
        show(combo.combo, combo.delay)
    }

    private fun show(count: Long, delay: Long) {
        val e = entry ?: return
        text.text = "${e.senderNick} → ${e.receiverName}: ${e.giftNick} x$count"
        visibility = VISIBLE
        removeCallbacks(hideTask)
        postDelayed(hideTask, delay)
    }
}
