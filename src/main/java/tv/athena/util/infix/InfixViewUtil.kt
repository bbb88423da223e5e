package tv.athena.util.infix

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that ignore repeated taps: a click within [CLICK_INTERVAL_MS] of the last
 * accepted click on the same view is dropped, so a double tap opens a page or sends a request
 * only once.
 */
object InfixViewUtil {

    const val CLICK_INTERVAL_MS = 500L

    private val TAG_LAST_CLICK = "infix_last_click".hashCode()

    @JvmStatic
    fun onClick(view: View?, block: (View) -> Unit) {
        view?.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            val last = v.getTag(TAG_LAST_CLICK) as? Long
            if (last == null || now - last >= CLICK_INTERVAL_MS) {
                v.setTag(TAG_LAST_CLICK, now)
                block(v)
            }
        }
    }
}

fun View?.onClick(block: (View) -> Unit) = InfixViewUtil.onClick(this, block)

fun View?.setOnClick(block: (View) -> Unit) = InfixViewUtil.onClick(this, block)
