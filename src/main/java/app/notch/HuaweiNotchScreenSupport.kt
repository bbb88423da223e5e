/*
 * Reads cutout presence and size from the vendor class HwNotchSizeUtil by reflection. It also
 * toggles one bit of the hidden hwFlags field on the window's layout parameters, either to let
 * content extend into the cutout or to keep it out. The loaded class and the field handle are held
 * in companion fields, shared by all instances and filled by whichever method needs them first.
 * Reflective failures are swallowed: the size becomes an empty list, presence becomes false, and
 * the flag methods leave the attributes as they were.
 */
package app.notch

import android.graphics.Rect
import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi
import com.dorvarex.velsanor.framework.notch.INotchScreenSupport
import java.lang.reflect.Field

/**
 * 华为适配
 */
class HuaweiNotchScreenSupport : INotchScreenSupport {

    companion object {
        private var hwNotchSizeUtilClass: Class<*>? = null
        private var hwFlagsField: Field? = null
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getNotchSize(window: Window): MutableList<Rect> {
        val notchRects = mutableListOf<Rect>()
        val rect: Rect = Rect()
        try {
            val context = window.context
            if (hwNotchSizeUtilClass == null)
                hwNotchSizeUtilClass = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")

            // The array is read as width, then height: on a 1080 px screen, [324, 80] gives a rect
            // from 378 to 702 horizontally and from 0 to 80 vertically.
            val get = hwNotchSizeUtilClass?.getMethod("getNotchSize")?.invoke(null) as IntArray
            rect.left = (context.resources.displayMetrics.widthPixels - get[0]) / 2
            rect.bottom = get[1]
            rect.right = rect.left + get[0]
            rect.top = 0
            notchRects.add(rect)
        } catch (ignore: Exception) {}

        return notchRects
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun hasNotchInScreen(window: Window): Boolean {
        return try {
            if (hwNotchSizeUtilClass == null)
                hwNotchSizeUtilClass = window.context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")

            val get = hwNotchSizeUtilClass?.getMethod("hasNotchInScreen")?.invoke(null) as Boolean
            return get
        } catch (e: Exception) { false }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setWindowLayoutAroundNotch(window: Window) {
        val attrs = window.attributes
        try {
            if (hwFlagsField == null) {
                // Looked up on the runtime class of the attributes, and made accessible only once
                // because both flag methods reuse the same handle.
                hwFlagsField = attrs.javaClass.getDeclaredField("hwFlags")
                hwFlagsField?.isAccessible = true
            }

            val value = hwFlagsField?.get(attrs) as Int
            hwFlagsField?.set(attrs, value or 0x00010000)
        } catch (e: Exception) {}
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setWindowLayoutBlockNotch(window: Window) {
        val attrs = window.attributes
        try {
            if (hwFlagsField == null) {
                hwFlagsField = attrs.javaClass.getDeclaredField("hwFlags")
                hwFlagsField?.isAccessible = true
            }

            val value = hwFlagsField?.get(attrs) as Int
            // Clears only the bit that setWindowLayoutAroundNotch sets, so the two calls undo each
            // other.
            hwFlagsField?.set(attrs, value and 0x00010000.inv())
        } catch (e: Exception) {}
    }

}
