/*
 * Describes a display cutout for devices that expose the android.util.FtFeature class. Presence is
 * asked of that class by reflection, but the size is a fixed 100 by 27 dp box centred on the top
 * edge rather than a queried value. The two layout methods mirror each other: one adds
 * full-screen, translucent-status and layout-extending flags so content can sit beside the cutout,
 * and the other clears exactly those flags.
 */
package app.notch

import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.dorvarex.velsanor.framework.notch.INotchScreenSupport

/**
 * 基于android.util.FtFeature的刘海屏适配
 */
class FtNotchScreenSupport : INotchScreenSupport {

    companion object {
        /**
         * Shared by every instance and stays null until a load succeeds, so a failed load is
         * retried on the next call.
         */
        private var ftFeatureClass: Class<*>? = null
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getNotchSize(window: Window): MutableList<Rect> {
        val notchRects = mutableListOf<Rect>()
        val rect: Rect = Rect()
        val dm = window.context.resources.displayMetrics
        // Example: at density 3 on a 1080 px wide screen the box is 300 by 81 px, which gives left
        // 390 and right 690.
        val openNotchWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, dm).toInt()
        val openNotchHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27f, dm).toInt()
        rect.left = (dm.widthPixels - openNotchWidth) / 2
        rect.right = rect.left + openNotchWidth
        rect.top = 0
        rect.bottom = openNotchHeight
        notchRects.add(rect)

        return notchRects
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun hasNotchInScreen(window: Window): Boolean {
        return try {
            if (ftFeatureClass == null) {
                ftFeatureClass = window.context.classLoader.loadClass("android.util.FtFeature")
            }

            // A missing class or method, or a null result failing the Boolean cast, lands in the
            // catch and reports no cutout.
            ftFeatureClass
                ?.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
                ?.invoke(ftFeatureClass, 0x00000020) as Boolean
        } catch (e: Exception) { false }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setWindowLayoutAroundNotch(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.decorView.systemUiVisibility = ( window.decorView.systemUiVisibility or
                 View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setWindowLayoutBlockNotch(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Only the two layout bits are masked out, so visibility flags set elsewhere are kept.
        window.decorView.systemUiVisibility = ( window.decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv() and
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv())
    }
}
