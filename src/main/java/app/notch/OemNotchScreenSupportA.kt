package app.notch

import android.graphics.Rect
import android.view.Window
import com.dorvarex.velsanor.framework.notch.INotchScreenSupport

/**
 * MIUI on Android O: the notch is announced by the ro.miui.notch property, its size by the
 * system's notch_width / notch_height dimensions, and the window switches by MIUI's extra flags.
 */
class OemNotchScreenSupportA : INotchScreenSupport {

    override fun hasNotchInScreen(window: Window): Boolean =
        SystemPropertyReader.getSystemProperty("ro.miui.notch", "0") == "1"

    override fun getNotchSize(window: Window): MutableList<Rect> {
        val ret = ArrayList<Rect>()
        if (!hasNotchInScreen(window)) return ret
        val res = window.context.resources
        val width = systemDimen(window, "notch_width")
        val height = systemDimen(window, "notch_height")
        // Centred at the top, like the other makers' notches.
        val left = (res.displayMetrics.widthPixels - width) / 2
        ret.add(Rect(left, 0, left + width, height))
        return ret
    }

    override fun setWindowLayoutAroundNotch(window: Window) = extraFlags(window, "addExtraFlags")

    override fun setWindowLayoutBlockNotch(window: Window) = extraFlags(window, "clearExtraFlags")

    private fun systemDimen(window: Window, name: String): Int {
        val res = window.context.resources
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Portrait and landscape notch flags; a ROM without the method is left unchanged. */
    private fun extraFlags(window: Window, method: String) {
        try {
            Window::class.java.getMethod(method, Int::class.javaPrimitiveType)
                .invoke(window, 0x00000100 or 0x00000200 or 0x00000400)
        } catch (e: Exception) {
        }
    }
}
