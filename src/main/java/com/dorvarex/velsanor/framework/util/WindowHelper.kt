package com.dorvarex.velsanor.framework.util

import android.app.Activity

/** Window set-up for full-screen pages (camera previews and the like). */
object WindowHelper {
    /** The content fills the whole window, under the status bar. */
    fun setupFullscreen(activity: Activity) = StatusBarUtil.setFullScreen(activity)

    /** A transparent status bar over the content. */
    fun setupStatusBar(activity: Activity) = StatusBarUtil.setTransparent(activity)
}
