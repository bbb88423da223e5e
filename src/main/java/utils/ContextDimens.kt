package utils

import android.content.Context

/** [value] dp in pixels on this context's screen, rounded to the nearest pixel. */
fun Context.dp(value: Double): Int = (value * resources.displayMetrics.density + 0.5).toInt()
