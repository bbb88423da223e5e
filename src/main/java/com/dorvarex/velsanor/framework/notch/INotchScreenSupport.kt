package com.dorvarex.velsanor.framework.notch

import android.graphics.Rect
import android.view.Window

/**
 * One maker's way of finding and handling the notch (cut-out) at the top of the screen.
 */
interface INotchScreenSupport {
    /** Whether the screen of [window] has a notch. */
    fun hasNotchInScreen(window: Window): Boolean

    /** The areas the notch takes, in screen pixels; empty when there is none. */
    fun getNotchSize(window: Window): MutableList<Rect>

    /** Lets the page draw into the notch area too. */
    fun setWindowLayoutAroundNotch(window: Window)

    /** Keeps the page out of the notch area. */
    fun setWindowLayoutBlockNotch(window: Window)
}
