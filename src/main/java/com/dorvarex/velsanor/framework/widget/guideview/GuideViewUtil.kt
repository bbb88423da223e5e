package com.dorvarex.velsanor.framework.widget.guideview

import android.content.Context
import android.util.TypedValue

/** Sizes for the guide overlays. */
object GuideViewUtil {
    /** [dp] density-independent pixels in pixels on this screen, rounded. */
    @JvmStatic
    fun dipToPx(context: Context, dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()
}
