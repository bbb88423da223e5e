package app.notch

import android.graphics.Rect
import android.view.Window
import com.dorvarex.velsanor.framework.notch.INotchScreenSupport

/** Phones with no known notch API: no notch, and the window layout is left as it is. */
class LegacyNotchScreenSupport : INotchScreenSupport {

    override fun hasNotchInScreen(window: Window): Boolean = false

    override fun getNotchSize(window: Window): MutableList<Rect> = ArrayList()

    override fun setWindowLayoutAroundNotch(window: Window) {}

    override fun setWindowLayoutBlockNotch(window: Window) {}
}
