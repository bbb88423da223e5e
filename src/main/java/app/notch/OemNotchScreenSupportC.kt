package app.notch

import android.graphics.Rect
import android.view.Window
import com.dorvarex.velsanor.framework.notch.INotchScreenSupport

/**
 * Flyme on Android O: the notch is announced by FlymeFeature.IS_FRINGE_DEVICE and its height by
 * the system's fringe_height dimension. Flyme has no per-window switch, so the layout calls leave
 * the window as it is.
 */
class OemNotchScreenSupportC : INotchScreenSupport {

    override fun hasNotchInScreen(window: Window): Boolean = try {
        SystemPropertyReader.loadClassByName("flyme.config.FlymeFeature")
            ?.getDeclaredField("IS_FRINGE_DEVICE")?.get(null) as? Boolean ?: false
    } catch (e: Exception) {
        false
    }

    override fun getNotchSize(window: Window): MutableList<Rect> {
        val ret = ArrayList<Rect>()
        if (!hasNotchInScreen(window)) return ret
        val res = window.context.resources
        val id = res.getIdentifier("fringe_height", "dimen", "android")
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        ret.add(Rect(0, 0, res.displayMetrics.widthPixels, height))
        return ret
    }

    override fun setWindowLayoutAroundNotch(window: Window) {}

    override fun setWindowLayoutBlockNotch(window: Window) {}
}
