package dimension

import tv.athena.live.utils.DimensUtils

/** [dp] density-independent pixels in pixels. */
fun dp2px(dp: Float): Int = DimensUtils.dp2px(dp)
