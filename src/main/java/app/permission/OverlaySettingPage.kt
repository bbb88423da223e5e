/*
 * Opens a settings screen where the user can grant the overlay permission, trying fallbacks in
 * turn. start chains the launchers with ||, so each one runs only when the one before it returned
 * false. A launcher returns false only when startActivityForResult throws, and it logs the error
 * first. Any result from the opened screen comes back to the fragment under requestCode.
 */
package app.permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import log.util.LogHelper
import tv.athena.util.permissions.helper.PermissionHelper2
import tv.athena.util.permissions.setting.ISettingPage

class OverlaySettingPage(val fragment: Fragment) : ISettingPage {
    /**
     * The !! throws when the fragment has no context yet, so build this only from an attached
     * fragment.
     */
    val context: Context = fragment.context!!
    val logTag = "permissions_MOverlaySettingPage"

    override fun start(requestCode: Int): Boolean {
        // When the helper's check matches, the Meizu security page is tried first
        return if (PermissionHelper2.primaryValue().contains(PermissionHelper2.secondaryValue())) {
            // The first launch that does not throw ends the chain: the Meizu page, then the
            // overlay page, then the app details page.
            startMeizuSetting(requestCode) || startOverlaySetting(requestCode) || startAppDetailsSetting(requestCode)
        } else {
            startOverlaySetting(requestCode) || startAppDetailsSetting(requestCode)
        }
    }

    fun startMeizuSetting(requestCode: Int): Boolean {
        // The explicit component makes the launch throw where that activity is absent, and the
        // catch turns that into false.
        val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
        intent.putExtra("packageName", context.packageName)
        intent.component = ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity")
        return try {
            fragment.startActivityForResult(intent, requestCode)
            true
        } catch (e: Exception) {
            LogHelper.error(logTag, "meiZuSetitng", e)
            false
        }
    }

    fun startAppDetailsSetting(requestCode: Int): Boolean {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        // The package URI tells the settings screen which app to show.
        intent.data = Uri.fromParts("package", context.packageName, null)
        return try {
            fragment.startActivityForResult(intent, requestCode)
            true
        } catch (e: Exception) {
            LogHelper.error(logTag, "appDetailsSetting", e)
            false
        }
    }

    fun startOverlaySetting(requestCode: Int): Boolean {
        val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
        intent.data = Uri.fromParts("package", context.packageName, null)
        return try {
            fragment.startActivityForResult(intent, requestCode)
            true
        } catch (e: Exception) {
            LogHelper.error(logTag, "defaultSetting", e)
            false
        }
    }
}
