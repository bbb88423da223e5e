/*
 * Converts dp to pixels and reads screen height, preferring ContextHolder's context over system
 * Resources.
 */
package app.ui

import android.content.res.Resources

object DisplayUtils {
    fun dpToPx(dpValue: Float): Int {
        val density = if (ContextHolder.getContext() != null)
            ContextHolder.getContext()?.resources?.displayMetrics?.density!! else Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 28.
        return (dpValue * density + 0.5f).toInt()
    }

    fun getScreenHeight(): Int {
        return ContextHolder.getContext()?.resources?.displayMetrics?.heightPixels ?: Resources.getSystem().displayMetrics.heightPixels
    }
}
