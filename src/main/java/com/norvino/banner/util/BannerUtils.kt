package com.norvino.banner.util

import android.content.res.Resources

/** Small helpers of the banner. */
object BannerUtils {
    /** [dp] in pixels of the current display. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
