/*
 * Supplies fixed notch geometry and window layout changes, based on a system feature flag rather
 * than window insets. getNotchSize always returns one rectangle computed from the display width,
 * whether or not a notch exists, so callers should check hasNotchInScreen first. The two layout
 * methods are inverses: one sets the fullscreen and translucent-status flags and layout visibility
 * bits, and the other clears the same ones.
 */
package app.notch

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.dorvarex.velsanor.framework.notch.INotchScreenSupport

class OppoNotchSupport : INotchScreenSupport {

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getNotchSize(window: Window): MutableList<Rect> {
        val ret = ArrayList<Rect>()
        val context = window.context
        val rect = Rect()
        // The rectangle is centred horizontally with a fixed width of 324 px and a height of 80 px
        // from the top; for widthPixels = 1080, left = (1080 - 324) / 2 = 378 and right = 378 +
        // 324 = 702.
        rect.left = (context.resources.displayMetrics.widthPixels - 324) / 2
        rect.right = (context.resources.displayMetrics.widthPixels - 324) / 2 + 324
        rect.top = 0
        rect.bottom = 80
        ret.add(rect)
        return ret
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun hasNotchInScreen(window: Window): Boolean {
        var ret = false
        // Any exception from the package manager is swallowed, so a failed lookup reports no
        // notch.
        try {
            ret = window.context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
        } catch (e: Exception) {
        }
        return ret
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setWindowLayoutAroundNotch(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        val decorView = window.decorView
        // Reads the current bits first so that OR-ing keeps every other visibility flag already
        // set.
        val state = decorView.systemUiVisibility
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val layoutStable = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = (state or option) or layoutStable
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setWindowLayoutBlockNotch(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        val decorView = window.decorView
        val state = decorView.systemUiVisibility
        // inv() turns each flag into a mask that clears only that bit and leaves all other
        // visibility flags as they were.
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
        val layoutStable = View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
        window.decorView.systemUiVisibility = (state and option) and layoutStable
    }
}
