package app.permission

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import log.util.LogHelper
import tv.athena.util.permissions.setting.ISettingPage

/**
 * Setting page before API 23, which has no overlay permission page: opens this app's details
 * page in the system settings.
 */
class DefaultSettingPage(val fragment: Fragment) : ISettingPage {

    override fun start(requestCode: Int): Boolean {
        val context = fragment.context ?: return false
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", context.packageName, null)
        return try {
            fragment.startActivityForResult(intent, requestCode)
            true
        } catch (e: Exception) {
            LogHelper.error("permissions_DefaultSettingPage", "appDetailsSetting", e)
            false
        }
    }
}
