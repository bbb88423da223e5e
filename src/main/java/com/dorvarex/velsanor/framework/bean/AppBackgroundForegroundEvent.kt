package com.dorvarex.velsanor.framework.bean

import tv.athena.core.sly.SlyMessage

/**
 * Posted when the whole app moves to the background ([isBackground] true) or back to the
 * foreground.
 */
class AppBackgroundForegroundEvent(val isBackground: Boolean) : SlyMessage {
    override fun toString(): String = "AppBackgroundForegroundEvent(isBackground=$isBackground)"
}
