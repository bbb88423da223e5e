/*
 * Chooses the settings page by platform level: OverlaySettingPage from Android 6.0 (API 23)
 * upward, DefaultSettingPage on older versions.
 */
package app.permission

import android.os.Build
import androidx.fragment.app.Fragment
import tv.athena.util.permissions.setting.ISettingPage

object SettingPageFactory {
    fun create(permissionFragment: Fragment): ISettingPage {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            OverlaySettingPage(permissionFragment)
        } else {
            DefaultSettingPage(permissionFragment)
        }
    }
}
