/*
 * Adds a check that is true only for VIDEO, AUDIO or QUICK_MATCH window types.
 */
package app.config4

import com.dorvarex.velsanor.commonresource.bean.FloatWindowType

fun FloatWindowType.isRealtimeFloatWindow() =
    this == FloatWindowType.VIDEO || this == FloatWindowType.AUDIO || this == FloatWindowType.QUICK_MATCH
