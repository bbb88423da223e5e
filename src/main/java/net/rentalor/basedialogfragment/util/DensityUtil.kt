package net.rentalor.basedialogfragment.util

import android.content.Context

/** dp to pixel conversion for dialog sizes. */
object DensityUtil {
    @JvmStatic
    fun dip2px(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dip2px(context, dp)
}
