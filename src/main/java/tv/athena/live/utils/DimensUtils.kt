/*
 * Forwards dp-to-pixel conversion and status bar height lookups to ScreenUtils; the Int and Float
 * dp overloads call different ScreenUtils methods.
 */
package tv.athena.live.utils

import android.content.Context
import com.dorvarex.velsanor.framework.util.ScreenUtils

object DimensUtils {
    fun dp2px(dip: Int): Int {
        return ScreenUtils.dpToPx(dip)
    }


    fun dp2px(dip: Float): Int {
        return ScreenUtils.dipToPx(dip)
    }

    fun getStatusBarHeight(context: Context): Int{
        return ScreenUtils.getStatusBarHeight(context)
    }
}
