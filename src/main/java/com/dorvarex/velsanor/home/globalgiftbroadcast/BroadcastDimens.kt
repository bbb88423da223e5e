package com.dorvarex.velsanor.home.globalgiftbroadcast

import android.util.TypedValue
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.ScreenUtils
import tv.athena.util.AppContext

/** [value] dp in pixels. */
internal fun dp(value: Int): Int = ScreenUtils.dpToPx(value)

/** [value] dp (fractional) in pixels. */
internal fun dpDouble(value: Double): Int = ScreenUtils.dpToPx(value.toFloat())

/** [value] sp in pixels, for TextView.setTextSize(COMPLEX_UNIT_PX, ...). */
internal fun sp(value: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), AppContext.getContext().resources.displayMetrics)

/** The layout width that fills the parent. */
internal fun matchParentWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
