package app.revenue

import android.content.res.Resources

/** dp to pixels for the revenue widgets, with the screen's density (rounded to the nearest pixel). */
object DimensionUtil {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)
}
