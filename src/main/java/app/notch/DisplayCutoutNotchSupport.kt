package app.notch

import android.graphics.Rect
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.dorvarex.velsanor.framework.notch.INotchScreenSupport

/**
 * IsTags: A notch screen adapter for 9.0+ version
 *
 */
class DisplayCutoutNotchSupport : INotchScreenSupport {

    /**
     * [getNotchSize] returns the the rect of notch, the region you can not used to display your views.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    override fun getNotchSize(window: Window): MutableList<Rect> {
        // An empty list means no cutout was found, or the insets were not yet available.
        val notchRect = mutableListOf<Rect>()
        val decorView = window.decorView
        // rootWindowInsets is null until the decor view is attached, so earlier calls return an
        // empty list.
        val rootWindowInsets = decorView.rootWindowInsets ?: return notchRect
        rootWindowInsets.displayCutout?.let {
            notchRect.addAll(it.boundingRects)
        }
        return notchRect
    }

    /**
     * Check the activity if has notch in screen.
     * @return true:if has notch in screen.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    override fun hasNotchInScreen(window: Window): Boolean {
        val decorView = window.decorView
        val rootWindowInsets = decorView.rootWindowInsets ?: return false
        rootWindowInsets.displayCutout?.let {
            // A cutout counts only if some safe inset is nonzero; all four at zero reports false.
            if (it.safeInsetTop != 0 || it.safeInsetBottom != 0 || it.safeInsetLeft != 0 || it.safeInsetRight != 0) {
                return true
            }
        }
        return false
    }

    /**
     * set the page around notch, the views will avoid the notch region.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    override fun setWindowLayoutAroundNotch(window: Window) {
        val lp: WindowManager.LayoutParams = window.attributes
        // SHORT_EDGES lets content extend into the cutout on the short edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = lp
    }

    /**
     * Set page does noting about the notch.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    override fun setWindowLayoutBlockNotch(window: Window) {
        val lp: WindowManager.LayoutParams = window.attributes
        // NEVER keeps window content out of the cutout area.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        window.attributes = lp
    }
}
