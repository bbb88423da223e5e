/*
 * Picks one notch-support implementation on first use and keeps it. Below API O it picks the
 * legacy one, and from P the display-cutout one. On the API levels in between it picks the first
 * vendor whose detector check passes, with the legacy one as the fallback.
 */
package app.notch

import android.os.Build
import android.view.Window
import com.dorvarex.velsanor.framework.notch.INotchScreenSupport

object NotchSupportManager {

    private var support: INotchScreenSupport? = null

    fun initSupport() {
        if (support != null) {
            return
        }
        support = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> LegacyNotchScreenSupport()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> DisplayCutoutNotchSupport()

            RomTypeDetector.isOemTypeA() -> OemNotchScreenSupportA()
            RomTypeDetector.isHuawei() -> HuaweiNotchScreenSupport()
            RomTypeDetector.isOppo() -> OppoNotchSupport()
            RomTypeDetector.isFt() -> FtNotchScreenSupport()
            RomTypeDetector.isOemTypeC() -> OemNotchScreenSupportC()

            else -> LegacyNotchScreenSupport()
        }
    }

    fun hasNotchInScreen(window: Window): Boolean {
        initSupport()
        // The non-null assertion holds because every branch of initSupport assigns a value.
        return support!!.hasNotchInScreen(window)
    }
}
