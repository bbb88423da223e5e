package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.log2.Log2

object PermissionSettingsOpener {

    /** Opens this app's system settings page for a result with [requestCode]. */
    @JvmStatic
    fun openAppSettings(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}"))
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            Log2.error("PermissionSettingsOpener", "openAppSettings: $e")
        }
    }
}
