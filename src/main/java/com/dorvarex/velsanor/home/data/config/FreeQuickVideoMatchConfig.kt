package com.dorvarex.velsanor.home.data.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The "free quick video match" config: seconds after log-in before the free quick match offer is
 * requested, and seconds the offer stays on screen.
 */
@DontProguardClass
data class FreeQuickVideoMatchConfig(
    var newLoginFreeVideoTimeRequest: Int = 0,
    var showCountDownTime: Int = 3,
)
